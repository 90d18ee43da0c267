package com.pelnetro.xiangqilianmeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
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
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        activity.menu.performClick();
        DrawerLayout drawer = activity.findViewById(R.id.dl);
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            activity.getWindow().getDecorView().draw(canvas); // the drawer slides as it is drawn
            return drawer.isDrawerOpen(Gravity.LEFT);
        });

        activity.findViewById(R.id.ll_write).performClick();
        assertEquals("您还没有登录,请先登录！", lastToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        SharePreferenceUtils.saveUserName("13800000001");
        activity.findViewById(R.id.ll_write).performClick();
        assertEquals(WriteMessageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
