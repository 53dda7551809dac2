package com.ralbetec.jalnoren.base.impl;

import java.util.List;

/**
 * 日志拦截器：LogUtil 把每条日志交给已启用的拦截器，返回 true 表示已处理，不再输出
 */
public abstract class LogInterceptor {

    public abstract boolean log(boolean printBorder, int type, String tag, List<String> subTags, Object... msgs);

    /**
     * @return 只拦截这些 tag 的日志；为空时拦截全部
     */
    public abstract String[] getTags();

    public abstract boolean isEnable();

    public abstract boolean json(int type, String tag, List<String> subTags, Object msg);

    public abstract boolean xml(int type, String tag, List<String> subTags, String xml);
}
