package com.ralbetec.jalnoren.account.base;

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
    }
}
