package com.jalnoren.bean;

import java.util.List;

/**
 * 服务器应答：status 与数据列表
 */
public class BaseNetBean<T> {
    public String status;
    public List<T> data;
}
