/*
 * Outcome callbacks for the HTTP layer. BaseController implements them and registers itself on the
 * Request in prepare.
 */
package com.pelnetro.xiangqilianmeng.base;

public interface IRequest {
    void requestSuccess(String objectString);
    void requestDataIsNull(String objectString);
    void requestErrorCode(String objectString);
    void requestTimeout(String objectString);
    void requestServerError(String objectString);
    void requestNoConnection(String objectString);
}
