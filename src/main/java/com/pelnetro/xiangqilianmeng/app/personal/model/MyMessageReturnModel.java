/*
 * Extends ReturnHeader with a contents list of MessageModel entries, exposed through a plain
 * getter and setter.
 */
package com.pelnetro.xiangqilianmeng.app.personal.model;

import com.pelnetro.xiangqilianmeng.base.ReturnHeader;

import java.util.List;

public class MyMessageReturnModel extends ReturnHeader {

    private List<MessageModel> contents;

    public List<MessageModel> getContents() {
        return contents;
    }

    public void setContents(List<MessageModel> contents) {
        this.contents = contents;
    }

}
