/*
 * Decides how a tap on paid content ends. toPay runs a fixed chain of checks (network, login, VIP,
 * already bought, limited-time free) and either reports an unlock through the shop callback or
 * hands the purchase to it, optionally after parental verification. checkPayState derives a
 * numeric state for display from the same facts plus locally known purchases and the free-try
 * config. Each outcome is recorded through SharjahEventManager, EshopAioManager and the purchase
 * trace. The single instance holds the account data source, the callback, the data creator and an
 * in-memory list of Google product ids recorded through updatePurchasedModuleId.
 */
package com.ralbetec.jalnoren.eshop.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.account.base.interfaces.ILoginListener;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager;
import com.ralbetec.jalnoren.eshop.analyse.EshopPurchaseTraceManager;
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager;
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse;
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.data.account.AccountDataSource;
import com.ralbetec.jalnoren.eshop.data.factory.AccountDataFactory;
import com.ralbetec.jalnoren.eshop.data.factory.PayDataFactory;
import com.ralbetec.jalnoren.eshop.data.pay.IDataCreator;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 类的作用：支付管理
 */
public class EshopPayManager {
    private static final String TAG = "EshopPayManager";
    private static volatile EshopPayManager instance;

    public static EshopPayManager get() {
        if (instance == null) {
            synchronized (EshopPayManager.class) {
                if (instance == null) {
                    instance = new EshopPayManager();
                }
            }
        }
        return instance;
    }

    private final AccountDataSource dataSource = AccountDataFactory.get().create();
    /**
     * Read once, when the singleton is created. Every null check below tests this captured value.
     */
    private final ShopCallback callback = ShopManager.INSTANCE.getCallback();
    private IDataCreator creator = PayDataFactory.get().create();

    private EshopPayManager() {
    }

    /**
     * 谷歌用户单独过滤一下本地存储的商品id
     */
    private List<String> googlePurchasedIdList = new ArrayList<>();

    /**
     * The order of checks matters: an unlock by VIP wins over already-bought, which wins over
     * limited-time free, and each returns early. The onPayCallback codes are 3 for VIP, 2 for
     * bought and 4 for limit-free. With no callback, a user who reaches the final step gets no pay
     * flow and no message.
     */
    public void toPay(Activity activity, EshopPayDataBean bean, EshopAnalyse analyse, boolean verify) {
        Log.d(TAG, "toPay() called with: activity = [" + activity + "], bean = [" +
                bean + "], analyse = [" + analyse + "], verify = [" + verify + "]");
        //交易流水埋点
        EshopPurchaseTraceManager.get().getImp().createTraceData(analyse);
        if (!NetUtil.isNetActive()) {
            doOnNoNet(analyse);
            return;
        }
        //检测登录状态
        if (!dataSource.isLogin()) {
            // Login runs asynchronously. On success, doLogin calls toPay again, so nothing else
            // happens on this path.
            doLogin(activity, analyse, bean);
            return;
        }
        //是会员
        if (dataSource.isVip()) {
            if (ShopManager.INSTANCE.isInternationalApp()) {
                ToastUtil.showToastShort(R.string.eshop_purchase_success);
            } else {
                ToastUtil.showToastShort("已为您解锁该内容");
            }
            if (callback != null) {
                callback.onPayCallback(3, true, "VIP解锁");
            }
            return;
        }
        //已经购买过
        if (bean.getPayState() == 3) {
            if (ShopManager.INSTANCE.isInternationalApp()) {
                ToastUtil.showToastShort(R.string.eshop_purchase_success);
            } else {
                ToastUtil.showToastShort("您已购买过该内容");
            }
            if (callback != null) {
                callback.onPayCallback(2, true, "已购买解锁");
            }
            return;
        }
        //本地接口检测是否限免
        if (isLimitFree(bean.isLimitFree(), bean.getUserType())) {
            if (ShopManager.INSTANCE.isInternationalApp()) {
                ToastUtil.showToastShort(R.string.eshop_purchase_success);
            } else {
                ToastUtil.showToastShort("已为您解锁该内容");
            }
            if (callback != null) {
                callback.onPayCallback(4, true, "限免解锁");
            }
            return;
        }
        // verify only chooses whether the parental check runs before callback.onPay.
        if (callback != null) {
            //检测验证
            if (verify) {
                EshopLogUtil.e("EshopPayManager", "支付-打开验证框");
                onVerify(activity, bean, analyse);
            } else {
                callback.onPay(activity, bean, analyse);
            }
        }
    }

