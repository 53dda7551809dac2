package com.jalnoren.interfaces;

import android.view.SurfaceView;

/**
 * 游戏界面对外提供的操作
 */
public interface IGameCallback {
    SurfaceView getGameSurfaceView();

    void setGamePadding(int left, int top, int right, int bottom);

    int getLeftPadding();

    void hideNavigation();
}
