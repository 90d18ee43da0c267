package com.pelnetro.xiangqilianmeng.app.bbs.model;

/**
 * 我参与的帖子返回实体类
 */
public class MyJoinBBSReturnModel extends MyBBSReturnModel {

}
