package com.ralbetec.jalnoren.ad.core.bean;

/**
 * 竞价结果，交给各平台的 helper
 */
public class AdBiddingResult {
}
