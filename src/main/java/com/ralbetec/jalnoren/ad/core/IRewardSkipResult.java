package com.ralbetec.jalnoren.ad.core;

public interface IRewardSkipResult {
    void confirm();

    void cancel();
}
