/*
 * Robolectric tests drive the product page against the test server. open builds the page from an
 * intent and waits until pd_jieshao has text. click idles the main looper before each tap, and
 * dialog taps an opener and returns the newest dialog. The first test picks a parameter, a count
 * and an address, then buys and hands the payment screen's result back to the page. It then checks
 * the recorded order, the shop link, and collecting across two pages. The other two tests check a
 * failed load and the login, parameter and address guards on buying.
 */
package com.pelnetro.xiangqilianmeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelnetro.xiangqilianmeng.app.homepage.view.ProductDetailsActivity;
import com.pelnetro.xiangqilianmeng.app.homepage.view.ShopActivity;
import com.pelnetro.xiangqilianmeng.app.personal.view.MyBoughtActivity;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


public class ProductDetailsTest extends AppTestBase {

    /**
     * setup runs create through resume. The page counts as loaded only once pd_jieshao shows
     * non-empty text, so callers read the other fields after that text has arrived.
     */
    private static ProductDetailsActivity open(Intent intent) {
        ProductDetailsActivity page = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        waitFor(() -> textOf(page, R.id.pd_jieshao).length() > 0);
        return page;
    }

    /** ButterKnife's click listeners take one click per looper turn. */
    private static void click(Activity page, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(id).performClick();
    }

