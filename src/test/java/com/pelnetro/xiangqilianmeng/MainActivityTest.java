/*
 * Checks that the main screen's four tabs follow its pager and title bar, and that the forum
 * drawer's write entry needs a saved user name.
 */
package com.pelnetro.xiangqilianmeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.pelnetro.xiangqilianmeng.app.bbs.view.WriteMessageActivity;
import com.pelnetro.xiangqilianmeng.utils.SharePreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {

    @Test
    public void tabsAndPagerFollowEachOtherAndTitlesChange() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommonTabLayout tabs = activity.findViewById(R.id.ct_tablayout);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(4, tabs.getTabCount());
        assertEquals("襄企联盟", activity.title.getText().toString());

        // Moving the pager must select the matching tab and change the title; the menu button
        // shows on the forum page and not on the personal page.
        pager.setCurrentItem(2);
        assertEquals(2, tabs.getCurrentTab());
        assertEquals("论坛", activity.title.getText().toString());
        assertEquals(View.VISIBLE, activity.menu.getVisibility());

        pager.setCurrentItem(3);
        assertEquals("个人中心", activity.title.getText().toString());
        assertFalse(activity.menu.getVisibility() == View.VISIBLE);
    }

    @Test
    public void drawerEntriesNeedLogin() {
        MainActivity activity = mainActivityOnPage(2).get();
        openDrawer(activity);

        // With no user saved, the click starts nothing and toasts; once a name is saved, the same
        // click starts WriteMessageActivity.
        assertNull(startedByClick(activity, R.id.ll_write));
        assertEquals("您还没有登录,请先登录！", lastToast());

        SharePreferenceUtils.saveUserName("13800000001");
        assertEquals(WriteMessageActivity.class.getName(),
                startedByClick(activity, R.id.ll_write).getComponent().getClassName());
    }
}
