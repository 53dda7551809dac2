package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

public interface IWMRExitListener {
    void onExit();
}
