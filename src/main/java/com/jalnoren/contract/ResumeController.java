/*
 * Single-method contract for restoring all content on resume.
 */
package com.jalnoren.contract;

public interface ResumeController {

    /**
     * 恢复所有的内容
     */
    void resume();
}
