package com.pelnetro.xiangqilianmeng;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnetro.xiangqilianmeng.app.controller.HttpController;
import com.pelnetro.xiangqilianmeng.app.homepage.adater.ProductRecyclerAdapter;
import com.pelnetro.xiangqilianmeng.app.homepage.model.GriadViewItemModel;
import com.pelnetro.xiangqilianmeng.app.homepage.model.PdItemModel;
import com.pelnetro.xiangqilianmeng.app.login_register.model.RegisterModel;
import com.pelnetro.xiangqilianmeng.app.personal.model.PersonalInfoModel;
import com.pelnetro.xiangqilianmeng.app.personal.model.UserInfoReturnModel;
import com.pelnetro.xiangqilianmeng.base.ReturnHeader;
import com.pelnetro.xiangqilianmeng.base.VRequest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.function.Consumer;

/** The calls with no screen, made from code as their callers would, checked against what the server then holds. */
public class CallsTest extends AppTestBase {

    /** Records the answer handed back by the controller. */
    static class Rec implements VRequest {
        Object ok;
        String err;

        @Override
        public void requestSuccess(Object answer) {
            ok = answer;
        }

        @Override
        public void requestErrorCode(String message) {
            err = message;
        }
    }

    static Rec call(Consumer<HttpController> request) {
        Rec rec = new Rec();
        request.accept(new HttpController(RuntimeEnvironment.getApplication(), rec));
        waitFor(() -> rec.ok != null || rec.err != null);
        return rec;
    }

    static RegisterModel user(String name, String password) {
        RegisterModel model = new RegisterModel();
        model.setUserName(name);
        model.setPassword(password);
        return model;
    }

    private static int users;

    /** A user registered just now (password 123456), through HttpController.register. */
    static String newUser() {
        String name = "137" + String.format("%08d", (System.nanoTime() / 1000 + users++) % 100000000);
        assertNotNull(call(h -> h.register(user(name, "123456"), ReturnHeader.class)).ok);
        return name;
    }

    private static PersonalInfoModel info(String name) {
        return ((UserInfoReturnModel) call(h -> h.getUserInfo(user(name, null), UserInfoReturnModel.class)).ok).getContents();
    }

    /** GET (data null) or a form POST of `data` straight to the server replacement. */
    static byte[] http(String url, String data) {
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

    static String text(String url, String data) {
        return new String(http(url, data), StandardCharsets.UTF_8);
    }

    @Test
    public void registerResetPasswordAndBecomeAShopWithAPicture() throws Exception {
        String name = newUser();
        PersonalInfoModel me = info(name);
        assertEquals("0", me.getUserRole());
        assertEquals(name, me.getUserNickName());

        assertNotNull(call(h -> h.resetPassword(user(name, "654321"), ReturnHeader.class)).ok);
        assertEquals("密码错误", call(h -> h.login(user(name, "123456"), UserInfoReturnModel.class)).err);
        assertNotNull(call(h -> h.login(user(name, "654321"), UserInfoReturnModel.class)).ok);

        File licence = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.png");
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        Files.write(licence.toPath(), picture);
        assertNotNull(call(h -> h.registerForBusiness(user(name, null), licence.getPath(), UserInfoReturnModel.class)).ok);
        assertEquals("1", info(name).getUserRole());
        String pics = text("shop/merchant/getShopIndexPic", "{\"userName\":\"" + name + "\"}");
        assertArrayEquals(picture, http(pics.replaceFirst("(?s).*?\"picUrl\":\"([^\"]+)\".*", "$1"), null));
    }

    @Test
    public void callsForUnknownOrTakenUsersAreRefused() {
        String name = newUser();
        assertEquals("该用户已注册", call(h -> h.register(user(name, "123456"), ReturnHeader.class)).err);
        assertEquals("密码不能为空", call(h -> h.register(user(name + "9", ""), ReturnHeader.class)).err);
        assertEquals("用户不存在", call(h -> h.resetPassword(user("10000000000", "654321"), ReturnHeader.class)).err);
        assertEquals("用户不存在", call(h -> h.getUserInfo(user("10000000000", null), UserInfoReturnModel.class)).err);
    }

    @Test
    public void adaptersForCallersBindTheirRows() {
        Context context = RuntimeEnvironment.getApplication();
        GriadViewItemModel cell = new GriadViewItemModel();
        cell.setTitle("扳手");
        cell.setImageUrl("http://127.0.0.1/pics/red.png");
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
        ProductRecyclerAdapter.MyViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals("张小明|2016-09-12|好用|类别：五金|", texts(holder.itemView));
    }
}
