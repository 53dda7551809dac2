package com.jalnoren.listeners;

/**
 * 家长验证结果
 */
public interface VerifyListener {
    void verifySuccessful();

    /**
     * @param isLock 验证因多次答错而锁定
     */
    void verifyFailure(boolean isLock);
}
