/*
 * Dispatches the browser menu by item id: 33 reloads the page, 34 closes the activity and 32
 * shares the current page. Each branch first logs its own statistics event, and other ids do
 * nothing.
 */
package com.baidu.wallet.paysdk.ui;

import com.baidu.wallet.base.stastics.PayStatisticsUtil;
import com.baidu.wallet.base.widget.BdMenuItem;
import com.baidu.wallet.paysdk.datamodel.LightAppShareModel;
import com.baidu.wallet.paysdk.lightapp.LightAppWrapper;

class LightappMenuItemListener implements BdMenuItem.OnItemClickListener {
    
    final LightappBrowseActivity activity;
    
    LightappMenuItemListener(LightappBrowseActivity lightappBrowseActivity) {
        this.activity = lightappBrowseActivity;
    }
    
    @Override
    public void onClick(BdMenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case 33:
                PayStatisticsUtil.onEvent(activity.getActivity(), "Light_App_Refrash", "",
                        "");
                activity.webView.reload();
                // pageLoaded is cleared after reload() starts, which marks the page as not yet
                // loaded.
                activity.pageLoaded = false;
                break;
            case 34:
                PayStatisticsUtil.onEvent(activity.getActivity(), "Light_App_Close", "", "");
                activity.finish();
                break;
            case 32:
                PayStatisticsUtil.onEvent(activity.getActivity(), "#callShare", "", "");
                // The page title fills both of the first two share fields and the current url
                // fills the third; the fourth is null.
                LightAppShareModel shareModel = new LightAppShareModel(
                        activity.webView.getTitle(), activity.webView.getTitle(),
                        activity.webView.getUrl(), null);
                LightAppWrapper.getInstance().callShare(activity.getActivity(),
                        shareModel);
                break;
        }
    }
}
