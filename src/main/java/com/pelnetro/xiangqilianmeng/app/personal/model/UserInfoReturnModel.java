/*
 * Extends ReturnHeader with one PersonalInfoModel as contents, a single object rather than the
 * list that the other return models carry.
 */
package com.pelnetro.xiangqilianmeng.app.personal.model;

import com.pelnetro.xiangqilianmeng.base.ReturnHeader;

public class UserInfoReturnModel extends ReturnHeader {

    private PersonalInfoModel contents;

    public PersonalInfoModel getContents() {
        return contents;
    }

    public void setContents(PersonalInfoModel contents) {
        this.contents = contents;
    }
}
