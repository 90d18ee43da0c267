/*
 * Drives HttpController directly against the in-process server replacement and checks both the
 * answer and what the server holds afterwards; the last test binds two adapters by hand and reads
 * their rows' texts. Each call goes through AppTestBase.call, which waits on the main looper until
 * the answer arrives. The two server tests each register a fresh user, so they share no account.
 */
package com.pelnetro.xiangqilianmeng;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnetro.xiangqilianmeng.app.homepage.adater.ProductRecyclerAdapter;
import com.pelnetro.xiangqilianmeng.app.homepage.model.GriadViewItemModel;
import com.pelnetro.xiangqilianmeng.app.homepage.model.PdItemModel;
import com.pelnetro.xiangqilianmeng.app.personal.model.PersonalInfoModel;
import com.pelnetro.xiangqilianmeng.app.personal.model.UserInfoReturnModel;
import com.pelnetro.xiangqilianmeng.base.ReturnHeader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/** The calls with no screen, made from code as their callers would, checked against what the server then holds. */
public class CallsTest extends AppTestBase {

    @Test
    public void registerResetPasswordAndBecomeAShopWithAPicture() throws Exception {
        // A fresh user has password 123456, role "0" and its name as nickname, as the asserts
        // below check.
        String name = registerNewUser();
        PersonalInfoModel me = userInfo(name);
        assertEquals("0", me.getUserRole());
        assertEquals(name, me.getUserNickName());

        // After the reset, the old password gets the server's refusal and only the new one logs
        // in.
        assertNotNull(call(h -> h.resetPassword(account(name, "654321"), ReturnHeader.class)).success);
        assertEquals("密码错误", call(h -> h.login(account(name, "123456"), UserInfoReturnModel.class)).error);
        assertNotNull(call(h -> h.login(account(name, "654321"), UserInfoReturnModel.class)).success);

        File licence = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.png");
        // A few bytes written as the licence file; the later byte-for-byte comparison needs no
        // real image.
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        Files.write(licence.toPath(), picture);
        // Becoming a shop uploads the file at this path, after which the user's role reads "1".
        assertNotNull(call(h -> h.registerForBusiness(account(name, null), licence.getPath(), UserInfoReturnModel.class)).success);
        assertEquals("1", userInfo(name).getUserRole());
        // The shop's index pictures are read straight from the server; the regex keeps only the
        // first picUrl value, and the bytes downloaded from it must equal those uploaded.
        String pics = serverText("shop/merchant/getShopIndexPic", "{\"userName\":\"" + name + "\"}");
        assertArrayEquals(picture, serverBytes(pics.replaceFirst("(?s).*?\"picUrl\":\"([^\"]+)\".*", "$1"), null));
    }

    @Test
    public void callsForUnknownOrTakenUsersAreRefused() {
        String name = registerNewUser();
        assertEquals("该用户已注册", call(h -> h.register(account(name, "123456"), ReturnHeader.class)).error);
        assertEquals("密码不能为空", call(h -> h.register(account(name + "9", ""), ReturnHeader.class)).error);
        // Generated names start with 137, so the name 10000000000 can never have been registered
        // by a test.
        assertEquals("用户不存在", call(h -> h.resetPassword(account("10000000000", "654321"), ReturnHeader.class)).error);
        assertEquals("用户不存在", call(h -> h.getUserInfo(account("10000000000", null), UserInfoReturnModel.class)).error);
    }

    @Test
    public void adaptersForCallersBindTheirRows() {
        Context context = RuntimeEnvironment.getApplication();
        GriadViewItemModel cell = new GriadViewItemModel();
        cell.setTitle("扳手");
        cell.setImageUrl("http://127.0.0.1/pics/red.png");
        // A null convertView makes the adapter build a fresh row, here under a throwaway parent.
        TextView title = new TestAdater(Collections.singletonList(cell), context)
                .getView(0, null, new FrameLayout(context)).findViewById(R.id.mhp_item_textview);
        assertEquals("扳手", title.getText().toString());

        PdItemModel comment = new PdItemModel();
        comment.setName("张小明");
        comment.setTime("2016-09-12");
        comment.setNeirong("好用");
        comment.setLeixing("五金");
        ProductRecyclerAdapter adapter = new ProductRecyclerAdapter(Collections.singletonList(comment), context);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // The adapter's public create and bind wrappers fill the row without any layout pass.
        ProductRecyclerAdapter.MyViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        // texts joins the visible TextViews with '|', so this also fixes their order and the "类别："
        // prefix added to the type.
        assertEquals("张小明|2016-09-12|好用|类别：五金|", texts(holder.itemView));
    }
}
