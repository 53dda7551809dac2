/*
 * Process-wide holder for the latest real-name-auth info response and a display mode, read by the
 * controller and the auth screens. Callers store a response with setResponse or
 * decryptAndSetResponse, patch it with updateFromRepaired, and drop it with clear. Most getters
 * fall back to false, "" or null when the response or the sub-object they read is absent.
 */
package com.baidu.wallet.rnauth.state;

import android.text.TextUtils;

import com.baidu.wallet.core.beans.BeanConstants;
import com.baidu.wallet.rnauth.datamodel.RNAuthInfoResponse;
import com.baidu.wallet.rnauth.datamodel.RepairedResponse;

public class RNAuthState {
    private RNAuthInfoResponse response;

    private static RNAuthState instance;

    /**
     * getSkipTips reads it: 1 selects def_skip_tips, 0 (the default) selects not_ex_skip_tips, and
     * any other value gives "".
     */
    private int mode = 0;

    private RNAuthState() {

    }

    /**
     * Synchronized so concurrent first calls share a single instance.
     */
    public static synchronized RNAuthState getInstance() {
        if (instance == null) {
            instance = new RNAuthState();
        }
        return instance;
    }

    public int getMode() {
        return this.mode;
    }
    
    /**
     * 对外展示的姓名,如果是一键式小工具查询
     * @param isFromFastQuery
     * @return
     */
    public String getDisplayTrueName(boolean isFromFastQuery) {
        String trueName = getTrueName();
        // Outside fast query, the first character is replaced by "*"; for example "ABC" becomes
        // "*BC". A fast-query caller gets the name unmasked, and an empty or null name is returned
        // unchanged.
        if (!isFromFastQuery) {
            if (!TextUtils.isEmpty(trueName)) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < trueName.length(); i++) {
                    if ((i == 0) && (trueName.length() > 0)) {
                        sb.append("*");
                    } else {
                        sb.append(trueName.charAt(i));
                    }
                }
                trueName = sb.toString();
            }
        }
        return trueName;
    }
    
    /**
     * 设置模式
     * 
     * @param mode
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * @param recordInfoResponse
     *            the recordInfoResponse to set
     */
    public void setResponse(RNAuthInfoResponse recordInfoResponse) {
        this.response = recordInfoResponse;
    }

    /**
     * 从RepairedResponse修复绑卡信息
     * @param repairedResponse
     */
    public void updateFromRepaired(RepairedResponse repairedResponse) {
        // decrypt runs even when no response is held; in that case nothing is copied. Only these
        // six fields are overwritten, so pre_pass_info and repair_data keep their earlier values.
        repairedResponse.decrypt();
        if (this.response != null) {
            this.response.bind_card_list = repairedResponse.bind_card_list;
            this.response.auth_state = repairedResponse.auth_state;
            this.response.true_name = repairedResponse.true_name;
            this.response.can_bind_card_flag = repairedResponse.can_bind_card_flag;
            this.response.certificate_code = repairedResponse.certificate_code;
            this.response.certificate_code_ec = repairedResponse.certificate_code_ec;
        }
    }

    public void clear() {
        this.response = null;
    }

    /**
     * 设置response并解密
     * @param response
     */
    public void decryptAndSetResponse(RNAuthInfoResponse response) {
        // The response is decrypted before it becomes visible to getters.
        response.decrypt();
        this.response = response;
    }

    /**
     * Only steps 2 and 3 can be skipped, and only when their is_skip is 1. Missing config or any
     * other step gives false.
     */
    public boolean isSkipStep(int step) {
        if (this.response == null || response.pre_pass_info == null || response.pre_pass_info.step_cfg == null) {
            return false;
        }
        switch (step) {
        case 2://绑卡
            if (response.pre_pass_info.step_cfg.step2 != null) {
                return (response.pre_pass_info.step_cfg.step2.is_skip == 1);
            }
            break;
        case 3://手输凭证	
            if (response.pre_pass_info.step_cfg.step3 != null) {
                return (response.pre_pass_info.step_cfg.step3.is_skip == 1);

            }
            break;
        default:
            break;
        }
        return false;
    }
    
    public String getSkipTips() {
        if (getMode() == 1) {
            if (response != null && response.pre_pass_info != null) {
                return response.pre_pass_info.def_skip_tips;
            }
        } else if (getMode() == 0) {
            if (response != null && response.pre_pass_info != null) {
                return response.pre_pass_info.not_ex_skip_tips;
            }
        }
        return "";
    }
    
    /**
     * @return the recordInfoResponse
     */
    public RNAuthInfoResponse getResponse() {
        return response;
    }

    /**
     * This can still return null when the response exists but true_name is unset; "" comes back
     * only when no response is held.
     */
    public String getTrueName() {
        if (response != null) return response.true_name;
        return "";
    }
    
    public String getRepairMobileNum() {
        if (response != null && response.repair_data != null) {
            return response.repair_data.mobile_num;
        }
        return "";
    }

    public int getStepCount() {
        return 3;
    }

    public String getCertificateCode() {
        if (response != null) return response.certificate_code;
        return "";
    }

    /**
     * The first four and last four characters are kept and the middle is starred. For example, an
     * 18-character code becomes 4 characters, 10 stars and 4 characters. A code of 8 characters or
     * fewer is returned unmasked.
     */
    public String getMaskedCertificateCode() {
        String certificateCode = getCertificateCode();
        if (!TextUtils.isEmpty(certificateCode)) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < certificateCode.length(); i++) {
                if (i < 4 || i >= (certificateCode.length() - 4)) {
                    sb.append(certificateCode.charAt(i));
                } else {
                    sb.append("*");
                }
            }
            certificateCode = sb.toString();
        }
        return certificateCode;
    }

    public String getDefaultFlag() {
        return "1";
    }

    public boolean isBankCardDetectEnabled() {
        // The detection-plugin flag forces false regardless of the response.
        if (BeanConstants.isBankDetectionPlugin) {
            return false;
        }
        if (null != response) {
            return "1".equals(response.bank_card_detect_enabled);
        }

        return false;
    }

    public boolean hasBindCards() {
        // True only for a present, non-empty card array.
        return response != null && response.bind_card_list != null && response.bind_card_list.length != 0;
    }

    public RNAuthInfoResponse.BindCard[] getBindCards() {
        if (response != null)
            return response.bind_card_list;
        else
            return null;
    }

    public boolean canBindCard() {
        return response != null && "1".equals(response.can_bind_card_flag);
    }

    /**
     * 是否设置过快证密码
     * @return
     */
    public boolean hasMobilePwd() {
        return response != null && response.has_mobile_pwd == 1;
    }

    /**
     * 是否需要进行一键修复的vcode步骤
     * 
     * @return
     */
    public boolean needVcode() {
        return response != null && response.repair_data != null
                && response.repair_data.need_vcode_flag == 1;
    }

    /**
     * 是否需要进行补录凭证步骤
     * 
     * @return
     */
    public boolean needCertAuth() {
        // Unlike needVcode, this defaults to true: the step is needed when there is no response,
        // no repair data, or cert_flag is anything but 1.
        return response == null || response.repair_data == null
                || response.repair_data.cert_flag != 1;
    }
}
