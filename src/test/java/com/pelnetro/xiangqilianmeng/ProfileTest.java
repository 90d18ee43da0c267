/*
 * Robolectric tests for the profile screens. The first walks a logged-in user from the Me page
 * through changing avatar, nickname and address, then logs out. Each change is checked on screen,
 * in SharePreferenceUtils and on the server through userInfo. confirm waits for a dialog holding a
 * given message and presses its positive button, and type sets a TextView's text. The second test
 * seeds preferences directly instead of logging in and checks the refusals. newProcess resets
 * ProfileActivity.logout after each test.
 */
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

import com.pelnetro.xiangqilianmeng.app.personal.view.MyAddressActivity;
import com.pelnetro.xiangqilianmeng.app.personal.view.ProfileActivity;
import com.pelnetro.xiangqilianmeng.app.personal.view.UpdateAddressActivity;
import com.pelnetro.xiangqilianmeng.app.personal.view.UpdateNicknameActivity;
import com.pelnetro.xiangqilianmeng.utils.SharePreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class ProfileTest extends AppTestBase {

    @After
    public void newProcess() {
        ProfileActivity.logout = false; // a static flag that only a new process clears
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Waits for the dialog telling message and presses its button. */
    private static void confirm(String message) {
        // The dialog may appear only after a server round trip. The wait polls until the newest
        // dialog's whole decor view text contains the message, so an earlier dialog with other
        // text does not satisfy it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(message));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // button1 is the dialog's positive button. Idling the looper afterwards runs whatever the
        // click posted.
        dialog.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void profileChangesAvatarNicknameAndAddressThenLogsOut() throws Exception {
        String user = logInNewUser();
        // Page 3 of MainActivity is the Me page, whose avatar opens the profile.
        MainActivity main = mainActivityOnPage(3).get();
        ActivityController<ProfileActivity> pc = Robolectric.buildActivity(ProfileActivity.class,
                startedByClick(main, R.id.iv_user_avatar)).setup();
        ProfileActivity profile = pc.get();

        // avatar: a picture on the storage, picked on the picker screen, shrunk and uploaded
        File png = new File(Environment.getExternalStorageDirectory(), "pick.png");
        // The picture is copied into external storage so the image picker, which lists files
        // there, can offer it.
        Files.copy(Paths.get("stubs/server/pics/red.png"), png.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Intent pick = startedByClick(profile, R.id.iv_user_avatar);
        Activity picker = openStarted(MultiImageSelectorActivity.class, pick);
        // The picker's list is reached by position: the second child of the first child of the
        // content view.
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(1);
        int row = 0;
        while (!png.getAbsolutePath().equals(list.getItemAtPosition(row))) row++;
        shadowOf(list).performItemClick(row);
        assertTrue(picker.isFinishing());
        // The picker's result intent is handed back to the profile as RESULT_OK, which starts the
        // upload ending in the success dialog.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        confirm("头像上传成功");
        String headPic = userInfo(user).getHeadPic();
        assertEquals(SharePreferenceUtils.getAvatarUrl(), headPic);
        try (InputStream in = new URL(headPic).openStream()) {
            byte[] served = in.readAllBytes();
            // The served bytes equal img.jpg in external storage and differ from the picked png.
            // So the upload sent the processed copy, not the picked file.
            assertArrayEquals(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "img.jpg").toPath()), served);
            assertFalse(java.util.Arrays.equals(Files.readAllBytes(png.toPath()), served));
        }

        // nickname
        UpdateNicknameActivity nick = openStarted(UpdateNicknameActivity.class, startedByClick(profile, R.id.ll_user_nickname));
        type(nick, R.id.et_user_nickname, "新名" + user);
        nick.findViewById(R.id.btn_save).performClick();
        confirm("修改成功");
        assertTrue(nick.isFinishing());
        // The profile shows the new nickname here only after a pause and resume.
        pc.pause().resume();
        assertEquals("新名" + user, textOf(profile, R.id.tv_user_nickname));
        assertEquals("新名" + user, userInfo(user).getUserNickName());

        // address
        ActivityController<MyAddressActivity> ac = Robolectric.buildActivity(MyAddressActivity.class,
                startedByClick(profile, R.id.ll_user_address)).setup();
        // The address is edited from My Address, one screen below the profile, and checked there
        // after that screen resumes.
        UpdateAddressActivity update = openStarted(UpdateAddressActivity.class, startedByClick(ac.get(), R.id.ll_update_address));
        type(update, R.id.et_address, "襄阳市新路" + user + "号");
        update.findViewById(R.id.btn_save).performClick();
        confirm("地址修改成功");
        assertTrue(update.isFinishing());
        ac.pause().resume();
        assertEquals("襄阳市新路" + user + "号", textOf(ac.get(), R.id.tv_address));
        assertEquals("襄阳市新路" + user + "号", userInfo(user).getUserAddress());

        // logout: back to a new MainActivity on the Me page
        profile.findViewById(R.id.btn_logout).performClick();
        // Logout finishes both the profile and the Me activity and starts a new MainActivity. That
        // activity opens on page 3 with its login button visible.
        assertTrue(profile.isFinishing() && main.isFinishing());
        assertFalse(SharePreferenceUtils.isLogined());
        MainActivity again = openStarted(MainActivity.class, shadowOf(profile).getNextStartedActivity());
        assertEquals(3, ((ViewPager) again.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("个人中心", again.title.getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_login).getVisibility());
    }

    @Test
    public void unchangedOrEmptyNicknameAndAddressAreRefused() {
        // These stored values seed both edit screens, so saving without typing sends the same text
        // back.
        SharePreferenceUtils.saveNickname("张小明");
        SharePreferenceUtils.saveUserAddress("襄阳市樊城区人民路1号");
        SharePreferenceUtils.saveUserName("13800000001");
        UpdateNicknameActivity nick = Robolectric.buildActivity(UpdateNicknameActivity.class).setup().get();
        nick.findViewById(R.id.btn_save).performClick();
        // Both nickname refusals are asserted right after the click with no wait, so they are
        // decided on the device.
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
        // After the server refuses, the save button can be pressed again and the stored address
        // keeps its old value.
        assertTrue(save.isClickable());
        assertEquals("襄阳市樊城区人民路1号", SharePreferenceUtils.getUserAddress());
    }
}
