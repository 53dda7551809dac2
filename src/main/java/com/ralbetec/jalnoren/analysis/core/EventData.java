package com.ralbetec.jalnoren.analysis.core;

/**
 * 事件记录前保存的标签与描述
 */
class EventData {
    String tag;
    String msg;

    boolean isEmpty() {
        return tag == null && msg == null;
    }
}
