// Stand-in for the Baidu wallet SDK (not in the registry; a pay service is not rebuilt): initWallet keeps
// the context it is given, and the wallet offers no service.
package com.baidu.wallet.api;

import android.content.Context;

public class BaiduWallet {
    private static final BaiduWallet INSTANCE = new BaiduWallet();

    private Context context;

    public static BaiduWallet getInstance() {
        return INSTANCE;
    }

    public void initWallet(Context context) {
        this.context = context;
    }

    /**
     * The context given to initWallet, or null before it.
     */
    public Context getContext() {
        return context;
    }
}
