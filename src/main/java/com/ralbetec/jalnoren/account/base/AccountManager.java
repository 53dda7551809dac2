package com.ralbetec.jalnoren.account.base;

import android.app.Activity;

import com.ralbetec.jalnoren.account.base.bean.InAppOrderBean;
import com.ralbetec.jalnoren.account.base.interfaces.ILoginListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号系统：登录服务不在本构建中（不重建），用户始终是未登录的非会员
 */
public class AccountManager {
    private static final MemberData MEMBER_DATA = new MemberData();

    public static MemberData getMemberData() {
        return MEMBER_DATA;
    }

    /**
     * 会员信息
     */
    public static class MemberData {
        public boolean isMembers() {
            return false;
        }

        public boolean isMembersOverdue() {
            return false;
        }
    }

    public static UserData getUserData() {
        return new UserData();
    }

    public static InAppOrderData getInAppOrderData() {
        return new InAppOrderData();
    }

    /**
     * 登录：登录服务不在本构建中，start 即告取消
     */
    public static Login login() {
        return new Login();
    }

    public static class UserData {
        public boolean isLogin() {
            return false;
        }
    }

    /**
     * 账号下的内购订单：无
     */
    public static class InAppOrderData {
        public List<InAppOrderBean> getVipGoodsList() {
            return new ArrayList<>();
        }
    }

    public static class Login {
        private ILoginListener listener;

        public Login setStyle(int style) {
            return this;
        }

        public Login setListener(ILoginListener listener) {
            this.listener = listener;
            return this;
        }

        public void start(Activity activity) {
            if (listener != null) {
                listener.cancel();
            }
        }
    }
}
