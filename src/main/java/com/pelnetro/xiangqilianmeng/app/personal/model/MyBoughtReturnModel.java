/*
 * Extends ReturnHeader with a contents list of MyBoughtBean, the row type that MyBoughtAdapter
 * displays one per row.
 */
package com.pelnetro.xiangqilianmeng.app.personal.model;

import com.pelnetro.xiangqilianmeng.base.ReturnHeader;

import java.util.List;

public class MyBoughtReturnModel extends ReturnHeader {

    private List<MyBoughtBean> contents;

    public List<MyBoughtBean> getContents() {
        return contents;
    }

    public void setContents(List<MyBoughtBean> contents) {
        this.contents = contents;
    }

}
