package com.ralbetec.jalnoren.baseservice.interfaces;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity 结果回调
 */
public interface IBBActivityResult {
    void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);
}
