package com.pelnetro.xiangqilianmeng.app.classification.db;

/**
 *
 检索功能
 输出:
 searchGoodsModel.java

 热门搜索:
 输入:
 null
 输出:
 HotKeyWordsModel.java

 分类首页功能和详情页：
 输入:
 UploadGoodsClassifyModel.java
 输出:
 GoodsClassifyModel.java
 收藏
 输入:
 UploadModifyCollection.java
 输出:
 BaseModel.java
 */
public class Explain {
}
