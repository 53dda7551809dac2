package com.ralbetec.jalnoren.base.sp;

/**
 * 基础库公共 SP
 */
public class CommonSpUtil extends BaseSpUtil {
    private static final CommonSpUtil INSTANCE = new CommonSpUtil();

    public static CommonSpUtil get() {
        return INSTANCE;
    }

    @Override
    protected String getSpName() {
        return "bb_common_sp";
    }
}
