package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;

public interface IDownloadCallback {
    void success(RecommendsBean bean);

    void fail(RecommendsBean bean, String errorCode, String errorMsg);
}
