package com.pelnetro.xiangqilianmeng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.pelnetro.xiangqilianmeng.app.homepage.view.ProductDetailsActivity;
import com.pelnetro.xiangqilianmeng.app.homepage.view.ShopActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class HomeAndShopTest extends AppTestBase {

    /** Taps the first cell of the grid whose texts start with the given one. */
    static void tap(GridView grid, String text) {
        waitFor(() -> texts(grid).contains(text + "|"));
        int i = 0;
        while (!texts(grid.getChildAt(i)).startsWith(text + "|")) i++;
        grid.performItemClick(grid.getChildAt(i), i, i);
    }

    /** FastDoubleClickUtil drops a tap that comes within 1 s (wall clock) of the one before. */
    static void pauseBeforeTap() {
        long start = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - start > 1000);
    }

    static Intent shopFromHome(MainActivity main, String nickname) {
        pauseBeforeTap();
        tap((GridView) main.findViewById(R.id.mhp_gridview), nickname);
        return shadowOf(main).getNextStartedActivity();
    }

    /** MainActivity's home grid -> the shop -> its goods cell: the intent that opens the product. */
    static Intent productFromShop(String nickname, String goodsName) {
        Intent intent = shopFromHome(Robolectric.buildActivity(MainActivity.class).setup().get(), nickname);
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        tap((GridView) shop.findViewById(R.id.shop_gridview), goodsName);
        return shadowOf(shop).getNextStartedActivity();
    }

    @Test
    public void homeShowsPlayingAdsAGridOfShopsAndDials() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager ads = main.findViewById(R.id.mhp_viewpager);
        GridView grid = main.findViewById(R.id.mhp_gridview);
        waitFor(() -> grid.getChildCount() > 0);
        // getIndexAdv answers the 13 best sellers: 5 in the pager, 8 in the grid
        assertEquals(5, ads.getAdapter().getCount());
        assertEquals(8, grid.getChildCount());
        int shown = ads.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals((shown + 1) % 5, ads.getCurrentItem());

        main.findViewById(R.id.mhp_textview).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:10000", dial.getAction() + " " + dial.getData());

        Intent shop = shopFromHome(main, "汉江机电");
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("汉江机电 13900000002", shop.getStringExtra("spm") + " " + shop.getStringExtra("yhm"));
    }

    @Test
    public void shopShowsItsPicturesAndGoodsAndOpensOne() {
        Intent intent = shopFromHome(Robolectric.buildActivity(MainActivity.class).setup().get(), "精工五金店");
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        assertEquals("精工五金店", shop.title.getText().toString());
        ViewPager pics = shop.findViewById(R.id.shop_viewpager);
        GridView grid = shop.findViewById(R.id.shop_gridview);
        waitFor(() -> grid.getChildCount() > 0 && pics.getAdapter() != null);
        assertEquals(2, pics.getAdapter().getCount());
        assertEquals("数字万用表|128.0|锂基润滑脂|22.0|O型密封圈套装|25.0|气动电磁阀|68.0|活动扳手|19.9|数控车刀片|85.0|",
                texts(grid));

        grid.performItemClick(grid.getChildAt(4), 4, 4);
        Intent product = shadowOf(shop).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("3 活动扳手", product.getStringExtra("uid") + " " + product.getStringExtra("goodsName"));
    }
}
