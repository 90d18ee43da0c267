/*
 * Extends ReturnHeader with a contents list of MySoldBean, the row type that MySoldAdapter binds.
 */
package com.pelnetro.xiangqilianmeng.app.personal.model;

import com.pelnetro.xiangqilianmeng.base.ReturnHeader;

import java.util.List;

public class MySoldReturnModel extends ReturnHeader {

    private List<MySoldBean> contents;

    public List<MySoldBean> getContents() {
        return contents;
    }

    public void setContents(List<MySoldBean> contents) {
        this.contents = contents;
    }

}
