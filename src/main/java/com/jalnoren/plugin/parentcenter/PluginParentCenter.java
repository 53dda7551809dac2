package com.jalnoren.plugin.parentcenter;

import android.app.Activity;
import android.content.Context;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.bean.DeviceInfoBean;
import com.jalnoren.bean.UserInfoBean;
import com.jalnoren.contract.ParentCenterController;
import com.jalnoren.module.ModuleNames;
import com.jalnoren.plugin.parentcenter.bean.GameTime;
import com.jalnoren.plugin.parentcenter.cache.GameTimeStore;
import com.jalnoren.plugin.parentcenter.dialog.BabyInfoDialog2;
import com.jalnoren.plugin.parentcenter.dialog.DownloadTipDialog;
import com.jalnoren.plugin.parentcenter.dialog.HomeUpdateBabyInfoVerticalDialog;
import com.jalnoren.plugin.parentcenter.dialog.RegisterDialog;
import com.jalnoren.plugin.parentcenter.dialog.RegisterVerticalDialog;
import com.jalnoren.plugin.parentcenter.login.LoginManager;
import com.jalnoren.plugin.parentcenter.login.UsageTracker;
import com.jalnoren.plugin.parentcenter.quantitative.PersonalizedCourseManager;
import com.jalnoren.plugin.parentcenter.quantitative.QuantitativeTableManager;
import com.jalnoren.plugin.parentcenter.util.ParentCenterUtils;
import com.jalnoren.plugin.parentcenter.util.PathUtil;
import com.jalnoren.util.ServiceRegistry;
import com.jalnoren.util.SpHelper;
import com.ralbetec.jalnoren.pc.base.EnterInfo;
import com.ralbetec.jalnoren.pc.base.ParentCenterManager;
import com.ralbetec.jalnoren.pc.core.MenuUnit;
import com.ralbetec.jalnoren.pc.core.ParentCenterMgr;
import com.ralbetec.jalnoren.pc.core.interfaces.IParentCenter;
import com.ralbetec.jalnoren.pc.core.interfaces.IViewCreator;
import com.ralbetec.jalnoren.pc.core.manager.ViewMgr;
import com.ralbetec.jalnoren.pc.main.activity.ParentCenterActivity;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;

import java.io.File;
import java.util.List;

/**
 * 家长中心组件（meta-data plugin_parentcenter）：以 SDK_PARENT_CENTER_BASE 注册，
 * 打开家长中心界面，登记其菜单与全局View；也是游戏按 "ParentCenter" 取用的服务：
 * 登录与宝宝信息、学习报告（账号菜单）、游戏时长上报、个性化课程表、视频资源包
 */
public class PluginParentCenter extends AppModule<IParentCenter> implements IParentCenter, ParentCenterController {

    public PluginParentCenter(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return ParentCenterManager.SDK_PARENT_CENTER_BASE;
    }

    @Override
    public String desc() {
        return "家长中心";
    }

    @Override
    protected IParentCenter getModuleImpl() {
        return this;
    }

    @Override
    public void initSDK() {
        super.initSDK();
        ServiceRegistry.instance.register(ModuleNames.parentCenter, this);
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
        ParentCenterMgr.INSTANCE.addFragment(new LearningLogUnit());
    }

    @Override
    public void showParentCenter(Activity activity, EnterInfo info) {
        ParentCenterActivity.Companion.toActivity(activity, info);
    }

    @Override
    public boolean isSupport() {
        return ViewMgr.INSTANCE.isSupport();
    }

    @Override
    public void addFragment(MenuUnit menuUnit) {
        ViewMgr.INSTANCE.addFragment(menuUnit);
    }

    @Override
    public void addView(IViewCreator viewCreator) {
        ViewMgr.INSTANCE.addViewCreator(viewCreator);
    }

    // ---- ParentCenterController

    @Override
    public void showParentCenter(String fromType) {
        ParentCenterManager.INSTANCE.showParentCenter(App.get().mainActivity, new EnterInfo(Integer.parseInt(fromType)));
    }

    @Override
    public boolean openBabyAlarm() {
        return "1".equals(SpHelper.INSTANCE.getString("PC_BabyAlarm", ""));
    }

