package com.pelnetro.xiangqilianmeng.app.personal.model;

/**
 * getMoreNews request; messageId is the id cursor, -1 from the start.
 */
public class MyMessageQueryModel {
    private String messageId;

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
