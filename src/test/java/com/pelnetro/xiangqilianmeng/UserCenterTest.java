/*
 * Robolectric tests for the Me page, page 3 of MainActivity, and for the login screen. loginAs
 * logs a user in through logIn and stores a nickname plus an avatar address on the test server, so
 * the page can show them without a login request. The tests cover a real login and what it stores,
 * and login refusals. They also cover a shop user's entries and where they lead, the own-shop page
 * and the delivery dialer, and the login requirement on the Me entries.
 */
package com.pelnetro.xiangqilianmeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.pelnetro.xiangqilianmeng.app.homepage.view.ShopActivity;
import com.pelnetro.xiangqilianmeng.app.login_register.view.LoginActivity;
import com.pelnetro.xiangqilianmeng.app.personal.view.MyBoughtActivity;
import com.pelnetro.xiangqilianmeng.app.personal.view.MyCollectionActivity;
import com.pelnetro.xiangqilianmeng.app.personal.view.MyMessageActivity;
import com.pelnetro.xiangqilianmeng.app.personal.view.MySoldActivity;
import com.pelnetro.xiangqilianmeng.app.personal.view.ProfileActivity;
import com.pelnetro.xiangqilianmeng.base.MyGridView;
import com.pelnetro.xiangqilianmeng.utils.SharePreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class UserCenterTest extends AppTestBase {

    private static void loginAs(String userName, String nickname, String role) {
        logIn(userName, role);
        SharePreferenceUtils.saveNickname(nickname);
        // The avatar URL is the API base with api/1.0/ replaced by pics/orange.png, so Glide loads
        // a real picture from the same server.
        SharePreferenceUtils.saveAvatarUrl(server.apiBase().replace("api/1.0/", "pics/orange.png"));
    }

    @Test
    public void loginFromMeStoresTheUserAndShowsHim() {
        ActivityController<MainActivity> main = mainActivityOnPage(3);
        MainActivity activity = main.get();
        LoginActivity login = openStarted(LoginActivity.class, startedByClick(activity, R.id.btn_login));
        ((TextView) login.findViewById(R.id.et_login_user_name)).setText("13800000001");
        ((TextView) login.findViewById(R.id.et_login_password)).setText("123456");
        login.findViewById(R.id.btn_login_submit).performClick();
        // Login finishes the screen only after the server answers.
        waitFor(login::isFinishing);
        assertEquals("13800000001", SharePreferenceUtils.getUserName());
        assertEquals("张小明", SharePreferenceUtils.getNickname());
        assertTrue(SharePreferenceUtils.getAvatarUrl().endsWith("/pics/blue.png"));
        assertEquals("襄阳市樊城区人民路1号", SharePreferenceUtils.getUserAddress());
        // User 13800000001 is stored with uid 1 and role 0.
        assertEquals("1", SharePreferenceUtils.getUid());
        assertEquals("0", SharePreferenceUtils.getUserRole());

        // After the resume, the Me page shows the stored nickname and hides the login button. For
        // role 0 it also hides the my-shop and my-sale entries.
        main.pause().resume();
        TextView nickname = activity.findViewById(R.id.tv_user_nickname);
        assertEquals(View.VISIBLE, nickname.getVisibility());
        assertEquals("张小明", nickname.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_my_shop).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_my_sale).getVisibility());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView name = login.findViewById(R.id.et_login_user_name);
        TextView password = login.findViewById(R.id.et_login_password);
        View submit = login.findViewById(R.id.btn_login_submit);
        // Empty fields are refused at once without a wait. A wrong password and an unknown user
        // need the server's answer, hence waitFor.
        submit.performClick();
        assertEquals("请输入用户名", lastToast());
        name.setText("13800000001");
        submit.performClick();
        assertEquals("请输入密码", lastToast());
        password.setText("654321");
        submit.performClick();
        waitFor(() -> "密码错误".equals(lastToast()));
        name.setText("13700000000");
        submit.performClick();
        waitFor(() -> "用户不存在".equals(lastToast()));
        assertTrue(!login.isFinishing() && !SharePreferenceUtils.isLogined());
    }

    @Test
    public void meShowsAShopUserAndItsEntriesOpenTheirPages() {
        // With role 1 the sale entry is visible, as the loop below checks.
        loginAs("13900000002", "汉江机电", "1");
        MainActivity activity = mainActivityOnPage(3).get();
        assertEquals("汉江机电", textOf(activity, R.id.tv_user_nickname));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_login).getVisibility());
        ImageView avatar = activity.findViewById(R.id.iv_user_avatar);
        // The avatar counts as loaded once Glide has set a GlideDrawable.
        waitFor(() -> avatar.getDrawable() instanceof GlideDrawable);

        // ids and pages are parallel arrays: each entry's click must start the page at the same
        // index.
        int[] ids = {R.id.iv_user_avatar, R.id.ll_my_bought, R.id.ll_my_sale, R.id.ll_my_collection, R.id.ll_my_message};
        Class<?>[] pages = {ProfileActivity.class, MyBoughtActivity.class, MySoldActivity.class,
                MyCollectionActivity.class, MyMessageActivity.class};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(View.VISIBLE, activity.findViewById(ids[i]).getVisibility());
            assertEquals(pages[i].getName(),
                    startedByClick(activity, ids[i]).getComponent().getClassName());
        }
    }

    @Test
    public void myShopOpensTheShopPageAndTheDeliveryHelperDials() {
        loginAs("13900000001", "精工五金店", "1");
        MainActivity activity = mainActivityOnPage(3).get();
        Intent intent = startedByClick(activity, R.id.ll_my_shop);
        assertEquals(ShopActivity.class.getName(), intent.getComponent().getClassName());
        // The shop page gets the logged-in user name as yhm, and its grid lists that shop's goods.
        assertEquals("13900000001", intent.getStringExtra("yhm"));
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        MyGridView grid = shop.findViewById(R.id.shop_gridview);
        waitFor(() -> grid.getCount() > 0);
        assertTrue(texts(grid).contains("数控车刀片"));

        activity.findViewById(R.id.ll_deliver_helper).performClick();
        // The delivery helper asks for confirmation before dialing 10010.
        assertEquals("tel:10010", confirmDialing(activity, "是否确定拨打快递电话？").getDataString());
    }

    @Test
    public void meEntriesNeedLogin() {
        // With no login, each entry stays visible but its click starts nothing and shows the login
        // toast. Resetting the toasts keeps each check to its own click.
        MainActivity activity = mainActivityOnPage(3).get();
        for (int id : new int[]{R.id.iv_user_avatar, R.id.ll_my_shop, R.id.ll_my_bought, R.id.ll_my_sale,
                R.id.ll_my_collection, R.id.ll_my_message}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
            assertNull(startedByClick(activity, id));
            assertEquals("您还没有登录,请先登录！", lastToast());
            ShadowToast.reset();
        }
    }
}
