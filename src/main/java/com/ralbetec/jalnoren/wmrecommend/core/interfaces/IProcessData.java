package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

/**
 * 一步数据处理结束
 */
public interface IProcessData {
    void end();
}