    @Override
    public boolean openSittingTip() {
        return "1".equals(SpHelper.INSTANCE.getString("PC_SittingTip", ""));
    }

    @Override
    public int getBabyAge() {
        return UsageTracker.INSTANCE.getAge();
    }

    @Override
    public List<DeviceInfoBean> getDevicelist() {
        return LoginManager.INSTANCE.getDeviceList();
    }

    @Override
    public UserInfoBean getUserInfoBean() {
        return LoginManager.INSTANCE.getUserInfo();
    }

    @Override
    public boolean isLogin() {
        return LoginManager.INSTANCE.isLogin();
    }

    @Override
    public void updateUser() {
        LoginManager.INSTANCE.syncUserInfo();
    }

    @Override
    public void toLogin(String type) {
        showRegister(type);
    }

    @Override
    public void payToLogin(String from) {
        showRegister(from);
    }

    /**
     * 手机号注册，竖屏游戏用竖版；from 为入口（1 护眼休息、2 我的账号、3 学习报告）
     */
    private void showRegister(String from) {
        Activity activity = getPage();
        if (activity == null) {
            return;
        }
        if (App.get().isScreenVertical) {
            new RegisterVerticalDialog(activity, from).show();
        } else {
            int entrance = -1;
            try {
                entrance = Integer.parseInt(from);
            } catch (NumberFormatException ignored) {
            }
            new RegisterDialog(activity, entrance).show();
        }
    }

    /**
     * @return "1" 已打开宝宝信息弹窗，"0" 没有可用的界面
     */
    @Override
    public String showUpdateBabyInfoDialog() {
        Activity activity = getPage();
        if (activity == null) {
            return "0";
        }
        if (App.get().isScreenVertical) {
            new HomeUpdateBabyInfoVerticalDialog(activity).show();
        } else {
            new BabyInfoDialog2(activity).show();
        }
        return "1";
    }

    @Override
    public void setApplicationBroughtToBackground(boolean b) {
        if (b) {
            QuantitativeTableManager.INSTANCE.closeGame();
            QuantitativeTableManager.INSTANCE.stopTimer();
        } else {
            // 回到前台：开始一条游戏记录
            GameTimeStore.INSTANCE.setCurrentGame(new GameTime(App.get().packName, ParentCenterUtils.getAppName(), System.currentTimeMillis()));
            QuantitativeTableManager.INSTANCE.openGame();
            QuantitativeTableManager.INSTANCE.startTimer();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        QuantitativeTableManager.INSTANCE.inGame();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        QuantitativeTableManager.INSTANCE.outGame();
    }

    @Override
    public void exitGameEvents() {
        QuantitativeTableManager.INSTANCE.closeGame();
    }

    @Override
    public void uploadQuantitativeTable() {
        QuantitativeTableManager.INSTANCE.uploadQuantitativeTableData();
    }

    @Override
    public String getPersonalizedSchedule() {
        return PersonalizedCourseManager.Companion.get().getPersonalizedCourseJson();
    }

    /**
     * 下载目录中还没有解压出的视频时，提示下载视频资源包
     */
    @Override
    public boolean needDownLoadZip() {
        String[] files = new File(PathUtil.getDownloadDir()).list((dir, name) -> !name.startsWith("zip_moves"));
        if (files != null && files.length > 0) {
            return false;
        }
        Activity activity = getPage();
        if (activity != null) {
            new DownloadTipDialog(activity, null).show();
        }
        return true;
    }

    // 以下没有对应的实现代码，给出空的应答

    @Override
    public String getEatPath() {
        return "";
    }

    @Override
    public String getBrushPath() {
        return "";
    }

    @Override
    public String getSiestaPath() {
        return "";
    }

    @Override
    public String getSittingPath() {
        return "";
    }

    @Override
    public String isShowTreasureChest() {
        return "";
    }

    @Override
    public void updateTakeEffect(String from) {
    }

    @Override
    public void onWXRespEventListener(SubscribeMessage.Resp data) {
    }

    @Override
    public void offDevice(String bluetoothUUID, String deviceId, String action, String brand) {
    }

    /**
     * 当前界面，没有时为游戏主界面
     */
    private Activity getPage() {
        Activity activity = App.get().getCurAct();
        return activity != null ? activity : App.get().mainActivity;
    }
}
