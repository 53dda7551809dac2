package com.jalnoren.plugin.parentcenter.bean;

/**
 * 版本信息（服务器应答的类型，其字段没有代码读取）
 */
public class VersionBean {
}
