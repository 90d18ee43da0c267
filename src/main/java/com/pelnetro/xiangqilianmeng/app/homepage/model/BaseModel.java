package com.pelnetro.xiangqilianmeng.app.homepage.model;

import com.pelnetro.xiangqilianmeng.base.ReturnHeader;

/**
 * Answer of modifyCollection (the collection toggle); only the header.
 */
public class BaseModel extends ReturnHeader {
}
