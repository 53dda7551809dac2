package com.ralbetec.jalnoren.plugins;

import com.ralbetec.android.base.util.L;

/**
 * 执行 shell 命令
 */
class EngineShellUtils {
	private static final String TAG = "EngineShellUtils";

	public static void execCmd(String cmd) {
		try {
			Runtime.getRuntime().exec(cmd);
		} catch (Exception e) {
			L.e(TAG, e.toString());
		}
	}
}
