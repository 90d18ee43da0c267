/*
 * Wraps each server endpoint in one public method, and every one of those methods runs the same
 * three inherited calls in a fixed order: objectToJson with the caller's arguments, prepare with
 * an endpoint path and request method, then start. The paths live in private string fields, one
 * per method, and are never changed after construction. Only registerForBusiness and modifyAvatar
 * take an extra file argument and use IMG_UPLOAD; the other methods send POST. Neither prepare nor
 * start receives the body, so objectToJson has to run first in each method.
 */
package com.pelnetro.xiangqilianmeng.app.controller;

import android.content.Context;

import com.pelnetro.xiangqilianmeng.base.BaseController;
import com.pelnetro.xiangqilianmeng.base.Constant;
import com.pelnetro.xiangqilianmeng.base.VRequest;

import java.io.File;

/**
 * Thin request layer: each public method targets one endpoint. The object argument is the request
 * body source, and dataType is passed along to the base class with it. None of these methods
 * return a value.
 */
public class HttpController extends BaseController {

    /**
     * Paths hold only slash-separated segments with no scheme or host, so renaming an endpoint on
     * the server means editing just the matching field.
     */
    private String loginUrl = "account/user/login";
    private String registerUrl = "account/user/signUp";
    private String getUserInfoUrl = "account/user/getMyInfo";
    private String resetPasswordUrl = "account/user/forgetPassword";
    private String updatePersonalInfoUrl = "account/user/changePersonalNews";

    private String getMyCollectionUrl = "account/user/getMyCollections";

    private String getMyBoughtUrl = "account/user/getMyPurchase";

    private String getMySoldUrl = "account/user/getMySold";

    private String getMyMessageUrl = "account/user/getMoreNews";

    /**
     * This path sits under shop/merchant, unlike the account and forum paths around it, even
     * though the method that uses it is grouped with the user methods.
     */
    private String cancelMyCollectionUrl = "shop/merchant/modifyCollection";

    private String modifyAvatarUrl = "account/user/updateAvatar";

    private String registerForBusinessUrl = "account/user/signUpMerChant";

    private String getMyBBSUrl = "forum/posts/getMyPost";

    private String getMyJoinBBSUrl = "forum/posts/myTakePartInPost";

    private String publishNewBBSUrl = "forum/posts/publishPost";

    private String getHomeBBSUrl = "forum/posts/getIndexPost";

    private String getBBSCommentUrl = "forum/posts/getPostComments";

    private String sendBBSCommentUrl = "forum/posts/commentPost";

    private String getTopBBSUrl = "forum/posts/getTopPost";

    /**
     * Passes only the Context up; the overload below also hands a caller-chosen VRequest to the
     * base class.
     */
    public HttpController(Context mContext) {
        super(mContext);
    }

    public HttpController(Context mContext, VRequest mVRequest) {
        super(mContext, mVRequest);
    }

    /**
     * Shared pattern for the POST methods below: the body comes from object and dataType, then the
     * path and method are bound, then the request is started.
     */
    public void getUserInfo(Object object, Class dataType) {
        objectToJson(object, dataType);
        prepare(getUserInfoUrl, Constant.RequestMethod.POST);
        start();
    }

    public void resetPassword(Object object, Class dataType) {
        objectToJson(object, dataType);
        prepare(resetPasswordUrl, Constant.RequestMethod.POST);
        start();
    }

    public void login(Object object, Class dataType) {
        objectToJson(object, dataType);
        prepare(loginUrl, Constant.RequestMethod.POST);
        start();
    }

    public void register(Object object, Class dataType) {
        objectToJson(object, dataType);
        prepare(registerUrl, Constant.RequestMethod.POST);
        start();
    }

    /**
     * The file arrives as a path string here, while modifyAvatar takes a File; both use the
     * three-argument objectToJson so the file travels with the body before prepare selects
     * IMG_UPLOAD.
     */
    public void registerForBusiness(Object object, String filePath, Class dataType) {
        objectToJson(object, filePath, dataType);
        prepare(registerForBusinessUrl, Constant.RequestMethod.IMG_UPLOAD);
        start();
    }

    public void updatePersonalInfo(Object object, Class dataType) {
        objectToJson(object, dataType);
        prepare(updatePersonalInfoUrl, Constant.RequestMethod.POST);
        start();
    }

    /**
     * Same flow as registerForBusiness, but the File object itself is passed along with the body.
     */
    public void modifyAvatar(Object object, File file, Class dataType) {
        objectToJson(object, file, dataType);
        prepare(modifyAvatarUrl, Constant.RequestMethod.IMG_UPLOAD);
        start();
    }

    public void getMyCollection(Object object, Class dataType) {
        objectToJson(object, dataType);
        prepare(getMyCollectionUrl, Constant.RequestMethod.POST);
        start();
    }

    public void cancelMyCollection(Object object, Class dataType) {
        objectToJson(object, dataType);
        prepare(cancelMyCollectionUrl, Constant.RequestMethod.POST);
        start();
    }

    public void getMyBought(Object object, Class dataType) {
        objectToJson(object, dataType);
        prepare(getMyBoughtUrl, Constant.RequestMethod.POST);
        start();
    }

    public void getMySold(Object object, Class dataType) {
        objectToJson(object, dataType);
        prepare(getMySoldUrl, Constant.RequestMethod.POST);
        start();
    }

    /**
     * Uses the getMoreNews path, so a change to message fetching on the server side maps to
     * getMyMessageUrl, not to a field named after news.
     */
    public void getMyMessage(Object object, Class dataType) {
        objectToJson(object, dataType);
        prepare(getMyMessageUrl, Constant.RequestMethod.POST);
        start();
    }

    public void getMyBBS(Object object, Class dataType) {
        objectToJson(object, dataType);
        prepare(getMyBBSUrl, Constant.RequestMethod.POST);
        start();
    }

    public void getMyJoinBBS(Object object, Class dataType) {
        objectToJson(object, dataType);
        prepare(getMyJoinBBSUrl, Constant.RequestMethod.POST);
        start();
    }

    /**
     * Creating a post and reading posts both use POST here, so the method alone does not separate
     * writes from reads; the path does.
     */
    public void publishNewBBS(Object object, Class dataType) {
        objectToJson(object, dataType);
        prepare(publishNewBBSUrl, Constant.RequestMethod.POST);
        start();
    }

    public void getHomeBBS(Object object, Class dataType) {
        objectToJson(object, dataType);
        prepare(getHomeBBSUrl, Constant.RequestMethod.POST);
        start();
    }

    public void getBBSComment(Object object, Class dataType) {
        objectToJson(object, dataType);
        prepare(getBBSCommentUrl, Constant.RequestMethod.POST);
        start();
    }

    public void sendBBSComment(Object object, Class dataType) {
        objectToJson(object, dataType);
        prepare(sendBBSCommentUrl, Constant.RequestMethod.POST);
        start();
    }

    public void getTopBBS(Object object, Class dataType) {
        objectToJson(object, dataType);
        prepare(getTopBBSUrl, Constant.RequestMethod.POST);
        start();
    }
}
