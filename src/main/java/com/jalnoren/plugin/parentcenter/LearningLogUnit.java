package com.jalnoren.plugin.parentcenter;

import com.jalnoren.plugin.parentcenter.ui.fragment.LearningLogFragment;
import com.ralbetec.jalnoren.pc.base.EnterInfo;
import com.ralbetec.jalnoren.pc.core.MenuUnit;

/**
 * 家长中心的账号菜单：一个标签页“学习报告”
 */
public class LearningLogUnit extends MenuUnit {

    public LearningLogUnit() {
        addTabInfo(new TabFragmentInfo<>(R.string.learning_log_title, LearningLogFragment.class));
    }

    @Override
    public int getMenuID() {
        return EnterInfo.MenuId.ACCOUNT;
    }

    @Override
    public int getTitleResID() {
        return R.string.learning_log_title;
    }

    @Override
    public int getIconResID() {
        return R.drawable.learning_log_menu_icon;
    }
}
