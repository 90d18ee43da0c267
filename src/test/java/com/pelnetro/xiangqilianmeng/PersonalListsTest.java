/*
 * Covers the Me page's purchase, sales, collection and message lists, plus the ListlistTest
 * screen, under Robolectric. open and start click a Me-page entry on a fresh main activity and
 * build the screen that click starts; start returns the controller so a test can pause and resume
 * the screen. loadAll pages a list by pulling up on its PullToRefreshView until the no-more-data
 * toast, and deleteFirstRow swipes a row open and taps its delete button. Some tests set up server
 * state through serverBytes before opening a screen, such as collecting goods for a new user.
 */
package com.pelnetro.xiangqilianmeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnetro.xiangqilianmeng.app.classification.view.ListlistTest;
import com.pelnetro.xiangqilianmeng.app.personal.model.MyBoughtBean;
import com.pelnetro.xiangqilianmeng.app.personal.view.MessageDetailActivity;
import com.pelnetro.xiangqilianmeng.app.personal.view.MyBoughtActivity;
import com.pelnetro.xiangqilianmeng.app.personal.view.MyCollectionActivity;
import com.pelnetro.xiangqilianmeng.app.personal.view.MyMessageActivity;
import com.pelnetro.xiangqilianmeng.app.personal.view.MySoldActivity;
import com.pelnetro.xiangqilianmeng.utils.PullToRefreshView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


/** Purchases, sales, collection, messages from the Me page, and the ListlistTest screen. */
public class PersonalListsTest extends AppTestBase {

    /** Clicks an entry of the Me page and builds the screen it opens. */
    private static <T extends Activity> T open(int entry, Class<T> screen) {
        return start(entry, screen).get();
    }

    /** As open, but hands back the screen's controller, to leave it and come back. */
    private static <T extends Activity> ActivityController<T> start(int entry, Class<T> screen) {
        // A new main activity on page 3 is built for each call, so earlier screens leave nothing
        // behind.
        return startStarted(screen, startedByClick(mainActivityOnPage(3).get(), entry));
    }

    /** Scrolls the list to its last row, then pulls up on the PullToRefreshView around it. */
    private static void pullUp(PullToRefreshView fresh, ListView list) {
        // A pull up only acts at the bottom, so the last row is selected and the drag waits until
        // that row is visible.
        list.setSelection(list.getCount() - 1);
        waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        drag(fresh, 100, 400, 100, 0);
    }

    /** Pulls up until the screen says there is no more data; returns the rows then held. */
    private static int loadAll(Activity screen, int listId) {
        ListView list = screen.findViewById(listId);
        PullToRefreshView fresh = screen.findViewById(R.id.view_fresh);
        waitFor(() -> list.getAdapter() != null);
        // At most five pulls. Toasts are reset before each one, so lastToast refers to this pull
        // alone, and the wait ends when the list grows or a toast appears.
        for (int pulls = 0; pulls < 5; pulls++) {
            int before = list.getCount();
            ShadowToast.reset();
            pullUp(fresh, list);
            waitFor(() -> list.getCount() > before || lastToast() != null);
            // A pull that adds nothing must have produced the no-more-data toast. That may happen
            // on the first pull only when the first page held fewer than 10 rows.
            if (list.getCount() == before) {
                assertEquals("没有更多数据了", lastToast());
                assertTrue(pulls > 0 || before < 10);
                return before;
            }
        }
        throw new AssertionError("the rows never ran out");
    }

    /** Swipes the list's first row left and taps the delete item it shows. */
    private static void deleteFirstRow(ListView list) {
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        // A 200 px leftward drag that starts 20 px inside the row's right edge and 20 px below its
        // top opens the row's swipe menu.
        drag(list, row.getWidth() - 20, row.getTop() + 20, row.getWidth() - 220, row.getTop() + 20);
        TextView delete = find(row, "删除");
        waitFor(() -> delete.isShown() && delete.getWidth() > 0);
        // The button's position within the list is the sum of each view's left and top offsets up
        // to the list.
        int[] at = {0, 0};
        for (View v = delete; v != list; v = (View) v.getParent()) {
            at[0] += v.getLeft();
            at[1] += v.getTop();
        }
        // A down and then an up 50 ms later, both 5 px inside the button's corner, are sent
        // through the list so its own touch handling sees the tap.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
    }

