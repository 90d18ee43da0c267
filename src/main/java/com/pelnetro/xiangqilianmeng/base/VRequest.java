/*
 * Result listener for screens: a typed object on success, or a message string on any failure.
 */
package com.pelnetro.xiangqilianmeng.base;

public interface VRequest {
    void requestSuccess(Object classObject);

    void requestErrorCode(String objectString);
}
