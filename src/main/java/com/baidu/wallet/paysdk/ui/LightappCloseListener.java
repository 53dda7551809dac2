package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.base.stastics.PayStatisticsUtil;
import com.baidu.wallet.core.utils.GlobalUtils;

/**
 * Close button handler for the light app browser: it records a Light_App_Close statistics event,
 * hides the keyboard and finishes the activity, rather than going back through onBackPressed.
 */
class LightappCloseListener implements View.OnClickListener {
    
    final LightappBrowseActivity activity;
    
    LightappCloseListener(LightappBrowseActivity lightappBrowseActivity) {
        this.activity = lightappBrowseActivity;
    }
    
    @Override
    public void onClick(View view) {
        PayStatisticsUtil.onEvent(activity.getActivity(), "Light_App_Close", "", "");
        GlobalUtils.hideKeyboard(activity.getActivity());
        activity.finish();
    }
}
