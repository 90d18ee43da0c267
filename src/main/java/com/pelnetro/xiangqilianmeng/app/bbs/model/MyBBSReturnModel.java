/*
 * Holds a post list response as the ReturnHeader fields plus a list of BBSModel rows;
 * BBSHomeReturnModel and MyJoinBBSReturnModel subclass it and add nothing.
 */
package com.pelnetro.xiangqilianmeng.app.bbs.model;

import com.pelnetro.xiangqilianmeng.base.ReturnHeader;

import java.util.List;

public class MyBBSReturnModel extends ReturnHeader {
    private List<BBSModel> contents;

    public List<BBSModel> getContents() {
        return contents;
    }

    public void setContents(List<BBSModel> contents) {
        this.contents = contents;
    }
}
