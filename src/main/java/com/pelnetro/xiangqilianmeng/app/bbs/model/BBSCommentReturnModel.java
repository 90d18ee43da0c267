/*
 * Carries one page of comments as the ReturnHeader fields plus a list of BBSCommentModel rows,
 * which BBSDetailActivity adds to the comments it shows.
 */
package com.pelnetro.xiangqilianmeng.app.bbs.model;

import com.pelnetro.xiangqilianmeng.base.ReturnHeader;

import java.util.List;

public class BBSCommentReturnModel extends ReturnHeader{
    private List<BBSCommentModel> contents;

    public List<BBSCommentModel> getContents() {
        return contents;
    }

    public void setContents(List<BBSCommentModel> contents) {
        this.contents = contents;
    }
}
