/*
 * Singleton that picks the next real-name-auth screen from the server response held in
 * RNAuthState. route is the entry point: it branches on has_mobile_pwd, auth_idcard_state and
 * auth_state. From there it sends the user to the public-security screen, a status page, or into
 * the pre-pass steps. routeByPrePass handles the bind-card step and hands off to routeFromPrePass,
 * which handles manual auth and the result page. The password listeners re-enter at these same two
 * methods, so RNAuthState must hold a response before any of them runs.
 */
package com.baidu.wallet.rnauth.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.core.BaseActivity;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.paysdk.datamodel.BindFastRequest;
import com.baidu.wallet.paysdk.ui.BindCardImplActivity;
import com.baidu.wallet.paysdk.ui.WalletSmsActivity;
import com.baidu.wallet.rnauth.datamodel.RNAuthInfoResponse;
import com.baidu.wallet.rnauth.datamodel.RNAuthRequest;
import com.baidu.wallet.rnauth.state.RNAuthState;
import com.baidu.wallet.rnauth.ui.RNAuthCardListActivity;
import com.baidu.wallet.rnauth.ui.RNAuthFailActivity;
import com.baidu.wallet.rnauth.ui.RNAuthManualAuthActivity;
import com.baidu.wallet.rnauth.ui.RNAuthPublicSecurityActivity;
import com.baidu.wallet.rnauth.ui.RNAuthResultActivity;
import com.baidu.wallet.rnauth.ui.RNAuthSuccessActivity;
import com.baidu.wallet.rnauth.ui.RNAuthingActivity;

public class RNAuthController {
    /**
     * The listeners compare their nextStep against these values. STEP_3 is computed once at class
     * initialization as 2 + 1 = 3, so a later change to STEP_2 would not move it.
     */
    public static int STEP_2 = 2;
    public static int STEP_3 = STEP_2 + 1;
    private static RNAuthController instance;
    
    private RNAuthController() {
    }
    
    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating a controller.
     */
    public static RNAuthController getInstance() {
        if (null == instance) {
            synchronized (RNAuthController.class) {
                if (null == instance) {
                    instance = new RNAuthController();
                }
            }
        }
        return instance;
    }
    
    /**
     * The grade comes from the request cached under "request_id_rnauth". Grade 1 sets gradeOne, so
     * a successful check ends the flow instead of routing. Grade 2, any other grade, or no cached
     * request leaves it false.
     */
    public void checkPwd(int nextStep, BaseActivity baseActivity) {
        boolean gradeOne = false;
        RNAuthRequest rNAuthRequest = (RNAuthRequest) BeanRequestCache
                .getInstance().getBeanRequestFromCache(
                        "request_id_rnauth");
        if (rNAuthRequest != null) {
            switch (rNAuthRequest.grade) {//借宿缓存中的信息
            case 1:
                gradeOne = true;
                break;
            case 2:
                gradeOne = false;
                break;
            }
        }
        PasswordController.getPassWordInstance().checkPwd(baseActivity,
                "from_realname_auth",
                new CheckPwdListener(this, gradeOne, nextStep, baseActivity));
    }

    /**
     * The SMS screen receives source code 4 and the step to resume at, under "nextstep". The
     * calling activity stays open.
     */
    public void startWalletSms(Activity baseActivity, int nextStep) {
        Intent walletSms = new Intent(baseActivity, WalletSmsActivity.class);
        walletSms.putExtra("SMS_ACTIVITY_FROM", 4);
        walletSms.putExtra("nextstep", nextStep);
        baseActivity.startActivity(walletSms);
    }

