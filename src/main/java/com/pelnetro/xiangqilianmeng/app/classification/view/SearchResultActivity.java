/*
 * Shows paged search results for the keyword passed in the "data" intent extra. initHttp sends the
 * keyword and the current page to SeachContorller, and requestSuccess receives the reply. The
 * first non-empty page builds the adapter, and later pages are appended. NestRefreshLayout drives
 * the paging: a pull-to-refresh resets to page 1 and a load-more asks for the next page. Tapping a
 * row opens ProductDetailsActivity for that item.
 */
package com.pelnetro.xiangqilianmeng.app.classification.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;
import cn.appsdream.nestrefresh.base.OnPullListener;
import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.app.classification.adater.SearchResultAdapter;
import com.pelnetro.xiangqilianmeng.app.classification.contorller.SeachContorller;
import com.pelnetro.xiangqilianmeng.app.classification.model.UploadSearchGoods;
import com.pelnetro.xiangqilianmeng.app.classification.model.searchGoodsModel;
import com.pelnetro.xiangqilianmeng.app.homepage.view.ProductDetailsActivity;
import com.pelnetro.xiangqilianmeng.base.BaseActivity;
import com.pelnetro.xiangqilianmeng.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity implements OnPullListener, SearchResultAdapter.SearchInterface{

    @BindView(R.id.search_result_listview)
    ListView search_result_listview;
    /**
     * Replaced by page 1's result list and appended to on later pages; the adapter is built on it.
     */
    private List<searchGoodsModel.Contents>datalist = new ArrayList<>();
    private SearchResultAdapter adapter;
    private String searchkey;
    /**
     * The next page to request. It starts at 1 and is raised only after a non-empty reply.
     */
    private int page = 1;
    AbsRefreshLayout mLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchresult);
        showBack();
        setBarTitle("搜索结果");
        ButterKnife.bind(this);
        searchkey = getIntent().getStringExtra("data");
        mLoader = new NestRefreshLayout(search_result_listview);
        mLoader.setOnLoadingListener(this);
        // Both pull directions are on: a top pull calls onRefresh and a bottom pull calls
        // onLoading.
        mLoader.setPullLoadEnable(true);
        mLoader.setPullRefreshEnable(true);
        initHttp();
    }

    private void initHttp(){
        UploadSearchGoods data = new UploadSearchGoods();
        data.setSearchStr(searchkey);
        data.setPage(page);
        new SeachContorller(this).httpToSearchGoods(data);
    }

    private void initList(){
        adapter = new SearchResultAdapter(this,datalist,this);
        search_result_listview.setAdapter(adapter);
    }

    @Override
    public void requestSuccess(Object obj) {
        super.requestSuccess(obj);
        if (obj instanceof searchGoodsModel){
            searchGoodsModel resultdata = (searchGoodsModel)obj;
            // Example: page 1 returns 5 items, so datalist becomes that list, the adapter is built
            // and page goes to 2. A load-more then asks for page 2, appends its items and sets
            // page to 3. An empty reply leaves the list and page unchanged.
            if (resultdata.getContents().size()!=0){
                if (page == 1){
                    // The adapter is made only here, so it exists only once a page-1 request has
                    // returned items.
                    datalist = resultdata.getContents();
                    initList();
                }else {
                    datalist.addAll(resultdata.getContents());
                }
                page++;
                adapter.notifyDataSetChanged();
            }
            //listloader不能再加载刚初始化的时候
            mLoader.onLoadFinished();
        }
    }

    @Override
    public void requestErrorCode(String errorMessage) {
        super.requestErrorCode(errorMessage);
        //listloader不能再加载刚初始化的时候
        mLoader.onLoadFinished();
        // Shows the server or network message to the user after the indicator stops.
        ToastUtils.showShort(errorMessage);
    }

    @Override
    public void onRefresh(AbsRefreshLayout absRefreshLayout) {
        // Resetting to 1 makes the next successful reply replace the list instead of appending to
        // it.
        page = 1;
        initHttp();
    }

    @Override
    public void onLoading(AbsRefreshLayout absRefreshLayout) {
        // Requests the current value of page, which is the page after the last non-empty reply.
        initHttp();
    }

    @Override
    public void searchIntent(int position) {
        // position indexes datalist, the same list the adapter displays.
        Intent intent = new Intent(this, ProductDetailsActivity.class);
        // The goods id is sent as a string in "uid" and the goods name in "goodsName".
        intent.putExtra("uid", ""+datalist.get(position).getId());
        intent.putExtra("goodsName", datalist.get(position).getGoodsName());
        startActivity(intent);
    }
}
