// Small stand-in written for this project for the SwipeMenuListView library (not the library itself).
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
