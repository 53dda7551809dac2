package com.ralbetec.jalnoren.ad.core;

public interface IMutedCallback {
    boolean isMuted();
}
