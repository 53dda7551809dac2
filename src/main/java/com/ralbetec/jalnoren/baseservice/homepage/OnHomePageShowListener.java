package com.ralbetec.jalnoren.baseservice.homepage;

import android.os.Bundle;

/**
 * 首页展示监听
 */
public interface OnHomePageShowListener {
    boolean showHomePage(boolean isFromMyGame, Bundle bundle);

    Bundle getHomePageShowParams(boolean isFromMyGame);
}