    /**
     * The BindFastRequest is cached under its own request id so the bind-card activity can pick it
     * up. needStep2 travels as "bind_is_first". The caller is closed only when needStep2 is true
     * and the context is a BaseActivity.
     */
    public void startBindCard(Context context, boolean needStep2) {
        BindFastRequest bindFastRequest = new BindFastRequest();
        bindFastRequest.mBindFrom = 12;
        Bundle bundle = new Bundle();
        bundle.putBoolean("bind_is_first", needStep2);
        BeanRequestCache.getInstance().addBeanRequestToCache(
                bindFastRequest.getRequestId(), bindFastRequest);
        Intent intent = new Intent(context, BindCardImplActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        if (needStep2 && context instanceof BaseActivity) {
            ((BaseActivity) context).finishWithoutAnim();
        }
    }

    /**
     * With no stored response this returns without navigating and without closing the activity.
     */
    public void route(BaseActivity activity) {
        RNAuthInfoResponse response = RNAuthState.getInstance().getResponse();
        if (response == null) {
            return;
        }
        // A user without a mobile password skips every branch below and is sent to the
        // public-security screen.
        if (RNAuthState.getInstance().hasMobilePwd()) {
            // ID card state 1 routes on auth_state: 1 or 2 goes to public security, 3 goes to the
            // bind-card step, and 4 goes past it. Any other auth_state leaves the current screen
            // open.
            if (response.auth_idcard_state == 1) {
                if (response.auth_state == 1
                        || response.auth_state == 2) {
                    startPublicSecurity(activity);
                    return;
                } else if (response.auth_state == 3) {
                    routeByPrePass(activity);
                    return;
                } else if (response.auth_state == 4) {
                    routeFromPrePass(activity, false);
                    return;
                }
                return;
            } else {
                // ID card states 2, 3 and 4 map to the authing, fail and success screens. Other
                // values at 2 or above return from the default case, and values below 1 reach the
                // return after this block; neither starts a screen.
                if (response.auth_idcard_state >= 2) {
                    Intent intent = null;
                    switch (response.auth_idcard_state) {
                    case 2:
                        intent = new Intent(activity, RNAuthingActivity.class);
                        break;
                    case 3:
                        intent = new Intent(activity, RNAuthFailActivity.class);
                        if (intent != null) {
                            // Only the fail screen receives auth_state, which it can use to tell
                            // failure kinds apart.
                            intent.putExtra("auth_state", response.auth_state);
                        }
                        break;
                    case 4:
                        intent = new Intent(activity, RNAuthSuccessActivity.class);
                        break;
                    default:
                        return;
                    }
                    if (intent != null) {
                        // All three status screens take their texts from auth_result_words. This
                        // path reads it without a null check, so the response is expected to carry
                        // it for these states.
                        intent.putExtra("title", response.auth_result_words.result_title);
                        intent.putExtra("detail", response.auth_result_words.result_subTitle);
                        intent.putExtra("commitTime", response.auth_result_words.result_commitTime);
                    }
                    activity.startActivity(intent);
                    activity.finishWithoutAnim();
                }
                return;
            }
        } 
        startPublicSecurity(activity);
    }

    /**
     * imgType 0 shows detail with a "完成" button. imgType 1 shows detail only when processType is
     * 3, otherwise detail2, with a "立即体验" button. For example, callers pass process_type as
     * imgType and 2 as processType, so imgType 1 gives 2 != 3 and success_subtitle_2 is shown. Any
     * other imgType starts the screen with no extras. The caller is always closed.
     */
    public void startResult(BaseActivity activity, String title, String detail, String detail2, int imgType, int processType) {
        Intent intent = new Intent(activity, RNAuthResultActivity.class);
        if (imgType == 0) {
            intent.putExtra("img_type", imgType);
            intent.putExtra("title", title);
            intent.putExtra("detail", detail);
            intent.putExtra("btn_msg", "完成");
        } else if (imgType == 1) {
            intent.putExtra("img_type", imgType);
            intent.putExtra("title", title);
            intent.putExtra("detail", processType == 3 ? detail : detail2);
            intent.putExtra("btn_msg", "立即体验");
        }

        activity.startActivity(intent);
        activity.finishWithoutAnim();
    }

    public void routeFromPrePass(BaseActivity activity, boolean finish) {
        com.baidu.wallet.rnauth.RNAuthFlow.onPrePassRoute();
        RNAuthRequest rNAuthRequest = (RNAuthRequest) BeanRequestCache
                .getInstance().getBeanRequestFromCache(
                        "request_id_rnauth");
        RNAuthInfoResponse response = RNAuthState.getInstance().getResponse();
        // When data is missing this returns without closing the activity.
        if (response == null || response.pre_pass_info == null || response.auth_result_words == null) {
            return;
        }
        // At last_step 3 or above, an existing step-3 config (is_exist 1) opens manual
        // authentication in a new task and closes the caller. Otherwise the result page opens only
        // when show_step4 is 1; if it isn't, nothing happens.
        if (response.pre_pass_info.last_step >= 3) {
            if (response.pre_pass_info.step_cfg != null) {
                if (response.pre_pass_info.step_cfg.step3 != null) {
                    if (response.pre_pass_info.step_cfg.step3.is_exist == 1) {
                        //手动认证的试卷存在
                        Intent intent = new Intent(activity, RNAuthManualAuthActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        activity.finishWithoutAnim();
                        return;
                    }
                }
            }
            
            if (response.pre_pass_info.show_step4 == 1) {
                startResult(activity, response.auth_result_words.success_title, response.auth_result_words.success_subtitle_1, response.auth_result_words.success_subtitle_2, response.pre_pass_info.process_type, 2);
            }            
        } else {
            if (response.pre_pass_info.show_step4 == 1) {
                startResult(activity, response.auth_result_words.success_title, response.auth_result_words.success_subtitle_1, response.auth_result_words.success_subtitle_2, response.pre_pass_info.process_type, 2);
            } else {
                com.baidu.wallet.rnauth.RNAuthFlow.finishAuth();
            }
        }
    }

    /**
     * SetPwdListener resumes at nextStep once the new password is set.
     */
    public void setPwd(int nextStep, BaseActivity baseActivity) {
        LogUtil.d(RNAuthController.this.getClass().getSimpleName(), "setPwd: nextstep is: " + nextStep);
        PasswordController.getPassWordInstance().setPwdByRNAuth(
                baseActivity,
                new SetPwdListener(RNAuthController.this, nextStep,
                        baseActivity));
    }


    /**
     * The caller is always closed. On an early return, the finish call before that return does it;
     * otherwise the finish call at the end does, even after the card list opens.
     */
    public void routeByPrePass(final BaseActivity activity) {
        com.baidu.wallet.rnauth.RNAuthFlow.onPrePassRoute();
        RNAuthInfoResponse response = RNAuthState.getInstance().getResponse();
        // auth_state 4 skips the bind-card step and goes straight to the post-bind routing.
        if (response != null && response.auth_state == 4) {
            routeFromPrePass(activity, false);
        } else {
            if (response == null || response.pre_pass_info == null || response.auth_result_words == null) {
                activity.finishWithoutAnim();
                return;
            }
            // At last_step 2 or above, with step2.is_exist set to 1, the user goes to the
            // bound-card list when cards exist, otherwise straight to binding with needStep2 true.
            // A missing step_cfg or step2, or is_exist not 1, hands off to routeFromPrePass.
            if (response.pre_pass_info.last_step >= 2) {
                if (response.pre_pass_info.step_cfg != null) {
                    if (response.pre_pass_info.step_cfg.step2 != null) {
                        if (response.pre_pass_info.step_cfg.step2.is_exist == 1) {
                            //绑卡
                            if (RNAuthState.getInstance().hasBindCards()) {
                                //存在绑卡列表
                                activity.startActivity(new Intent(activity, RNAuthCardListActivity.class));
                            } else {
                                //没有绑定卡片直接跳转到绑卡页面
                                startBindCard(activity, true);
                            }
                        } else {
                            //绑卡步骤不存在
                            routeFromPrePass(activity, true);
                        }
                    } else {
                        //绑卡步骤不存在
                        routeFromPrePass(activity, true);
                    }
                } else {
                    //绑卡步骤不存在
                    routeFromPrePass(activity, true);
                }
            } else {
                //没有绑卡步骤
                if (response.pre_pass_info.show_step4 == 1) {
                    startResult(activity, response.auth_result_words.success_title, response.auth_result_words.success_subtitle_1, response.auth_result_words.success_subtitle_2, response.pre_pass_info.process_type, 2);
                } else {
                    com.baidu.wallet.rnauth.RNAuthFlow.finishAuth();
                }
            }
        }
        activity.finishWithoutAnim();
    }

    /**
     * Opens the public-security check and closes the current screen.
     */
    public void startPublicSecurity(BaseActivity activity) {
        activity.startActivity(new Intent(activity,
                RNAuthPublicSecurityActivity.class));
        activity.finishWithoutAnim();
    }
}
