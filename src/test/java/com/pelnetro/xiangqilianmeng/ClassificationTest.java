/*
 * Drives the category screens against the test server under Robolectric. A click in the category
 * grid on the main activity's second page starts DetailedActivity, whose DetaileListFragement
 * lists are told apart by their "page" argument. The static helpers find a list by that argument,
 * read its shop titles in row order, map a title back to its row, and report which drawable
 * resource a star shows. Collecting a shop changes server state, so later checks in the same test
 * depend on earlier clicks: the star after a refresh, and the order by collections.
 */
package com.pelnetro.xiangqilianmeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnetro.xiangqilianmeng.app.classification.view.DetaileListFragement;
import com.pelnetro.xiangqilianmeng.app.classification.view.DetailedActivity;
import com.pelnetro.xiangqilianmeng.app.homepage.view.ShopActivity;
import com.pelnetro.xiangqilianmeng.utils.SharePreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class ClassificationTest extends AppTestBase {

    @Test
    public void categoryOpensSortedShopListsWithCollectRefreshLoadMoreAndShop() {
        // A logged-in user is needed for the star to collect; the second test shows that an
        // anonymous click only toasts.
        logInNewUser();
        MainActivity main = mainActivityOnPage(1).get();
        GridView grid = main.findViewById(R.id.cf_gridview);
        // The grid fills asynchronously, so the labels are read only once all eight categories are
        // laid out.
        waitFor(() -> grid.getChildCount() == 8);
        assertTrue(texts(grid).startsWith("金属加工|五金工具|液压气动|金密封件|电器|润滑防锈|运输工具|仪表仪器|"));
        // Position 4 is the fifth label in the asserted order, 电器, so the detail screen must show
        // that name.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Building the detail screen from the recorded intent carries whatever extras the grid
        // click set.
        DetailedActivity a = Robolectric.buildActivity(DetailedActivity.class, intent).setup().get();
        String shown = texts(a.getWindow().getDecorView());
        assertTrue(shown, shown.contains("电器|") && shown.contains("综合排序|销量优先|最多收藏|"));

        // list finds the fragment by its "page" argument rather than by pager position.
        RecyclerView rv = list(a, 1);
        waitFor(() -> shops(rv).size() == 2);
        assertTrue(shops(rv).contains("隆中仪表行") && shops(rv).contains("汉江机电"));
        // For a fresh user the star starts unselected; res compares drawables by the resource they
        // were created from, not by pixels.
        ImageView star = row(rv, "隆中仪表行").findViewById(R.id.item_dr_souchang);
        assertEquals(R.drawable.s_xing_un, res(star));
        star.performClick();
        waitFor(() -> res(star) == R.drawable.s_xing);

        // a pull down reloads the list from the server, which now holds the collection
        RecyclerView.Adapter<?> before = rv.getAdapter();
        // Dragging the list's parent from y 50 down to 300 is a pull down. The wait needs a new
        // adapter, which shows the list was rebuilt rather than updated in place.
        drag((View) rv.getParent(), 20, 50, 20, 300);
        waitFor(() -> rv.getAdapter() != before && row(rv, "隆中仪表行") != null);
        // The row is looked up again because the new adapter binds new views, and the old star may
        // no longer be in the list.
        ImageView star2 = row(rv, "隆中仪表行").findViewById(R.id.item_dr_souchang);
        assertEquals(R.drawable.s_xing, res(star2));
        star2.performClick();
        waitFor(() -> res(star2) == R.drawable.s_xing_un);

        // a pull up that fails says why and ends; the next asks the next page: there is none, the two shops stay
        View footer = ((android.view.ViewGroup) rv.getParent()).getChildAt(2);
        // A pull up only acts at the bottom, so the list is scrolled well past its end and the
        // test waits until it can scroll no further.
        rv.scrollBy(0, 5000);
        waitFor(() -> !rv.canScrollVertically(1));
        // The next getGoodsClassify request fails with 503; after the pull, the footer must hide
        // and the toast must carry that code.
        server.failNext("shop/merchant/getGoodsClassify");
        drag((View) rv.getParent(), 20, 300, 20, 50);
        waitFor(() -> footer.getVisibility() == View.GONE);
        assertEquals("服务器错误：503", lastToast());
        // This second pull asks for the next page. The footer reads 正在加载... while it waits, and
        // since the server has no further shops the list keeps its two.
        drag((View) rv.getParent(), 20, 300, 20, 50);
        assertEquals("正在加载...", ((TextView) footer).getText().toString());
        waitFor(() -> footer.getVisibility() == View.GONE);
        assertEquals(2, shops(rv).size());

        // Tapping the row's bottom text opens ShopActivity with the shop name as "spm" and
        // 13900000003 as "yhm".
        row(rv, "隆中仪表行").findViewById(R.id.item_dr_bottomtext).performClick();
        Intent shop = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("隆中仪表行", shop.getStringExtra("spm"));
        assertEquals("13900000003", shop.getStringExtra("yhm"));
    }

    @Test
    public void starNeedsAUserAndTabsSortBySalesAndCollections() {
        // No user is logged in yet, so the star click must toast 用户名不能为空 and keep the unselected
        // drawable.
        DetailedActivity a = open(1);
        RecyclerView rv = list(a, 1);
        waitFor(() -> row(rv, "汉江机电") != null);
        ImageView star = row(rv, "汉江机电").findViewById(R.id.item_dr_souchang);
        star.performClick();
        waitFor(() -> "用户名不能为空".equals(lastToast()));
        assertEquals(R.drawable.s_xing_un, res(star));

        // two new users collect 汉江机电 (less sales than 精工五金店), so it leads on collections
        for (int i = 0; i < 2; i++) {
            logInNewUser();
            RecyclerView l = list(open(1), 1);
            waitFor(() -> row(l, "汉江机电") != null);
            ImageView s = row(l, "汉江机电").findViewById(R.id.item_dr_souchang);
            s.performClick();
            waitFor(() -> res(s) == R.drawable.s_xing);
        }
        SharePreferenceUtils.logout();
        DetailedActivity b = open(1);
        TabLayout tabs = b.findViewById(R.id.da_tablayout);
        // Selecting tab 1 must move the pager to item 1.
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) b.findViewById(R.id.da_viewpager)).getCurrentItem());
        RecyclerView bySales = list(b, 2), byCollections = list(b, 3);
        // Each list loads on its own, so the wait covers both before the orders are compared.
        waitFor(() -> shops(bySales).size() == 2 && shops(byCollections).size() == 2);
        // The same two shops come in opposite orders: 精工五金店 leads on sales, while the two
        // collections just made put 汉江机电 first on collections.
        assertEquals(List.of("精工五金店", "汉江机电"), shops(bySales));
        assertEquals(List.of("汉江机电", "精工五金店"), shops(byCollections));
    }

    /**
     * Builds the detail screen directly, with the category as int "data" inside a Bundle under the
     * "bun" extra; setup then runs it up to resumed.
     */
    static DetailedActivity open(int category) {
        Bundle bun = new Bundle();
        bun.putInt("data", category);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DetailedActivity.class).putExtra("bun", bun);
        return Robolectric.buildActivity(DetailedActivity.class, i).setup().get();
    }

    /**
     * Searches only the fragments already in the manager, so a page the pager has not created yet
     * is not found, and the test then fails with an AssertionError.
     */
    static RecyclerView list(DetailedActivity a, int sort) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof DetaileListFragement && f.getArguments().getInt("page") == sort) {
                return f.getView().findViewById(R.id.dlf_recyclerview);
            }
        }
        throw new AssertionError("no list sorted by " + sort);
    }

    /**
     * Reads each row's item_dr_title text; row relies on this list following child order.
     */
    static List<String> shops(RecyclerView rv) {
        return column(rv, R.id.item_dr_title);
    }

    /**
     * Uses the title's index as a child index. Only laid-out rows count, and a missing title gives
     * null, which the waits treat as not loaded yet.
     */
    static View row(RecyclerView rv, String shop) {
        int i = shops(rv).indexOf(shop);
        return i < 0 ? null : rv.getChildAt(i);
    }

    /**
     * Identifies the drawable by the resource id Robolectric records when it is created.
     */
    static int res(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }
}
