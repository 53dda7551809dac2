package com.jalnoren.interfaces;

import com.jalnoren.bean.SharjahDataBean;

import java.util.Map;

/**
 * @desc : 封装Sharjah SDK中提供的方法
 */
public interface ISharjah {

    /**
     * 记录事件
     *
     * @param bi_business     对应BI平台内的`业务线`字段，用于在BI平台进行报表划分
     * @param bi_module       对应BI平台内的`模块`字段，用于在BI平台进行报表划分
     * @param eventParamMap   自定义参数集合，可以为Null
     */
    void recordEvent(String bi_business, String bi_module, Map<String, String> eventParamMap);

    /**
     * 埋点自定义参数是字符串的时候可以直接使用该方法
     *
     * @param bi_business     对应BI平台内的`业务线`字段，用于在BI平台进行报表划分
     * @param bi_module       对应BI平台内的`模块`字段，用于在BI平台进行报表划分
     * @param multi_submodule 对应BI平台内的`多级模块`，可以为Null
     * @param eventParamMap   自定义参数集合，可以为Null
     */
    void recordEvent(String bi_business, String bi_module, String[] multi_submodule, Map<String, String> eventParamMap);

    /**
     * 埋点自定义参数内容比较多或者结构比较复杂时，可以定义一个Bean来囊括自定义参数
     *
     * @param shardjahBean 埋点数据
     */
    void recordEvent(SharjahDataBean shardjahBean);

    /**
     * 记录事件
     *
     * @param bi_business       对应BI平台内的`业务线`字段，用于在BI平台进行报表划分
     * @param bi_module         对应BI平台内的`模块`字段，用于在BI平台进行报表划分
     * @param multi_submodule   对应BI平台内的`多级模块`，可以为Null
     * @param startTime         进入时间，开发人员自己处理该条件下的埋点
     * @param intoBackGroundTime 时间
     * @param eventParamMap     自定义参数集合，可以为Null
     */
    void recordEventWidthTime(String bi_business, String bi_module, String[] multi_submodule,
                              long startTime, long intoBackGroundTime, Map<String, String> eventParamMap);


}
