/*
 * Logging helpers that prefix each message with the caller's stack frame and write only while
 * App.get().debug is true, checked on every call. A few extra helpers log under fixed tags with no
 * debug check, or behind a separate global flag. The ...ByClass and ...ByTag variants differ only
 * in the tag they pass.
 */
package com.jalnoren.util;

import android.util.Log;

import com.jalnoren.app.App;
import com.jalnoren.bridge.DebugReporter;

public class Logger {

	private final static String logTag="com.ralbetec.jalnoren";
	
	public static final String logAdKey = "log_ad";
	
	public static void info(String msg) {
		if(App.get().debug){
			// Index 3 of the stack is the frame that called this Logger method, and its text names
			// the class, method, file and line. Calling these methods through another helper would
			// show that helper's frame instead.
			Log.i(logTag,Thread.currentThread().getStackTrace()[3]+" "+msg);
		}
	}

	public static void debug(String msg) {
		if(App.get().debug){
			Log.d(logTag,Thread.currentThread().getStackTrace()[3]+" "+msg);
		}
	}

	public static void error(String msg) {
		if(App.get().debug){
			Log.e(logTag, Thread.currentThread().getStackTrace()[3]+" "+msg);
		}
	}

	public static void logThrowable(Throwable tr){
		if(App.get().debug){
			// The empty message leaves the throwable's own stack trace as the whole log entry.
			Log.e(logTag, "",tr);
		}
	}
	
	public static void warn(String msg) {
		if(App.get().debug){
			Log.w(logTag, Thread.currentThread().getStackTrace()[3]+" "+msg);
		}
	}

	public static void infoByClass(Class<?> clazz,String msg) {
		if(App.get().debug){
			Log.i(clazz.getName(), Thread.currentThread().getStackTrace()[3]+" "+msg);
		}
	}
	
	public static void debugByClass(Class<?> clazz,String msg) {
		if(App.get().debug){
			Log.d(clazz.getName(), Thread.currentThread().getStackTrace()[3]+" "+msg);
		}
	}
	
	public static void errorByClass(Class<?> clazz,String msg) {
		if(App.get().debug){
			Log.e(clazz.getName(), Thread.currentThread().getStackTrace()[3]+" "+msg);
		}
	}
	
	public static void warnByClass(Class<?> clazz,String msg) {
		if(App.get().debug){
			Log.w(clazz.getName(), Thread.currentThread().getStackTrace()[3]+" "+msg);
		}
	}
	
	public static void infoByTag(String tag,String msg) {
		if(App.get().debug){
			Log.i(tag, Thread.currentThread().getStackTrace()[3]+" "+msg);
		}
	}
	
	public static void debugByTag(String tag,String msg) {
		if(App.get().debug){
			Log.d(tag, Thread.currentThread().getStackTrace()[3]+" "+msg);
		}
	}
	
	public static void errorByTag(String tag,String msg) {
		if(App.get().debug){
			Log.e(tag, Thread.currentThread().getStackTrace()[3]+" "+msg);
		}
	}
	
	public static void warnByTag(String tag,String msg) {
		if(App.get().debug){
			Log.w(tag, Thread.currentThread().getStackTrace()[3]+" "+msg);
		}
	}
	
	/**
	 * This method and the two below log at error level on every call, with no debug check.
	 */
	public static void testError(String error){
		Log.e("Test", error);
	}
	
	public static void pppError(String error){
		Log.e("PPPP", error);
	}
	
	public static void warnTagError(String error){
		Log.e("warn", error);
	}

	public static void errorIfGlobalEnabled(String error) {
		// Gated by the global log flag from the debug config, not by App.get().debug.
		if (App.getDebugConfig().isGlobalLogEnabled()) {
			Log.e("global", error);
		}
	}

	public static void reportBiap(String logMsg) {
		// The report is sent on every call; only the local log line depends on the debug flag.
		DebugReporter.report("BIAP: " + logMsg);
		if (App.get().debug) {
			Log.e("Test", "BIAP: " + logMsg);
		}
	}
	
}
