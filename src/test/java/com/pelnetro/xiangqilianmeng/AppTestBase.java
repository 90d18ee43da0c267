package com.pelnetro.xiangqilianmeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.pelnetro.stubserver.StubServer;
import com.pelnetro.xiangqilianmeng.app.controller.HttpController;
import com.pelnetro.xiangqilianmeng.app.homepage.view.ShopActivity;
import com.pelnetro.xiangqilianmeng.app.login_register.model.RegisterModel;
import com.pelnetro.xiangqilianmeng.app.personal.model.PersonalInfoModel;
import com.pelnetro.xiangqilianmeng.app.personal.model.UserInfoReturnModel;
import com.pelnetro.xiangqilianmeng.base.ReturnHeader;
import com.pelnetro.xiangqilianmeng.base.VRequest;
import com.pelnetro.xiangqilianmeng.utils.FastDoubleClickUtil;
import com.pelnetro.xiangqilianmeng.utils.SharePreferenceUtils;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Starts the server replacement once and points Constant.SERVER at it before the app loads; the tests' shared helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final StubServer server = StubServer.start(0);

    static {
        System.setProperty("xqlm.server", server.apiBase());
    }

    /** Runs the main looper (and its clock) until the condition holds (Volley answers arrive there), for at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every shown text under the view, joined by '|'. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** The text of one TextView of the activity. */
    protected static String textOf(Activity activity, int textViewId) {
        return ((TextView) activity.findViewById(textViewId)).getText().toString();
    }

    /** One text of every shown row of a list: that of the TextView textViewId in each row. */
    protected static List<String> column(ViewGroup rows, int textViewId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.add(((TextView) rows.getChildAt(i).findViewById(textViewId)).getText().toString());
        }
        return out;
    }

    /** A finger drag on the view: down, ten moves 10 ms apart, up (coordinates in the view's own space). */
    protected static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** FastDoubleClickUtil drops a tap within 1 s (wall clock) of the last one, in any test: forget the last one. */
    protected static void resetDoubleClickGuard() {
        try {
            Field lastClickTime = FastDoubleClickUtil.class.getDeclaredField("lastClickTime");
            lastClickTime.setAccessible(true);
            lastClickTime.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** MainActivity, set up, on one page of its pager (1 categories, 2 forum, 3 me). */
    protected static ActivityController<MainActivity> mainActivityOnPage(int page) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.viewpager)).setCurrentItem(page);
        return controller;
    }

    /** Clicks the activity's view and returns the intent it started then (null if none). */
    protected static Intent startedByClick(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Checks that the intent opens the screen, then builds and sets it up. */
    protected static <T extends Activity> T openStarted(Class<T> screen, Intent intent) {
        return startStarted(screen, intent).get();
    }

    /** As openStarted, but hands back the screen's controller, to leave it and come back. */
    protected static <T extends Activity> ActivityController<T> startStarted(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Taps the menu button of MainActivity and waits for the left drawer to open. */
    protected static void openDrawer(MainActivity main) {
        main.menu.performClick();
        DrawerLayout drawer = main.findViewById(R.id.dl);
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            main.getWindow().getDecorView().draw(canvas); // the drawer slides as it is drawn
            return drawer.isDrawerOpen(Gravity.LEFT);
        });
    }

    /** Presses "yes" on the shown question before a call and returns the dialer intent it started. */
    protected static Intent confirmDialing(Activity activity, String question) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(question));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        return dial;
    }

    /** Taps the first cell of the grid whose texts start with the given one. */
    protected static void tapGridCell(GridView grid, String text) {
        waitFor(() -> texts(grid).contains(text + "|"));
        int i = 0;
        while (!texts(grid.getChildAt(i)).startsWith(text + "|")) i++;
        grid.performItemClick(grid.getChildAt(i), i, i);
    }

    /** The intent that a tap on the shop's cell of MainActivity's home grid starts. */
    protected static Intent shopFromHome(MainActivity main, String nickname) {
        resetDoubleClickGuard();
        tapGridCell((GridView) main.findViewById(R.id.mhp_gridview), nickname);
        return shadowOf(main).getNextStartedActivity();
    }

    /** MainActivity's home grid -> the shop -> its goods cell: the intent that opens the product. */
    protected static Intent productFromShop(String nickname, String goodsName) {
        Intent intent = shopFromHome(Robolectric.buildActivity(MainActivity.class).setup().get(), nickname);
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        tapGridCell((GridView) shop.findViewById(R.id.shop_gridview), goodsName);
        return shadowOf(shop).getNextStartedActivity();
    }

    /** What an HttpController call answered: the parsed answer, or the error message. */
    protected static class Answer implements VRequest {
        Object success;
        String error;

        @Override
        public void requestSuccess(Object answer) {
            success = answer;
        }

        @Override
        public void requestErrorCode(String message) {
            error = message;
        }
    }

    /** Runs one call of the app's HttpController and waits for its answer. */
    protected static Answer call(Consumer<HttpController> request) {
        Answer answer = new Answer();
        request.accept(new HttpController(RuntimeEnvironment.getApplication(), answer));
        waitFor(() -> answer.success != null || answer.error != null);
        return answer;
    }

    protected static RegisterModel account(String userName, String password) {
        RegisterModel model = new RegisterModel();
        model.setUserName(userName);
        model.setPassword(password);
        return model;
    }

    private static int registeredUsers;

    /** A plain user registered just now (password 123456) through HttpController.register: its name. */
    protected static String registerNewUser() {
        String name = "137" + String.format("%08d", (System.nanoTime() / 1000 + registeredUsers++) % 100000000);
        Answer answer = call(h -> h.register(account(name, "123456"), ReturnHeader.class));
        assertNotNull(answer.error, answer.success);
        return name;
    }

    protected static PersonalInfoModel userInfo(String userName) {
        return ((UserInfoReturnModel) call(h -> h.getUserInfo(account(userName, null), UserInfoReturnModel.class)).success)
                .getContents();
    }

    /** Stores the user as logged in, with the user name as nickname. */
    protected static void logIn(String userName, String role) {
        SharePreferenceUtils.saveUserName(userName);
        SharePreferenceUtils.saveNickname(userName);
        SharePreferenceUtils.saveUserRole(role);
    }

    /** A plain user registered just now and logged in: its name. */
    protected static String logInNewUser() {
        String name = registerNewUser();
        logIn(name, "0");
        return name;
    }

    /** GET (data null) or a form POST of `data` straight to the server replacement (path under its API, or a URL). */
    protected static byte[] serverBytes(String url, String data) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url.startsWith("http") ? url : server.apiBase() + url).openConnection();
            if (data != null) {
                c.setDoOutput(true);
                c.getOutputStream().write(("data=" + URLEncoder.encode(data, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return in.readAllBytes();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    protected static String serverText(String url, String data) {
        return new String(serverBytes(url, data), StandardCharsets.UTF_8);
    }
}