    /**
     * The opener must show its dialog within the click, since getLatestDialog returns whatever
     * dialog was shown last.
     */
    private static Dialog dialog(Activity page, int opener) {
        click(page, opener);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The collect state is seen only through bottom_text_one's text color. The test compares
     * colors and takes the first reading as the uncollected one.
     */
    private static int starColor(Activity page) {
        return ((TextView) page.findViewById(R.id.bottom_text_one)).getCurrentTextColor();
    }

    @Test
    public void productShowsGoodsAndCommentsTakesChoicesCollectsAndBuys() {
        logInNewUser();
        // The expected texts below are the test server's data for this shop's goods.
        Intent intent = productFromShop("汉江机电", "交流接触器");
        ProductDetailsActivity page = open(intent);
        ListView comments = page.findViewById(R.id.pd_listview);
        waitFor(() -> comments.getChildCount() > 0);
        assertEquals("交流接触器|45.0|襄阳市高新区长虹路66号|1", textOf(page, R.id.pd_jieshao) + "|" + textOf(page, R.id.dp_money)
                + "|" + textOf(page, R.id.pd_address) + "|" + textOf(page, R.id.pd_evaluate));
        // Sales are read here, not fixed, so the later check only needs the rise caused by this
        // purchase.
        int sales = Integer.parseInt(textOf(page, R.id.pd_yuexiao));
        // The list text joins rows with '|', so matching the end pins only the last comment: its
        // text and the parameter chosen with it.
        assertTrue(texts(comments).endsWith("吸合有力，噪音小。|类别：CJX2-1210 220V|"));

        Dialog params = dialog(page, R.id.img_one);
        ListView list = params.findViewById(R.id.dialog_pd_listview);
        // Row 1 is the second parameter. Its price, 78.00, is what the order later uses instead of
        // the 45.0 first shown.
        shadowOf(list).performItemClick(1);
        assertEquals("CJX2-2510 380V", textOf(page, R.id.dp_canshu));
        Dialog count = dialog(page, R.id.img_three);
        // One tap on jia takes the count from 1 to 2, and testfinish copies it into dp_shuliang.
        count.findViewById(R.id.jia).performClick();
        count.findViewById(R.id.testfinish).performClick();
        assertEquals("2", textOf(page, R.id.dp_shuliang));
        Dialog address = dialog(page, R.id.img_four);
        ((EditText) address.findViewById(R.id.dialog_pd_textview)).setText("樊城区工地3号门");
        address.findViewById(R.id.dialog_pd_dizhifinish).performClick();
        assertEquals("樊城区工地3号门", textOf(page, R.id.dp_dizhi));

        click(page, R.id.item_pd_buy);
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent pay = shadowOf(page).getNextStartedActivity();
        // The amount is in fen: 162.00 yuan × 100 = 16200, the same total the order list shows.
        assertTrue(pay.getStringExtra("charge").contains("\"amount\":16200")); // (78 x 2 + 6 carriage) yuan
        // No real payment runs. The started intent builds the payment activity, and that
        // activity's result code and intent are handed back to the page as if the screen had
        // returned.
        Activity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        shadowOf(page).receiveResult(pay, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        assertEquals("支付插件未安装", lastToast());
        // The order is recorded although payment did not finish. MyBoughtActivity lists it with
        // the chosen parameter, 78.00 each, count 2 and 162.00 including 6.00 carriage.
        MyBoughtActivity bought = Robolectric.buildActivity(MyBoughtActivity.class).setup().get();
        ListView orders = bought.findViewById(R.id.lv_my_buy);
        waitFor(() -> orders.getChildCount() > 0);
        assertEquals("汉江机电|交流接触器|CJX2-2510 380V|￥78.00|x2|共计2件商品|合计：￥162.00|(含运费￥6.00)|联系卖家|", texts(orders));

        click(page, R.id.item_pd_dianpu);
        Intent shop = shadowOf(page).getNextStartedActivity();
        // The shop page gets the shop name in spm and the seller's user name in yhm.
        assertEquals(ShopActivity.class.getName() + " 汉江机电 13900000002", shop.getComponent().getClassName() + " "
                + shop.getStringExtra("spm") + " " + shop.getStringExtra("yhm"));

        // collect, seen again on a new page (the server holds it), then uncollect
        int black = starColor(page);
        // Reset before each tap on the collect button so that tap is not dropped.
        resetDoubleClickGuard();
        click(page, R.id.item_pd_shoucang);
        waitFor(() -> starColor(page) != black);
        ProductDetailsActivity again = open(intent);
        assertEquals(starColor(page), starColor(again));
        // The second page also shows sales raised by the 2 pieces bought above.
        assertEquals("" + (sales + 2), textOf(again, R.id.pd_yuexiao));
        resetDoubleClickGuard();
        click(again, R.id.item_pd_shoucang);
        waitFor(() -> starColor(again) == black);
    }

    @Test
    public void aGoodsThatFailsToLoadSaysWhyAndOffersNoParams() {
        // No user is logged in and uid 999 names no goods. The page still opens and reports the
        // failure only as a toast.
        ProductDetailsActivity page = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent().putExtra("uid", "999")).setup().get();
        waitFor(() -> "商品不存在".equals(lastToast()));
        // With no goods loaded, the parameter dialog still opens but lists nothing.
        ListView params = dialog(page, R.id.img_one).findViewById(R.id.dialog_pd_listview);
        assertEquals(0, params.getCount());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again, in the next test too
    }

    @Test
    public void noMoreCommentsAndCollectAndBuyNeedLoginAParamAndAnAddress() {
        Intent intent = productFromShop("精工五金店", "活动扳手");
        ProductDetailsActivity guest = open(intent);
        // no more comments: a pull up at the end asks for those after the last one shown and adds none
        ListView comments = guest.findViewById(R.id.pd_listview);
        // This goods has exactly two comments, which is why load-more has nothing to add.
        waitFor(() -> comments.getChildCount() == 2);
        String shown = texts(comments);
        ViewGroup puller = guest.findViewById(R.id.product_pullToRefreshView);
        ((ScrollView) puller.getChildAt(1)).scrollTo(0, 100000);
        float x = puller.getWidth() / 2f, y = puller.getHeight() / 2f;
        // The drag distance is scaled by density, so it is 300 dp on any screen configuration.
        drag(puller, x, y, x, y - 300 * guest.getResources().getDisplayMetrics().density);
        assertTrue(texts(puller).endsWith("正在加载...|"));
        // The pull view scrolling back to 0 marks the end of the load, after which the rows are
        // compared.
        waitFor(() -> puller.getScrollY() == 0);
        assertEquals(shown, texts(comments));

        resetDoubleClickGuard();
        // As a guest, both collect and buy only toast the login request. Toasts are reset in
        // between so each assertion sees its own.
        click(guest, R.id.item_pd_shoucang);
        assertEquals("您还没有登录,请先登录！", lastToast());
        ShadowToast.reset();
        click(guest, R.id.item_pd_buy);
        assertEquals("您还没有登录,请先登录！", lastToast());

        logInNewUser();
        ShadowToast.reset();
        ProductDetailsActivity page = open(intent);
        Dialog count = dialog(page, R.id.img_three);
        count.findViewById(R.id.jian).performClick(); // never below 1
        assertEquals("1", ((TextView) count.findViewById(R.id.dialog_shu)).getText().toString());
        Dialog address = dialog(page, R.id.img_four);
        address.findViewById(R.id.dialog_pd_dizhifinish).performClick(); // empty: no address
        assertEquals("请填写收货地址", textOf(page, R.id.dp_dizhi));
        click(page, R.id.item_pd_buy); // neither param nor address
        shadowOf((ListView) dialog(page, R.id.img_one).findViewById(R.id.dialog_pd_listview)).performItemClick(0);
        click(page, R.id.item_pd_buy); // a param, no address
        MyBoughtActivity bought = Robolectric.buildActivity(MyBoughtActivity.class).setup().get();
        waitFor(() -> bought.findViewById(R.id.tv_tips).getVisibility() == View.VISIBLE); // no purchase recorded
        assertNull(shadowOf(page).getNextStartedActivity());
        assertNull(lastToast()); // nothing was sent either
    }
}
