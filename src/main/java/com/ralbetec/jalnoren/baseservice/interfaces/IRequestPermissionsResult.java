package com.ralbetec.jalnoren.baseservice.interfaces;

/**
 * 权限申请结果回调
 */
public interface IRequestPermissionsResult {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
