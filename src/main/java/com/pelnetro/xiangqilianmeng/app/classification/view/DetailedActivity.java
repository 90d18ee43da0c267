/*
 * Opens a category's detail screen. It reads the category value from the launching intent, titles
 * the bar with it, and shows three DetaileListFragement tabs, one per sort order. Each tab gets
 * its sort number (1 to 3), the same category value and the saved user name.
 */
package com.pelnetro.xiangqilianmeng.app.classification.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.app.classification.adater.DetailedViewPagerAdapter;
import com.pelnetro.xiangqilianmeng.base.BaseActivity;
import com.pelnetro.xiangqilianmeng.utils.SharePreferenceUtils;
import com.pelnetro.xiangqilianmeng.utils.ShowPageTitleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页
 */
public class DetailedActivity extends BaseActivity {

    @BindView(R.id.da_tablayout)
    TabLayout da_tablayout;
    @BindView(R.id.da_viewpager)
    ViewPager da_viewpager;

    private DetaileListFragement tab1, tab2, tab3;
    public int page;

    private List<Fragment> fragmentList = new ArrayList<>();
    private String[] title = new String[]{"综合排序", "销量优先", "最多收藏"};
    private DetailedViewPagerAdapter adapter;
    private String userId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed);
        ButterKnife.bind(this);
        userId=SharePreferenceUtils.getUserName();
        // The intent must carry a bundle under "bun"; without one this line throws
        // NullPointerException, and a missing "data" key reads as 0.
        page = getIntent().getBundleExtra("bun").getInt("data");
        setBarTitle(ShowPageTitleUtils.showTitle(page));
        // A limit of 2 keeps both neighbouring pages alive, so all three tabs stay created and
        // none reloads when the user swipes back to it.
        da_viewpager.setOffscreenPageLimit(2);
        initViewPager();
        showBack();
    }

    //初始化加载fragment
    private void initViewPager() {
        // i takes the values 1, 2 and 3, one per title, and becomes each fragment's sort order.
        for (int i = 1; i < 4; i++) {
            fragmentList.add(DetaileListFragement.newInstance(i, page, userId));
        }
        adapter = new DetailedViewPagerAdapter(getSupportFragmentManager(), this, title, fragmentList);
        da_viewpager.setAdapter(adapter);
        da_tablayout.setupWithViewPager(da_viewpager);

    }
}
