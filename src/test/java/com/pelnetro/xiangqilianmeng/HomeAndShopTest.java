/*
 * Checks the home page and a shop page. One home request fills both the ad pager and the shop
 * grid, the pager advances on its own, and the service number opens the dialer. A shop opened from
 * the grid then shows its pictures and goods and opens a product.
 */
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
        // Advancing the main looper by 3000 ms must move the pager one page, wrapping from page 4
        // back to page 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals((shown + 1) % 5, ads.getCurrentItem());

        Intent dial = startedByClick(main, R.id.mhp_textview);
        // Action and number are compared as one string, so a failure shows both.
        assertEquals(Intent.ACTION_DIAL + " tel:10000", dial.getAction() + " " + dial.getData());

        // The intent must carry the shop name as "spm" and 13900000002 as "yhm".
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
        // The shop shows two pictures, and the grid gives a name and then a price for each of six
        // goods.
        assertEquals(2, pics.getAdapter().getCount());
        assertEquals("数字万用表|128.0|锂基润滑脂|22.0|O型密封圈套装|25.0|气动电磁阀|68.0|活动扳手|19.9|数控车刀片|85.0|",
                texts(grid));

        // Position 4 is 活动扳手, which must be sent as uid "3" together with its name as goodsName.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        Intent product = shadowOf(shop).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("3 活动扳手", product.getStringExtra("uid") + " " + product.getStringExtra("goodsName"));
    }
}
