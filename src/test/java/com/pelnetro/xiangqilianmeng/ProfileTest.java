package com.pelnetro.xiangqilianmeng;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnetro.xiangqilianmeng.app.controller.HttpController;
import com.pelnetro.xiangqilianmeng.app.login_register.model.RegisterModel;
import com.pelnetro.xiangqilianmeng.app.personal.model.PersonalInfoModel;
import com.pelnetro.xiangqilianmeng.app.personal.model.UserInfoReturnModel;
import com.pelnetro.xiangqilianmeng.app.personal.view.MyAddressActivity;
import com.pelnetro.xiangqilianmeng.app.personal.view.ProfileActivity;
import com.pelnetro.xiangqilianmeng.app.personal.view.UpdateAddressActivity;
import com.pelnetro.xiangqilianmeng.app.personal.view.UpdateNicknameActivity;
import com.pelnetro.xiangqilianmeng.base.VRequest;
import com.pelnetro.xiangqilianmeng.utils.SharePreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.Consumer;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class ProfileTest extends AppTestBase {

    @After
    public void newProcess() {
        ProfileActivity.logout = false; // a static flag that only a new process clears
    }

    /** Runs one call of the app's HttpController and returns its answer (or the error message). */
    private static Object call(Consumer<HttpController> request) {
        Object[] answer = {null};
        request.accept(new HttpController(RuntimeEnvironment.getApplication(), new VRequest() {
            public void requestSuccess(Object o) { answer[0] = o; }
            public void requestErrorCode(String message) { answer[0] = message; }
        }));
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    private static PersonalInfoModel info(String userName) {
        RegisterModel m = new RegisterModel();
        m.setUserName(userName);
        return ((UserInfoReturnModel) call(c -> c.getUserInfo(m, UserInfoReturnModel.class))).getContents();
    }

    private static Intent started(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Waits for the dialog telling message and presses its button. */
    private static void confirm(String message) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(message));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void profileChangesAvatarNicknameAndAddressThenLogsOut() throws Exception {
        String user = "137" + (System.nanoTime() % 100000000);
        RegisterModel reg = new RegisterModel();
        reg.setUserName(user);
        reg.setPassword("123456");
        assertTrue(call(c -> c.register(reg, UserInfoReturnModel.class)) instanceof UserInfoReturnModel);
        SharePreferenceUtils.saveNickname(user);
        SharePreferenceUtils.saveUserRole("0");
        SharePreferenceUtils.saveUserName(user);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3);
        ActivityController<ProfileActivity> pc = Robolectric.buildActivity(ProfileActivity.class,
                started(main, R.id.iv_user_avatar)).setup();
        ProfileActivity profile = pc.get();

        // avatar: a picture on the storage, picked on the picker screen, shrunk and uploaded
        File png = new File(Environment.getExternalStorageDirectory(), "pick.png");
        Files.copy(Paths.get("stubs/server/pics/red.png"), png.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Intent pick = started(profile, R.id.iv_user_avatar);
        Activity picker = open(MultiImageSelectorActivity.class, pick);
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(1);
        int row = 0;
        while (!png.getAbsolutePath().equals(list.getItemAtPosition(row))) row++;
        shadowOf(list).performItemClick(row);
        assertTrue(picker.isFinishing());
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        confirm("头像上传成功");
        String headPic = info(user).getHeadPic();
        assertEquals(SharePreferenceUtils.getAvatarUrl(), headPic);
        try (InputStream in = new URL(headPic).openStream()) {
            byte[] served = in.readAllBytes();
            assertArrayEquals(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "img.jpg").toPath()), served);
            assertFalse(java.util.Arrays.equals(Files.readAllBytes(png.toPath()), served));
        }

        // nickname
        UpdateNicknameActivity nick = open(UpdateNicknameActivity.class, started(profile, R.id.ll_user_nickname));
        type(nick, R.id.et_user_nickname, "新名" + user);
        nick.findViewById(R.id.btn_save).performClick();
        confirm("修改成功");
        assertTrue(nick.isFinishing());
        pc.pause().resume();
        assertEquals("新名" + user, ((TextView) profile.findViewById(R.id.tv_user_nickname)).getText().toString());
        assertEquals("新名" + user, info(user).getUserNickName());

        // address
        ActivityController<MyAddressActivity> ac = Robolectric.buildActivity(MyAddressActivity.class,
                started(profile, R.id.ll_user_address)).setup();
        UpdateAddressActivity update = open(UpdateAddressActivity.class, started(ac.get(), R.id.ll_update_address));
        type(update, R.id.et_address, "襄阳市新路" + user + "号");
        update.findViewById(R.id.btn_save).performClick();
        confirm("地址修改成功");
        assertTrue(update.isFinishing());
        ac.pause().resume();
        assertEquals("襄阳市新路" + user + "号", ((TextView) ac.get().findViewById(R.id.tv_address)).getText().toString());
        assertEquals("襄阳市新路" + user + "号", info(user).getUserAddress());

        // logout: back to a new MainActivity on the Me page
        profile.findViewById(R.id.btn_logout).performClick();
        assertTrue(profile.isFinishing() && main.isFinishing());
        assertFalse(SharePreferenceUtils.isLogined());
        MainActivity again = open(MainActivity.class, shadowOf(profile).getNextStartedActivity());
        assertEquals(3, ((ViewPager) again.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("个人中心", again.title.getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_login).getVisibility());
    }

    @Test
    public void unchangedOrEmptyNicknameAndAddressAreRefused() {
        SharePreferenceUtils.saveNickname("张小明");
        SharePreferenceUtils.saveUserAddress("襄阳市樊城区人民路1号");
        SharePreferenceUtils.saveUserName("13800000001");
        UpdateNicknameActivity nick = Robolectric.buildActivity(UpdateNicknameActivity.class).setup().get();
        nick.findViewById(R.id.btn_save).performClick();
        assertEquals("您的会员名未发生任何变化", lastToast());
        type(nick, R.id.et_user_nickname, "");
        nick.findViewById(R.id.btn_save).performClick();
        assertEquals("没有名字怎么行！", lastToast());

        UpdateAddressActivity address = Robolectric.buildActivity(UpdateAddressActivity.class).setup().get();
        View save = address.findViewById(R.id.btn_save);
        save.performClick();
        assertEquals("您的地址未发生变化", lastToast());
        type(address, R.id.et_address, "");
        save.performClick(); // an empty address is sent, and the server refuses it
        waitFor(() -> "修改内容不能为空".equals(lastToast()));
        assertTrue(save.isClickable());
        assertEquals("襄阳市樊城区人民路1号", SharePreferenceUtils.getUserAddress());
    }
}