    /**
     * 直接登录
     */
    private void doLogin(Activity activity, EshopAnalyse analyse, EshopPayDataBean bean) {
        // The bean is rebuilt from its goodId after login because account data is refreshed and
        // the user's pay state may have changed. The retry passes verify=false, so a user who just
        // logged in skips parental verification. It also calls createTraceData a second time for
        // the same analyse.
        EshopLogUtil.e("EshopPayManager", "开始登录");
        AccountManager.login().setStyle(2)
                .setListener(new ILoginListener() {
                    @Override
                    public void success() {
                        super.success();
                        ShopManager.INSTANCE.refreshData();
                        if (analyse.isHomePage()) {
                            SharjahEventManager.get().recordHomeItemClickFeedback(analyse.getFromView(),
                                    analyse.getActionEvent("登录成功"));
                            EshopAioManager.recordHomeItemClickFeedback(analyse.getAioKey(), "登录成功");
                        } else {
                            SharjahEventManager.get().recordDetailClickFeedback(analyse.getActionEvent("登录成功"));
                        }
                        EshopPayDataBean data = creator.createData(bean.getGoodId());
                        toPay(activity, data, analyse, false);
                    }

                    @Override
                    public void cancel() {
                        super.cancel();
                        if (analyse.isHomePage()) {
                            SharjahEventManager.get().recordHomeItemClickFeedback(analyse.getFromView(),
                                    analyse.getActionEvent("登录失败"));
                            EshopAioManager.recordHomeItemClickFeedback(analyse.getAioKey(), "登录失败");
                        } else {
                            SharjahEventManager.get().recordDetailClickFeedback(analyse.getActionEvent("登录失败"));
                        }
                        SharjahEventManager.get().recordPayFail(analyse.getFromView(),
                                analyse.getPayEventWithFailMsg("用户取消登录"));
                        EshopAioManager.recordPayFail("用户取消登录");
                    }
                }).start(activity);
    }

    /**
     * 无网络处理
     */
    private void doOnNoNet(EshopAnalyse analyse) {
        // Reports the failure to every analytics sink and marks the trace with a network error. No
        // callback is invoked.
        ToastUtil.showToastShort(R.string.eshop_net_error);
        SharjahEventManager.get().recordPayFail(analyse.getFromView(),
                analyse.getPayEventWithFailMsg("无网络"));
        EshopAioManager.recordPayFail("无网络");
        EshopPurchaseTraceManager.get().getImp().onNetError();
    }

