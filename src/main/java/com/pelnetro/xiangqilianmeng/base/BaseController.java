/*
 * Builds one network request and turns the raw reply into a typed result for a VRequest listener.
 * Calls go in order on the shared Request: objectToJson serialises the payload under the "data"
 * parameter and records the reply class, and prepare sets the URL, the method and this controller
 * as the IRequest. Then start hands the Request to HttpUtils. Replies arrive through the IRequest
 * methods and are forwarded to the listener.
 */
package com.pelnetro.xiangqilianmeng.base;

import android.content.Context;
import android.util.Log;

import com.pelnetro.xiangqilianmeng.utils.HttpUtils;
import com.pelnetro.xiangqilianmeng.utils.JsonUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseController implements IRequest {
    private String message;
    private Request request;
    private Context mContext;
    private String stateCode;

    /**
     * The context must also implement VRequest, or this cast throws ClassCastException.
     */
    public BaseController(Context mContext) {
        this.mContext = mContext;
        request = new Request();
        request.setvRequest((VRequest) mContext);
        request.setContext(mContext);
    }

    public BaseController(Context mContext, VRequest vRequest) {
        this.mContext = mContext;
        request = new Request();
        request.setvRequest(vRequest);
    }

    /**
     * @param object   请求提交数据类
     * @param classObj 返回值数据类
     *                 网络请求框架。将类Json化
     */
    public void objectToJson(Object object, Class classObj) {
        String data = JsonUtils.beanToGson(object);
        Log.v("json数组为：", data + "");

        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("data", data);
        request.setParameter(parameter);
        request.setDataType(classObj);
    }



    public void objectToJson(Object object, String fileUrl , Class classObj) {
        String data = JsonUtils.beanToGson(object);
        Log.v("json数组为：", data + "");

        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("data", data);
        File file = new File(fileUrl);
        request.setFile(file);

        request.setParameter(parameter);
        request.setDataType(classObj);
    }

    public void objectToJson(Object object, File file , Class classObj) {
        String data = JsonUtils.beanToGson(object);
        Log.v("json数组为：", data + "");
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("data", data);
        request.setFile(file);
        request.setParameter(parameter);
        request.setDataType(classObj);
    }

    public void prepare(String apiName, Constant.RequestMethod type) {
        request.setUrl(Constant.SERVER + apiName);
        request.setType(type);
        Log.v("网络调用情况", "url为：" + request.getUrl() + "   访问方式为：" + request.getType());
        // This registration routes the reply back into the IRequest methods below.
        request.setIRequest(this);
    }

    public void start() {
        HttpUtils.request(request);
    }


    @Override
    public void requestSuccess(String objectString) {
        handleResult(objectString);
    }

    @Override
    public void requestErrorCode(String objectString) {
        request.getvRequest().requestErrorCode(objectString);
    }

    @Override
    public void requestDataIsNull(String objectString) {

    }

    @Override
    public void requestTimeout(String objectString) {
        // Timeouts, server errors and lost connections all reach the listener as requestErrorCode,
        // so it cannot tell them apart by callback.
        request.getvRequest().requestErrorCode(objectString);
    }

    @Override
    public void requestServerError(String objectString) {
        request.getvRequest().requestErrorCode(objectString);
    }

    @Override
    public void requestNoConnection(String objectString) {
        request.getvRequest().requestErrorCode(objectString);
    }

    public void handleResult(String result) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            // getString throws JSONException when a key is missing, so such replies go to the
            // catch below.
            stateCode = jsonObject.getString("stateCode");
            message = jsonObject.getString("message");
            // Only "N01" means success. The whole reply text is then mapped onto the class stored
            // by objectToJson.
            if (stateCode.equals("N01")) {
                Object classObject = JsonUtils.gsonToBean(result, request.getDataType());
                request.getvRequest().requestSuccess(classObject);
            } else {
                request.getvRequest().requestErrorCode(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Unparseable replies reach the listener as this fixed parse-failure message.
            request.getvRequest().requestErrorCode("数据解析失败");
        }
    }
}
