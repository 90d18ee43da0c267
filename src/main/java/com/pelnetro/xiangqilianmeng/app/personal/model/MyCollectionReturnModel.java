/*
 * Extends ReturnHeader with a contents list of MyCollectionBean, the same bean type that
 * MyCollectionAdapter renders one per row.
 */
package com.pelnetro.xiangqilianmeng.app.personal.model;

import com.pelnetro.xiangqilianmeng.base.ReturnHeader;

import java.util.List;

public class MyCollectionReturnModel extends ReturnHeader {

    private List<MyCollectionBean> contents;

    public List<MyCollectionBean> getContents() {
        return contents;
    }

    public void setContents(List<MyCollectionBean> contents) {
        this.contents = contents;
    }

}
