package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;

/**
 * 角色加载插件
 */
public class CharactersLoadingPao extends BasePao {

    public static boolean isExistCharactersLoadingPlugin() {
        return getPlugin(AppModuleName.CharactersLoading) != null;
    }
}
