package com.pelnetro.xiangqilianmeng.app.bbs.model;

/**
 * 热门帖子及社区首页帖子返回类
 */
public class BBSHomeReturnModel extends MyBBSReturnModel {

}
