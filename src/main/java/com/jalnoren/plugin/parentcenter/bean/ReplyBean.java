package com.jalnoren.plugin.parentcenter.bean;

/**
 * 帖子回复（服务器应答的类型，其字段没有代码读取）
 */
public class ReplyBean {
}
