package com.jalnoren.plugin.parentcenter.bean;

/**
 * 护眼休息设置（服务器应答的类型，其字段没有代码读取）
 */
public class RestBean {
}
