package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;

/**
 * 移动网络下载提示：应用名与大小，继续或取消
 */
public class NetworkTipDialog extends Dialog {

    public interface NetworkTipListener {
        void confirm();

        void cancel();
    }

    public NetworkTipDialog(Context context, String appName, String appSize, NetworkTipListener listener) {
        super(context, R.style.Common_Dialog);
        setContentView(R.layout.dialog_net_tip);
        ((TextView) findViewById(R.id.tv_tipInfo)).setText("当前为移动网络，下载《" + appName + "》需要消耗" + appSize + "流量，是否继续？");
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            listener.cancel();
        });
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            listener.confirm();
        });
    }
}