    /**
     * Depth-first search for a TextView whose text equals the given one exactly; returns null if
     * none matches.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void purchasesPageByIdToTheEndAndContactingASellerDialsIt() {
        logIn("13800000001", "0");
        MyBoughtActivity screen = open(R.id.ll_my_bought, MyBoughtActivity.class);
        ListView list = screen.findViewById(R.id.lv_my_buy);
        int rows = loadAll(screen, R.id.lv_my_buy);
        // At least 12 rows means paging went past page 1. Strictly falling ids show newest first
        // and no order twice.
        assertTrue(rows >= 12);
        for (int i = 1; i < rows; i++) { // newest first, every order once
            assertTrue(((MyBoughtBean) list.getItemAtPosition(i)).getId() < ((MyBoughtBean) list.getItemAtPosition(i - 1)).getId());
        }

        View row = list.getChildAt(0);
        // The bean at the first visible position belongs to child 0, the row whose button is
        // clicked.
        MyBoughtBean bean = (MyBoughtBean) list.getItemAtPosition(list.getFirstVisiblePosition());
        row.findViewById(R.id.tv_call_seller).performClick();
        // The call goes through a confirm dialog, and the dial URI is tel: followed by the
        // seller's username.
        assertEquals("tel:" + bean.getUsername(), confirmDialing(screen, "是否确定联系卖家？").getDataString());
        assertTrue(bean.getUsername().startsWith("139"));
    }

    @Test
    public void aShopSeesItsSalesToTheEnd() {
        logIn("13900000001", "1");
        MySoldActivity screen = open(R.id.ll_my_sale, MySoldActivity.class);
        assertTrue(loadAll(screen, R.id.lv_my_sold) >= 9);
        // Sold rows show a total.
        assertTrue(texts(screen.findViewById(R.id.lv_my_sold)).contains("合计：￥"));
    }

    @Test
    public void comingBackToAListShowsItsRowsOnceAndAnEmptyAnswerShowsTheTip() {
        logIn("13800000001", "0");
        ActivityController<MyBoughtActivity> bought = start(R.id.ll_my_bought, MyBoughtActivity.class);
        ListView list = bought.get().findViewById(R.id.lv_my_buy);
        assertTrue(loadAll(bought.get(), R.id.lv_my_buy) > 10);
        // Pausing and resuming reloads page 1, so the count drops back to exactly 10 instead of
        // growing.
        bought.pause().resume(); // page 1 again, in place of the rows shown
        waitFor(() -> list.getCount() == 10);

        String user = registerNewUser();
        // The request body is completed with 1 to collect goods 1 and later with 0 to cancel it,
        // sent straight to the server.
        String collect = "{\"userName\":\"" + user + "\",\"gid\":1,\"collection\":";
        serverBytes("shop/merchant/modifyCollection", collect + "1}");
        logIn(user, "0");
        ActivityController<MyCollectionActivity> collection = start(R.id.ll_my_collection, MyCollectionActivity.class);
        ListView rows = collection.get().findViewById(R.id.lv_my_collection);
        waitFor(() -> rows.getCount() == 1);
        serverBytes("shop/merchant/modifyCollection", collect + "0}");
        // Resuming reloads the list, and an empty answer must empty it and show the tip.
        collection.pause().resume();
        waitFor(() -> rows.getCount() == 0 && collection.get().findViewById(R.id.tv_tips).isShown());
    }

    @Test
    public void aUserWithNoPurchasesSeesTheTipAPullUpChangesNothingAndAnUnknownUserIsRefused() {
        logInNewUser();
        MyBoughtActivity screen = open(R.id.ll_my_bought, MyBoughtActivity.class);
        waitFor(() -> screen.findViewById(R.id.tv_tips).getVisibility() == View.VISIBLE);
        PullToRefreshView fresh = screen.findViewById(R.id.view_fresh);
        // With no rows, a pull up must not move the container, so its scroll stays 0.
        drag(fresh, 100, 400, 100, 0);
        assertEquals(0, fresh.getScrollY());
        assertEquals(0, ((ListView) screen.findViewById(R.id.lv_my_buy)).getCount());

        // An unknown user name must be refused with the 用户不存在 toast.
        logIn("10000000000", "0");
        open(R.id.ll_my_bought, MyBoughtActivity.class);
        waitFor(() -> "用户不存在".equals(lastToast()));
    }

    @Test
    public void swipingACollectedGoodsLeftAndTappingDeleteRemovesIt() {
        String user = registerNewUser();
        for (int gid = 1; gid <= 2; gid++) {
            serverBytes("shop/merchant/modifyCollection", "{\"userName\":\"" + user + "\",\"gid\":" + gid + ",\"collection\":1}");
        }
        logIn(user, "0");
        MyCollectionActivity screen = open(R.id.ll_my_collection, MyCollectionActivity.class);
        ListView list = screen.findViewById(R.id.lv_my_collection);
        waitFor(() -> list.getCount() == 2 && list.getChildCount() == 2);

        // The first delete fails at the server, so the row comes back and the count stays 2.
        server.failNext("shop/merchant/modifyCollection"); // a cancel that fails puts the row back
        deleteFirstRow(list);
        waitFor(() -> "服务器错误：503".equals(lastToast()));
        assertEquals(2, list.getCount());
        waitFor(() -> list.getChildCount() == 2);
        deleteFirstRow(list); // the newest: gid 2
        String query = "{\"userName\":\"" + user + "\",\"page\":-1}";
        // The server is queried with page -1 until goods 2 is gone from this user's collections,
        // and goods 1 must still be there.
        waitFor(() -> !serverText("account/user/getMyCollections", query).contains("\"gid\":\"2\""));
        assertTrue(serverText("account/user/getMyCollections", query).contains("\"gid\":\"1\""));
        waitFor(() -> list.getChildCount() == 1);
    }

    @Test
    public void messagesListNoticesAndOneOpensItsPageFromTheServer() {
        logIn("13800000001", "0");
        MyMessageActivity screen = open(R.id.ll_my_message, MyMessageActivity.class);
        ListView list = screen.findViewById(R.id.lv_my_message);
        // The list needs at least four notices, and its rows read as title then date.
        waitFor(() -> list.getChildCount() >= 4);
        assertTrue(texts(list).startsWith("商家入驻审核说明|2016-09-12 11:00|中秋节物流安排|"));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        WebView page = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get()
                .findViewById(R.id.wv_message_content);
        String url = shadowOf(page).getLastLoadedUrl();
        // Item 0 opens message 4, whose page loads from the server by messageId, and fetching that
        // same URL must return the page text.
        assertEquals(server.apiBase() + "account/user/getNewsDetailPage?messageId=4", url);
        assertTrue(serverText(url, null).contains("一个工作日内完成审核"));
    }

    @Test
    public void listlistTestShowsItsHundredRowsAndToastsOnPulls() throws Exception {
        // getActivityInfo throws if the screen is not declared in the manifest, which fails the
        // test before the screen is built.
        RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), ListlistTest.class), 0);
        ListlistTest screen = Robolectric.buildActivity(ListlistTest.class).setup().get();
        ListView list = screen.findViewById(R.id.list);
        PullToRefreshView fresh = screen.findViewById(R.id.product_pullToRefreshView);
        // The screen holds 100 rows, labelled aaa0 upward.
        assertEquals(100, list.getCount());
        assertTrue(texts(list).startsWith("aaa0|aaa1|"));

        // A 300 px pull down must toast 下啦, and a pull up at the last row must toast 上啦.
        drag(fresh, 100, 50, 100, 350);
        assertEquals("下啦", lastToast());
        pullUp(fresh, list);
        assertEquals("上啦", lastToast());
        assertTrue(texts(list).contains("aaa99"));
    }
}
