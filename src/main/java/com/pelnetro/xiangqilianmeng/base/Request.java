package com.pelnetro.xiangqilianmeng.base;

import android.content.Context;

import java.io.File;
import java.util.Map;

/**
 * One network call as BaseController builds it and HttpUtils sends it.
 */
public class Request {
    private VRequest vRequest;
    private Context context;
    private Map<String, String> parameter;
    private Class dataType;
    private File file;
    private String url;
    private Constant.RequestMethod type;
    private IRequest iRequest;

    public VRequest getvRequest() {
        return vRequest;
    }

    public void setvRequest(VRequest vRequest) {
        this.vRequest = vRequest;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Map<String, String> getParameter() {
        return parameter;
    }

    public void setParameter(Map<String, String> parameter) {
        this.parameter = parameter;
    }

    public Class getDataType() {
        return dataType;
    }

    public void setDataType(Class dataType) {
        this.dataType = dataType;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Constant.RequestMethod getType() {
        return type;
    }

    public void setType(Constant.RequestMethod type) {
        this.type = type;
    }

    public IRequest getIRequest() {
        return iRequest;
    }

    public void setIRequest(IRequest iRequest) {
        this.iRequest = iRequest;
    }
}