    /**
     * 检测验证
     */
    private void onVerify(Activity activity, EshopPayDataBean bean, EshopAnalyse analyse) {
        // The first lambda runs on successful parental verification and continues to
        // callback.onPay. The second only records the failure, so the purchase ends there.
        callback.onVerify(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (analyse.isHomePage()) {
                    SharjahEventManager.get().recordHomeItemClickFeedback(analyse.getFromView(),
                            analyse.getActionEvent("家长验证成功"));
                    EshopAioManager.recordHomeItemClickFeedback(analyse.getAioKey(), "家长验证成功");
                } else {
                    SharjahEventManager.get().recordDetailClickFeedback(analyse.getActionEvent("家长验证成功"));
                }
                callback.onPay(activity, bean, analyse);
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (analyse.isHomePage()) {
                    SharjahEventManager.get().recordHomeItemClickFeedback(analyse.getFromView(),
                            analyse.getActionEvent("家长验证失败"));
                    EshopAioManager.recordHomeItemClickFeedback(analyse.getAioKey(), "家长验证失败");
                } else {
                    SharjahEventManager.get().recordDetailClickFeedback(analyse.getActionEvent("家长验证失败"));
                }
                SharjahEventManager.get().recordPayFail(analyse.getFromView(),
                        analyse.getPayEventWithFailMsg("家长验证失败"));
                EshopAioManager.recordPayFail("家长验证失败");
                return null;
            }
        });
    }

    /**
     * 检测游戏是否限免
     *
     * @param isLimitFree 服务器配置是否限免
     * @param userType    用户类型 0=所有人，1=免费用户，2=付费用户
     */
    public boolean isLimitFree(boolean isLimitFree, int userType) {
        // Trace: userType 1 with a user who has paid returns false; userType 2 with the same user
        // returns true. An unknown userType returns false. The international app ignores userType
        // entirely.
        if (!isLimitFree) {
            return false;
        }
        //国际版有限免就表示解锁掉了所有内容
        if (ShopManager.INSTANCE.isInternationalApp()) {
            return true;
        }
        switch (userType) {
            case 0:
                return true;
            case 1:
                return !dataSource.hasPay();
            case 2:
                return dataSource.hasPay();
            default:
                return false;
        }
    }

    /**
     * 检查游戏的支付状态——考虑会员、限免、购买、试玩
     *
     * @param bean 服务器Goods
     */
    public int checkPayState(EshopPayDataBean bean) {
        // Return codes: 0 for a null bean, 2 for VIP, 3 for fully bought, 1 for limit-free, 6 for
        // free try, and otherwise the bean's own pay state.
        if (bean == null) {
            return 0;
        }

        // 会员免费
        if (dataSource.isVip()) {
            EshopLogUtil.d("EshopPayManager", "是会员");
            return 2;
        }

        // An empty paid module list means there is nothing left to buy, so this is treated as
        // fully purchased before any lookup of local purchases.
        if (bean.getModuleIdList().isEmpty()) {
            // 如果付费模块ID为空，认为该部分已经全部购买
            EshopLogUtil.d("EshopPayManager", "模块已经全部购买");
            return 3;
        }

        if (bean.getPayState() == 3) {
            // 如果可视化配置-付费状态为已全部购买，认为该部分已经全部购买
            EshopLogUtil.d("EshopPayManager", "模块已经全部购买");
            return 3;
        }

        //本地已存储的购买内容
        List<String> purchasedId = getPurchasedModuleId();
        List<String> payModuleIdList = bean.getModuleIdList();
        //所有未购买的付费内容集合
        List<String> unpurchasedId = new ArrayList<>();
        // Example: modules [a, b] with purchased [a] leaves [b], so the checks continue. With
        // purchased [a, b], nothing is left and the method returns 3.
        for (String id : payModuleIdList) {
            if (!purchasedId.contains(id)) {
                unpurchasedId.add(id);
            }
        }
        if (unpurchasedId.isEmpty()) {
            // 如果全部付费模块ID对应的模块都已经全部购买，认为该部分已经全部购买
            return 3;
        }

        //原始商品类型为0时才检测限免和试玩
        if (bean.getOriginGoodsType() == 0) {
            // 限免入口
            if (isLimitFree(bean.isLimitFree(), bean.getUserType())) {
                EshopLogUtil.d("EshopPayManager", "限免");
                return 1;
            }

            // 试玩状态
            if (isFreeTry(bean.getLocalFreeConfig())) {
                EshopLogUtil.d("EshopPayManager", "试玩");
                return 6;
            }
        }
        return bean.getPayState();
    }

    private boolean isFreeTry(GameFreeConfigBean config) {
        // -1 matches FreeTypeType.NONE, meaning the item has no free-try mode.
        return config != null && config.getFreeType() != -1;
    }

    /**
     * 获取自己的模块编号
     */
    public List<String> getPurchasedModuleId() {
        // In the non-international app, only the data source's list is used. In the international
        // app, locally recorded Google product ids are appended to it, to cover purchases the
        // server has not yet reported.
        if (!ShopManager.INSTANCE.isInternationalApp()) {
            return dataSource.getPurchasedModule();
        } else {
            //获取自己的模块编号
            List<String> purchasedModule = dataSource.getPurchasedModule();
            //购买过未更新接口
            if (purchasedModule != null) {
                // If the data source returns null, the Google ids are not added and null is
                // returned.
                purchasedModule.addAll(googlePurchasedIdList);
            }
            EshopLogUtil.e(TAG, "谷歌-已经购买商品数据是->", JsonUtil.toJson(purchasedModule));
            return purchasedModule;
        }
    }

    /**
     * 更新谷歌购买的商品id
     */
    public void updatePurchasedModuleId(String googleProductId) {
        try {
            // Ignores empty or null ids and ids already recorded. The list lives only in this
            // singleton's memory.
            if (!TextUtils.isEmpty(googleProductId) && !googlePurchasedIdList.contains(googleProductId)) {
                googlePurchasedIdList.add(googleProductId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
