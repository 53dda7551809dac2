package com.jalnoren.bean;

/**
 * 用户中心信息（原样缓存，其字段没有代码读取）
 */
public class UcenterBean {
}
