/*
 * Extends ReturnHeader with a single Avatar object as contents; the sample response in the comment
 * shows contents as an object holding one headPic string.
 */
package com.pelnetro.xiangqilianmeng.app.personal.model;

import com.pelnetro.xiangqilianmeng.base.ReturnHeader;

public class UpdateAvatarReturnModel extends ReturnHeader {

    /**
     * status : 1000
     * message : success
     * contents : {"headPic":"http://203.0.113.10/upload/example.png"}
     */


    private Avatar contents;

    public Avatar getContents() {
        return contents;
    }

    public void setContents(Avatar contents) {
        this.contents = contents;
    }


}
