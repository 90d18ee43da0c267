// Small stand-in written for this project for the NestRefresh library (not the library itself).
package cn.appsdream.nestrefresh.normalstyle;

import android.view.View;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;

public class NestRefreshLayout extends AbsRefreshLayout {
    /** Puts itself in place of the list view in the list's parent. */
    public NestRefreshLayout(View listView) {
        super(listView);
    }
}
