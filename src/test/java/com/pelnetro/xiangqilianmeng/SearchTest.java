/*
 * Robolectric tests for search. FindActivity shows hot words, pinyin suggestions and a history
 * stored in SharePreferenceUtils. A search starts SearchResultActivity with the word in the data
 * extra, which the search helper checks and returns. The first test goes from a hot word to a
 * product, then through suggestions and deleting history. The second pages through results by
 * dragging the loader. The third checks the ten-word history limit and the empty-word case.
 */
package com.pelnetro.xiangqilianmeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnetro.xiangqilianmeng.app.classification.view.FindActivity;
import com.pelnetro.xiangqilianmeng.app.classification.view.SearchResultActivity;
import com.pelnetro.xiangqilianmeng.app.homepage.view.ProductDetailsActivity;
import com.pelnetro.xiangqilianmeng.utils.SharePreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class SearchTest extends AppTestBase {

    @Test
    public void hotWordsSuggestionsHistoryAndAResultOpensTheProduct() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // One old word is seeded so the history order can be checked after a new search.
        SharePreferenceUtils.savaHistory(new ArrayList<>(List.of("旧词")));
        MainActivity main = mainActivityOnPage(1).get();
        ActivityController<FindActivity> ctl = Robolectric.buildActivity(FindActivity.class, startedByClick(main, R.id.cm_textview)).setup();
        FindActivity find = ctl.get();

        ViewGroup tags = find.findViewById(R.id.find_gridview);
        // Hot words load asynchronously, and the wait ends once a tag reads 扳手.
        waitFor(() -> texts(tags).contains("扳手|"));
        resetDoubleClickGuard();
        // The grid's children are TextViews, so each tag's own text is compared and only the match
        // is clicked.
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (((TextView) tags.getChildAt(i)).getText().toString().equals("扳手")) tags.getChildAt(i).performClick();
        }
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, search(find, "扳手")).setup().get();
        ListView rows = results.findViewById(R.id.search_result_listview);
        waitFor(() -> rows.getChildCount() > 0);
        assertTrue(texts(rows).startsWith("活动扳手|"));
        rows.getChildAt(0).performClick();
        Intent product = shadowOf(results).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        // The result row passes the goods uid 3 and its name to the product page.
        assertEquals("3", product.getStringExtra("uid"));
        assertEquals("活动扳手", product.getStringExtra("goodsName"));

        // typing pinyin suggests the category words whose pinyin holds it, those starting with it first
        EditText edit = find.findViewById(R.id.input_edit);
        ListView suggestions = find.findViewById(R.id.auto_list);
        edit.setText("jin");
        waitFor(() -> suggestions.getChildCount() == 3);
        // For jin: 金密封件 (jin mi feng jian) and 金属加工 (jin shu jia gong) start with it. 五金工具 (wu jin
        // gong ju) only contains it, so it comes last.
        assertEquals("金密封件|金属加工|五金工具|", texts(suggestions));
        // While suggestions show, the aaa block is hidden.
        assertEquals(View.GONE, find.findViewById(R.id.aaa).getVisibility());
        suggestions.performItemClick(suggestions.getChildAt(1), 1, 1);
        assertEquals("金属加工", edit.getText().toString());
        assertEquals(View.GONE, suggestions.getVisibility());

        resetDoubleClickGuard();
        find.findViewById(R.id.find_btn).performClick();
        search(find, "金属加工");
        ctl.pause().stop().restart().start().resume(); // back from the results
        ListView history = find.findViewById(R.id.find_listview);
        edit.setText(""); // an empty box shows the hot words and the history again
        // The newest search comes first, so 金属加工 precedes the seeded 旧词.
        waitFor(() -> texts(history).equals("金属加工|旧词|"));
        // The x on row 1 removes that word from both the list and the stored history.
        history.getChildAt(1).findViewById(R.id.item_findtime_x).performClick();
        waitFor(() -> texts(history).equals("金属加工|"));
        assertEquals(List.of("金属加工"), SharePreferenceUtils.getHistory());
        // Clearing empties the stored history and hides both the history label and the clear
        // button.
        find.findViewById(R.id.find_qingchulishi).performClick();
        waitFor(() -> history.getChildCount() == 0);
        assertEquals(List.of(), SharePreferenceUtils.getHistory());
        assertEquals(View.GONE, find.findViewById(R.id.find_lishi_text).getVisibility());
        assertEquals(View.GONE, find.findViewById(R.id.find_qingchulishi).getVisibility());
    }

    @Test
    public void resultsRefreshAndLoadMoreUntilNoMoreData() {
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("data", "电")).setup().get();
        ListView rows = results.findViewById(R.id.search_result_listview);
        // The loader wraps the list: child 0 is the refresh header and child 2 the load-more
        // footer.
        ViewGroup loader = (ViewGroup) rows.getParent();
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(8, rows.getAdapter().getCount()); // all of one page

        Object before = rows.getAdapter();
        // Dragging down from y 50 to 300 pulls to refresh.
        drag(loader, 20, 50, 20, 300);
        assertEquals("正在刷新...", ((TextView) loader.getChildAt(0)).getText().toString());
        // The refresh is done once the adapter object is replaced and the header hidden.
        waitFor(() -> rows.getAdapter() != before && loader.getChildAt(0).getVisibility() == View.GONE);
        assertEquals(8, rows.getAdapter().getCount());

        // Selecting the last row scrolls the list to its end, which an upward pull needs to mean
        // load-more.
        rows.setSelection(7);
        waitFor(() -> !rows.canScrollVertically(1));
        for (int i = 0; i < 2; i++) { // the next page is empty each time: the rows stay
            drag(loader, 20, 300, 20, 50);
            assertEquals("正在加载...", ((TextView) loader.getChildAt(2)).getText().toString());
            waitFor(() -> loader.getChildAt(2).getVisibility() == View.GONE);
            assertEquals(8, rows.getAdapter().getCount());
        }
    }

    @Test
    public void historyKeepsTenNewestFirstAndAHistoryWordSearches() {
        List<String> old = new ArrayList<>();
        for (int i = 0; i < 10; i++) old.add("词" + i);
        // Ten stored words fill the history to its limit.
        SharePreferenceUtils.savaHistory(old);
        ActivityController<FindActivity> ctl = Robolectric.buildActivity(FindActivity.class).setup();
        FindActivity find = ctl.get();
        ListView history = find.findViewById(R.id.find_listview);
        ((EditText) find.findViewById(R.id.input_edit)).setText("新词");
        resetDoubleClickGuard();
        find.findViewById(R.id.find_btn).performClick();
        search(find, "新词");
        // Worked example: with 词0 to 词9 stored, searching 新词 puts it first and drops 词9, the
        // oldest, so ten words remain.
        List<String> now = new ArrayList<>(old.subList(0, 9));
        now.add(0, "新词");
        assertEquals(now, SharePreferenceUtils.getHistory());
        ctl.pause().stop().restart().start().resume(); // back from the results
        ((EditText) find.findViewById(R.id.input_edit)).setText("");
        // The rows follow the stored order, joined by '|' with a trailing one.
        waitFor(() -> texts(history).equals(String.join("|", now) + "|"));

        // Row 3 of 新词, 词0, 词1, 词2 … is 词2. Tapping a history word's text searches it directly.
        history.getChildAt(3).findViewById(R.id.item_findtime_text).performClick();
        search(find, "词2");

        // an empty box still opens the results (no history): the server refuses the empty word
        resetDoubleClickGuard();
        find.findViewById(R.id.find_btn).performClick();
        Robolectric.buildActivity(SearchResultActivity.class, search(find, "")).setup();
        waitFor(() -> "搜索内容不能为空".equals(lastToast()));
        // The refused empty search leaves the history unchanged.
        assertEquals(now, SharePreferenceUtils.getHistory());
    }

    /** The next started activity is the results page for the word. */
    private static Intent search(Activity from, String word) {
        // getNextStartedActivity also removes the intent, so each call consumes one started
        // activity.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(word, i.getStringExtra("data"));
        return i;
    }
}
