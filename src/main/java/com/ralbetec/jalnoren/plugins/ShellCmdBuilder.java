/*
 * Builds 'am start' command lines from chained calls and passes them to EngineShellUtils.execCmd.
 * A single static instance holds one StringBuilder. get() resets it to the 'am start' head, the
 * setters append options, and execShellCmd takes the text, resets the buffer and runs the command,
 * so every command must begin with get().
 */
package com.ralbetec.jalnoren.plugins;

import android.os.Build;
import android.text.TextUtils;

import com.ralbetec.android.base.util.L;

import java.net.URI;

class ShellCmdBuilder {
	private static final String TAG = "ShellCmdBuilder";
	private static ShellCmdBuilder shellCmdBuilder = null;
	private StringBuilder cmdSB = new StringBuilder();;
	
	private ShellCmdBuilder() {
	}
	
	/**
	 * Lazily creates the single instance, then discards any unfinished text and writes a fresh
	 * head. Callers must not build two commands at once, because both would share one buffer.
	 */
	public static ShellCmdBuilder get() {
		if (shellCmdBuilder == null) {
			shellCmdBuilder = new ShellCmdBuilder();
		}
		shellCmdBuilder.getShellCmd();
		return shellCmdBuilder;
	}
	
	public ShellCmdBuilder setAction(String action) {
		if (TextUtils.isEmpty(action)) {
			return this;
		}
		// Each single-valued option is written at most once; a repeat call is ignored because its
		// flag text is already in the buffer.
		if (cmdSB.indexOf(" -a") != -1) {
			return this;
		}
		cmdSB.append(" -a " + action);
		return this;
	}
	
	public ShellCmdBuilder setDataUri(String dataUri) {
		if (TextUtils.isEmpty(dataUri)) {
			return this;
		}
		if (cmdSB.indexOf(" -d") != -1) {
			return this;
		}
		cmdSB.append(" -d " + dataUri);
		return this;
	}
	
	public ShellCmdBuilder setMimeType(String mimeType) {
		if (TextUtils.isEmpty(mimeType)) {
			return this;
		}
		if (cmdSB.indexOf(" -t") != -1) {
			return this;
		}
		cmdSB.append(" -t " + mimeType);
		return this;
	}
	
	public ShellCmdBuilder setPackage(String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			return this;
		}
		if (cmdSB.indexOf(" -p") != -1) {
			return this;
		}
		cmdSB.append(" -p " + packageName);
		return this;
	}
	
	public ShellCmdBuilder addCategory(String category) {
		if (TextUtils.isEmpty(category)) {
			return this;
		}
		// Categories are not de-duplicated, and addFlags likewise appends one -f per call.
		cmdSB.append(" -c " + category);
		return this;
	}
	
	public ShellCmdBuilder setComponent(String packageName, String className) {
		if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(className)) {
			return this;
		}
		if (cmdSB.indexOf(" -n") != -1) {
			return this;
		}
		cmdSB.append(" -n " + packageName + "/" + className);
		return this;
	}
	
	public ShellCmdBuilder addFlags(int flags) {
		cmdSB.append(" -f " + flags);
		return this;
	}
	
	/**
	 * Picks the am extra option from the value's runtime type, so (key, false) adds ' --ez key
	 * false'. Null values and other types add nothing, and values are appended unquoted.
	 */
	public ShellCmdBuilder addPram(String key, Object value) {
		if (value instanceof String) {
			cmdSB.append(" --es " + key + " " + value.toString());
			return this;
		}
		if (value instanceof Boolean) {
			cmdSB.append(" --ez " + key + " " + value.toString());
			return this;
		}
		if (value instanceof Integer) {
			cmdSB.append(" --ei " + key + " " + value.toString());
			return this;
		}
		if (value instanceof Long) {
			cmdSB.append(" --el " + key + " " + value.toString());
			return this;
		}
		if (value instanceof Float) {
			cmdSB.append(" --ef " + key + " " + value.toString());
			return this;
		}
		if (value instanceof URI) {
			cmdSB.append(" --eu " + key + " " + value.toString());
			return this;
		}
		return this;
	}
	
	/**
	 * Returns the accumulated text, then clears the buffer and writes a new head so the next chain
	 * starts clean.
	 */
	private String getShellCmd() {
		String cmd = cmdSB.toString();
		cmdSB.delete(0, cmdSB.length());
		addStartHead();
		L.d(TAG,"CMD:" + cmd);
		return cmd;
	}
	
	private void addStartHead() {
		// From API 21 the command explicitly targets user 0.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			cmdSB.append("am start --user 0");
		}
		else {
			cmdSB.append("am start");
		}
	}
	
	public void execShellCmd() {
		String cmd = getShellCmd();
		if (TextUtils.isEmpty(cmd)) {
			return;
		}
		EngineShellUtils.execCmd(cmd);
	}

	public static boolean isCmdStartActivity() {
		// Returns a constant false, so the callers in PluginSystem take the Intent path.
		return false;
	}
	
}
