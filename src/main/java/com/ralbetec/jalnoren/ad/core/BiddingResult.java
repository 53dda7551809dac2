package com.ralbetec.jalnoren.ad.core;

/**
 * 客户端竞价结果
 */
public class BiddingResult {
}
