/*
 * Hosts the app's main screen: a four-page ViewPager of fragments kept in step with a bottom
 * CommonTabLayout, plus a left drawer whose three entries open the user's posts, joined posts and
 * a new-post screen. onCreate binds the views, then builds the tabs, then the pager, then the
 * drawer. Picking a tab moves the pager, and a page change moves the tab, sets the bar title and
 * shows or hides the top-right menu. The drawer entries only open their screens when the user is
 * logged in.
 */
package com.pelnetro.xiangqilianmeng;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelnetro.xiangqilianmeng.app.bbs.view.BBSFragment;
import com.pelnetro.xiangqilianmeng.app.bbs.view.MyBBSActivity;
import com.pelnetro.xiangqilianmeng.app.bbs.view.MyJoinActivity;
import com.pelnetro.xiangqilianmeng.app.bbs.view.WriteMessageActivity;
import com.pelnetro.xiangqilianmeng.app.classification.view.ClassificationMain;
import com.pelnetro.xiangqilianmeng.app.homepage.view.MainHomePage;
import com.pelnetro.xiangqilianmeng.app.personal.view.ProfileActivity;
import com.pelnetro.xiangqilianmeng.app.personal.view.UserCenterFragment;
import com.pelnetro.xiangqilianmeng.base.BaseActivity;
import com.pelnetro.xiangqilianmeng.utils.IntentUtils;
import com.pelnetro.xiangqilianmeng.utils.SharePreferenceUtils;
import com.pelnetro.xiangqilianmeng.utils.TabEntity;
import com.pelnetro.xiangqilianmeng.utils.ToastUtils;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    // 底部tablayout
    @BindView(R.id.ct_tablayout)
    CommonTabLayout tabLayout;
    // viewpager
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    // 四个页面
    private MainHomePage tab1;
    private ClassificationMain tab2;
    private BBSFragment bbs;
    private UserCenterFragment mUserCenterFragment;

    // 将四个页面装入viewpager中
    private ArrayList<Fragment> mFragments;

    // 底部TabLayout的标题
    private String[] mTitles = { "首页", "分类", "论坛", "商户"};
    /**
     * Both icon arrays are indexed in parallel with mTitles, and initTabLayout loops over
     * mTitles.length, so each array needs at least as many entries as there are titles.
     */
    private int[] mIconUnselectIds = { R.drawable.main_bottom_tab1_dark, R.drawable.main_bottom_tab2_dark,
            R.drawable.main_bottom_tab3_dark, R.drawable.main_bottom_tab4_dark};
    private int[] mIconSelectIds = { R.drawable.main_bottom_tab1, R.drawable.main_bottom_tab2,  R.drawable.main_bottom_tab3,R.drawable.main_bottom_tab4 };


    private ArrayList<CustomTabEntity> tabBeanList;

    private LinearLayout ll_my_bbs;
    private LinearLayout ll_my_join;
    private LinearLayout ll_write;

    /**
     * Set at the end of onCreate to the most recently created MainActivity, which gives other
     * classes a static handle to it; nothing in this class clears it.
     */
    public static MainActivity instance;
    /**
     * 抽屉控件
     */
    private DrawerLayout dl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Log.v("sheng","onCreat");
        // Must run after setContentView so the @BindView fields can be found in the inflated
        // layout; tabLayout and viewpager stay null until then.
        ButterKnife.bind(this);//初始化黄油刀控件绑定框架
        setBarTitle("襄企联盟");
        // Tabs are built before the pager because initViewpager may select page 3, and that page
        // listener calls tabLayout.setCurrentTab, which expects the tab data to be set.
        initTabLayout();
        initViewpager();
        initDrawerLayout();
        instance = this;
    }

    @Override
	protected void onStart() {
		super.onStart();
        Log.v("sheng","onStart");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
        Log.v("sheng","onResume");
    }

	/**
	 * 初始化左侧抽屉菜单
	 */
    private void initDrawerLayout(){
        dl = (DrawerLayout) findViewById(R.id.dl);

        ll_my_bbs = (LinearLayout) findViewById(R.id.ll_my_bbs);
        // All three drawer entries share this activity's onClick, which tells them apart by view
        // id.
        ll_my_bbs.setOnClickListener(this);
        ll_my_join = (LinearLayout) findViewById(R.id.ll_my_join);
        ll_my_join.setOnClickListener(this);
        ll_write = (LinearLayout) findViewById(R.id.ll_write);
        ll_write.setOnClickListener(this);

        // 关闭手势滑动
        dl.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Called by the base activity for the bar's menu action; with swipe gestures locked, this
     * toggle is the only path in this class that opens or closes the left drawer.
     */
    @Override
    public void onClickMenu() {
        if (dl.isDrawerOpen(Gravity.LEFT)) {
            dl.closeDrawer(Gravity.LEFT);
        } else {
            dl.openDrawer(Gravity.LEFT);
        }
    }


    /**
     * 初始化viewpage
     */
    private void initViewpager(){

        // 把四个Fragment加入到list中，用于初始化viewpager
        mFragments = new ArrayList<>();
        tab1 = new MainHomePage();
        tab2 = new ClassificationMain();
        bbs = new BBSFragment();
        mUserCenterFragment = new UserCenterFragment();
        // Insertion order fixes page indexes 0 to 3, which must match the tab order in mTitles and
        // the positions handled in onPageSelected.
        mFragments.add(tab1);
        mFragments.add(tab2);
        mFragments.add(bbs);
        mFragments.add(mUserCenterFragment);

        viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // With four pages, a limit of 3 keeps every other page alive from any position, so
        // switching tabs does not destroy and recreate a page's view.
        viewpager.setOffscreenPageLimit(3);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step after a swipe; a tab tap also arrives here once
                // onTabSelect has moved the pager.
                tabLayout.setCurrentTab(position);
                // 只有论坛页面显示右上角菜单
                switch (position) {
                    case 2:
                        showMenu();
                        setBarTitle("论坛");
                        break;
                    case 3:
                        hideMenu();
                        setBarTitle("个人中心");
                        break;
                    default:
                        hideMenu();
                        setBarTitle("襄企联盟");
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //判断是否刚点击了注销按钮
        if(ProfileActivity.logout) {
            // When ProfileActivity.logout is set, the pager opens on page 3, the user-center page;
            // this class only reads that flag and never resets it.
            viewpager.setCurrentItem(3);
        }else {
            viewpager.setCurrentItem(0);
        }
    }

    /**
     * 初始化底部tablayout
     */
    private void initTabLayout() {
        tabBeanList = new ArrayList<CustomTabEntity>();

        for (int i = 0; i < mTitles.length; i++) {

            // Each entry pairs title i with its selected and unselected icons; for example, index
            // 2 gives 论坛 with main_bottom_tab3 and main_bottom_tab3_dark.
            tabBeanList.add(new TabEntity(mTitles[i],mIconSelectIds[i],mIconUnselectIds[i]));
        }

        tabLayout.setTabData(tabBeanList);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moving the pager fires onPageSelected, which then updates the title and menu, so
                // tab taps and swipes go through one path.
                viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // 默认显示第一页
        tabLayout.setCurrentTab(0);
    }


    /**
     * viewpager设置适配器
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return  mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {

            // Returns the prebuilt instance rather than creating one; FragmentPagerAdapter only
            // calls this when no fragment is already attached for that position.
            return  mFragments.get(position);
        }
    }

    @Override
    public void onClick(View view) {
        // The login check comes first, so a logged-out user only sees the toast and none of the
        // three screens opens.
        if(!SharePreferenceUtils.isLogined()){
            ToastUtils.showShort("您还没有登录,请先登录！");
        }else{
            switch (view.getId()){
                case R.id.ll_my_bbs:
                    new IntentUtils(this, MyBBSActivity.class).noParametersIntent();
                    break;
                case R.id.ll_my_join:
                    new IntentUtils(this, MyJoinActivity.class).noParametersIntent();
                    break;
                case R.id.ll_write:
                    new IntentUtils(this, WriteMessageActivity.class).noParametersIntent();
                    break;
            }
        }
    }
}
