/*
 * Drives an Alipay purchase for a PayView. requestOrder asks the order service, through Retrofit,
 * for a signed order string and passes it to view.startAlipay or reports an order error. startPay
 * runs the Alipay SDK's blocking payV2 on a new thread and hands the result map back through
 * payHandler, which tells the view about success or failure. Each order outcome is also sent as a
 * statistics event. orderCall holds the latest request so cancelRequest can stop it.
 */
package com.jalnoren.plugin.payview.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.jalnoren.app.App;
import com.jalnoren.bean.BaseNetBean;
import com.jalnoren.plugin.pay.api.PayService;
import com.jalnoren.plugin.pay.bean.OrderInfoBean;
import com.jalnoren.plugin.pay.bean.PayResult;
import com.jalnoren.plugin.payview.callback.PayView;
import com.jalnoren.statistics.StatisticsManager;
import com.jalnoren.util.Environment2;
import com.jalnoren.util.Logger;
import com.jalnoren.util.NetworkUtil;
import com.jalnoren.util.ToastUtil;
import com.jalnoren.util.UrlConfig;
import com.jalnoren.util.device.DeviceInfo;
import com.jalnoren.download.ResponseCallback;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class PayPresenter {

    //用于支付回调的handler
    private static final int MSG_PAY_RESULT = 1;
    /**
     * Only the most recent order request is kept; calling requestOrder again replaces it, so
     * cancelRequest cancels just that one.
     */
    private Call<BaseNetBean<OrderInfoBean>> orderCall;
    private PayView view;

    public PayPresenter(PayView view) {
        this.view = view;
    }

    public void requestOrder(String goodsId, String goodsName, String _goodsName) {
        // Sends OS, app, network, region and device details together with the three goods
        // arguments to the order URL; enqueue runs the request asynchronously and reports back
        // through the callback below.
        orderCall = PayService.get().createOrder(UrlConfig.getOrderUrl(),
                Environment2.getOsVersion(),
                "2",
                App.get().versionName,
                Environment2.getString("app_name"),//app名称
                NetworkUtil.getNetworkType(),
                DeviceInfo.getRegion(App.get()),
                Environment2.getDeviceId(),
                goodsId, goodsName, _goodsName);
        orderCall.enqueue(new ResponseCallback<BaseNetBean<OrderInfoBean>>() {
            @Override
            protected void onSuccess(Call<BaseNetBean<OrderInfoBean>> call, Response<BaseNetBean<OrderInfoBean>> response) {
                // Status "1" marks a created order; the signed order string is then read from the
                // first element of the data list.
                if (TextUtils.equals("1", response.body().getStatus())) {
                    String info = response.body().getData().get(0).getSign();
                    // An empty sign is reported as an order error instead of starting Alipay,
                    // since startPay would reject it anyway.
                    if (!TextUtils.isEmpty(info)) {
                        view.startAlipay(info);
                        //埋点
                        recordPayState("");
                    } else {
                        view.onOrderError("");
                        //埋点
                        recordPayState("");
                    }
                } else {
                    //服务器返回的错误信息，如果为空写入默认值
                    String infoError = response.body().getInfo();
                    // Falls back to a fixed message when the server sent no info text.
                    String error = TextUtils.isEmpty(infoError) ? "" : infoError;
                    view.onOrderError(error);
                    //埋点
                    recordPayState("");
                }
            }

            @Override
            protected void onError(String errorMessage) {
                // Failure path of ResponseCallback; errorMessage is not passed on, the view gets a
                // fixed text.
                view.onOrderError("");
                //埋点
                recordPayState("");
            }
        });
    }

    public void cancelRequest() {
        if (orderCall != null) {
            orderCall.cancel();
        }
    }

    public void startPay(final Activity activity, final String orderInfos) {
        // A missing order string stops here with a toast, before any thread is started.
        if (TextUtils.isEmpty(orderInfos)) {
            Logger.testError("orderinfo error");
            ToastUtil.showToastShort("");
            return;
        }
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfos, true);
                Log.i("", result.toString());
                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = result;
                // Handing the map to payHandler moves the view callbacks off this worker thread
                // onto the handler's looper thread.
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Built with the no-argument Handler constructor during field initialization, so it binds to
     * the Looper of the thread that constructs PayPresenter; that thread needs a Looper, normally
     * the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.e("Test", "handleMessage");
            switch (msg.what) {
                case MSG_PAY_RESULT: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only resultStatus "9000" counts as success; any other code is passed
                    // unchanged to onPayFailed, and resultInfo is read but not used for that
                    // decision.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        view.onPaySuccess();
                    } else {
                        view.onPayFailed(resultStatus);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 记录支付状态
     */
    private void recordPayState(String result) {
        // Sends one statistics event whose value is the given result string.
        StatisticsManager.get().sendEvent("", result);
    }

}
