package com.pelnetro.xiangqilianmeng.base;

/**
 * Common head of every server answer; answers with contents extend it.
 */
public class ReturnHeader {
    private String stateCode;
    private String message;

    public String getStateCode() {
        return stateCode;
    }

    public String getMessage() {
        return message;
    }
}
