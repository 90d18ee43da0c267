package com.pelnetro.xiangqilianmeng.app.bbs.model;

/**
 * 置顶帖子返回类：与社区首页帖子同形，以类型区分两种返回
 */
public class TopBBSReturnModel extends BBSHomeReturnModel {

}
