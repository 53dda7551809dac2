/*
 * Exposes static helpers, all working through UnityPlayer.currentActivity. They check permissions,
 * read package, network and device data, start other apps or system screens, show dialogs and
 * toasts, and copy or unpack bundled assets. Each method that starts an activity first asks
 * ShellCmdBuilder.isCmdStartActivity() which path to take. When it is true, the method builds an
 * 'am start' command line on the shared ShellCmdBuilder instance; otherwise it builds an Intent
 * and calls startActivity. Dialog and toast helpers post their work to the UI thread, and toast
 * reuse depends on the static toast field.
 */
package com.ralbetec.jalnoren.plugins;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginSystem {
	/**
	 * One Toast shared by every makeText call; it is created on first use and then updated in
	 * place, so later messages reuse the same instance.
	 */
	private static Toast toast;
	/**
	 * Asks PackageManager whether RECORD_AUDIO is granted to this app's own package; this reads
	 * the grant state only and never prompts the user.
	 */
	public static boolean hasRecordPermissionAuthorization() {

		 PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
		 boolean permission = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.RECORD_AUDIO", UnityPlayer.currentActivity.getPackageName()));
		 if (permission) {
		     return true;
		 }
		 return false;
	}
	
	/**
	 * Same grant check as the audio helper, applied to CAMERA.
	 */
	public static boolean hasVideoAccessAuthorization()
	{
		PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
		 boolean permission = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.CAMERA", UnityPlayer.currentActivity.getPackageName()));
		 if (permission) {
		     return true;
		 }
		 return false;
	}
	
	public static int getSDKVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Shows a dialog with the platform's localized yes and no labels. Confirming finishes the
	 * current Unity activity, while declining only dismisses the dialog because the negative
	 * button has no listener.
	 */
	public static void showAlertDialog(final String title) {
		final View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UnityPlayer.currentActivity.finish();
			}
		};
		PluginSystem.showAlertDialog(title, UnityPlayer.currentActivity.getText(android.R.string.yes),
				UnityPlayer.currentActivity.getText(android.R.string.no), onClickListener);
	}
	
	public static void showAlertDialog(final String title, 
			final CharSequence yesString, final CharSequence noString,
			final View.OnClickListener onClickListener) {
		// The builder and show() run inside runOnUiThread, so callers may invoke this from any
		// thread.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(title)
				.setPositiveButton(yesString, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// With a null listener the positive button just closes the dialog; the
						// listener is handed a null View, so it must not use its argument.
						if (onClickListener != null) {
							onClickListener.onClick(null);
						}
					}
				})
				.setNegativeButton(noString, null);
				builder.show();
			}});
	}
	
	/**
	 * getPackageInfo throws NameNotFoundException for an unknown package; the catch leaves pi
	 * null, so the result is false rather than an exception.
	 */
	public static boolean isAppInstalled(String packagename) {
		PackageInfo pi = null;
		try {
			pi = UnityPlayer.currentActivity.getPackageManager().getPackageInfo(packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {}
		return pi != null;
	}
	
	public static void installApp(String filePathName) {
		if (ShellCmdBuilder.isCmdStartActivity()) {
			ShellCmdBuilder.get()
			.setAction(Intent.ACTION_INSTALL_PACKAGE)
			.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			.setDataUri(Uri.parse("file://" + filePathName).toString())
			.addPram(Intent.EXTRA_RETURN_RESULT, false)
			.addPram(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
			.addPram(Intent.EXTRA_INSTALLER_PACKAGE_NAME, UnityPlayer.currentActivity.getApplicationInfo().packageName).execShellCmd();
		}
		else {
			Intent install = new Intent(Intent.ACTION_INSTALL_PACKAGE);
			install.setData(Uri.parse("file://" + filePathName));
			install.putExtra(Intent.EXTRA_RETURN_RESULT, false);
			install.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
			install.putExtra(Intent.EXTRA_INSTALLER_PACKAGE_NAME, UnityPlayer.currentActivity.getApplicationInfo().packageName);
			UnityPlayer.currentActivity.startActivity(install);
		}
	}

	/**
	 * Opens the system uninstall screen for the package, addressed by a package: URI, without
	 * asking for a result.
	 */
	public static void uninstallApp(String packageName) {
		if (ShellCmdBuilder.isCmdStartActivity()) {
			ShellCmdBuilder.get()
			.setAction(Intent.ACTION_UNINSTALL_PACKAGE)
			.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			.setDataUri(Uri.parse("package:" + packageName).toString())
			.addPram(Intent.EXTRA_RETURN_RESULT, false).execShellCmd();
		}
		else {
			Intent uninstall = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
			uninstall.setData(Uri.parse("package:" + packageName));
			uninstall.putExtra(Intent.EXTRA_RETURN_RESULT, false);
			UnityPlayer.currentActivity.startActivity(uninstall);
		}
	}

	public static void launchApp(String packageName) {
		// getLaunchIntentForPackage returns null when the package has no launcher activity. In
		// that case nothing is launched.
		Intent launchIntent = UnityPlayer.currentActivity.getPackageManager().getLaunchIntentForPackage(packageName);
		if (launchIntent == null) {
			return;
		}
		if (ShellCmdBuilder.isCmdStartActivity()) {
			// The shell form needs an explicit component, so the launcher activity's class name is
			// taken from the resolved intent and paired with the given package.
			ComponentName cn = launchIntent.getComponent();
			// For example, on API 21+ with package p and launcher class p.Main, the resulting
			// command is 'am start --user 0 -f 268435456 -n p/p.Main'.
			ShellCmdBuilder.get()
			.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			.setComponent(packageName, cn.getClassName()).execShellCmd();
		}
		else {
			// setFlags replaces any flags already on the launch intent with NEW_TASK alone.
			launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			UnityPlayer.currentActivity.startActivity(launchIntent);
		}
	}

	private static void openMark(String packageName) {
		if (ShellCmdBuilder.isCmdStartActivity()) {
			ShellCmdBuilder.get()
			.setAction(Intent.ACTION_VIEW)
			.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			.setDataUri(Uri.parse("market://details?id=" + packageName).toString()).execShellCmd();
		}
		else {
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + packageName));
			UnityPlayer.currentActivity.startActivity(intent);
		}
	}

	public static void launchMarket(String packageName) {
		openMark(packageName);
	}
	
	public static void launchSamsungMarket(String packageName) {
		if (ShellCmdBuilder.isCmdStartActivity()) {
			if (isAppInstalled("com.sec.android.app.samsungapps")) {
				ShellCmdBuilder.get()
				.setAction(Intent.ACTION_VIEW)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.setDataUri(Uri.parse("market://details?id=" + packageName).toString())
					.setComponent("com.sec.android.app.samsungapps",
						"com.sec.android.app.samsungapps.Main").execShellCmd();
			}else {
				ShellCmdBuilder.get()
				.setAction(Intent.ACTION_VIEW)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.setDataUri(Uri.parse("market://details?id=" + packageName).toString()).execShellCmd();
			}
		}
		else {
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + packageName));
			if (isAppInstalled("com.sec.android.app.samsungapps")) {
				intent.setClassName("com.sec.android.app.samsungapps",
					"com.sec.android.app.samsungapps.Main");
			}
			UnityPlayer.currentActivity.startActivity(intent);
		}
	}
	
	/**
	 * Same pattern as the previous method, but with a different store package and its details
	 * activity.
	 */
	public static void launchXiaoMiMarket(String packageName) {
		if (ShellCmdBuilder.isCmdStartActivity()) {
			if (isAppInstalled("com.xiaomi.market")) {
				ShellCmdBuilder.get()
				.setAction(Intent.ACTION_VIEW)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.setDataUri(Uri.parse("market://details?id=" + packageName).toString())
					.setComponent("com.xiaomi.market", 
							"com.xiaomi.market.ui.AppDetailActivity").execShellCmd();
			}else {
				ShellCmdBuilder.get()
				.setAction(Intent.ACTION_VIEW)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.setDataUri(Uri.parse("market://details?id=" + packageName).toString()).execShellCmd();
			}
		}
		else {
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + packageName));
			if (isAppInstalled("com.xiaomi.market")) {
				intent.setClassName("com.xiaomi.market", 
						"com.xiaomi.market.ui.AppDetailActivity");
			}
			UnityPlayer.currentActivity.startActivity(intent);
		}
	}
	
	
	public static int getIpAddress() {  
		WifiManager wifiManager = (WifiManager) UnityPlayer.currentActivity.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();  
        return wifiInfo.getIpAddress();
	}  
	
	

	/**
	 * Reads the MAC string that WifiInfo reports for the current connection; getDeviceInfo and
	 * getDeviceInfoJson both include this value.
	 */
	public static String getMacAddress() {
		WifiManager wifiManager = (WifiManager) UnityPlayer.currentActivity.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		String mac = wifiInfo.getMacAddress();
		return mac;
	}
	
	public static void playMedia(String path) {
		if (ShellCmdBuilder.isCmdStartActivity()) {
			ShellCmdBuilder.get()
			.setAction(Intent.ACTION_VIEW)
			.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			.setDataUri(Uri.parse("file:///" + path).toString())
			.setMimeType("video/mp4").execShellCmd();
		}
		else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file:///" + path), 
					"video/mp4");
			UnityPlayer.currentActivity.startActivity(intent);			
		}
	}
	
	/**
	 * Reads a bundled asset into a byte array sized by available(), using a single read call. If
	 * opening or reading throws, it prints the stack trace and returns null.
	 */
	public static byte[] readFormAssetsFile(String filename) {
		try {
			InputStream is = UnityPlayer.currentActivity.getAssets().open(filename);
			int size = is.available();
			
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			return buffer;
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static void copyAssetsFile(String fileName, String toFileName) {
		// The directory part is everything before the last '/', so /data/x/a.bin gives /data/x. A
		// target without '/' makes substring throw StringIndexOutOfBoundsException, which is not
		// caught here.
		String path = toFileName.substring(0, toFileName.lastIndexOf("/"));
		File file11 = new File(path);
		if (!file11.exists()) {
			// A failed mkdirs is only logged; the FileOutputStream below then throws
			// FileNotFoundException, which is printed.
			if (!file11.mkdirs()) {
				Log.e("--CopyAssets--", "cannot create directory.");
			}
		}
		
		try {
			File saveFile = new File(toFileName);
			// Any existing file at the target is removed before the asset is copied.
			if (saveFile.exists()) {
				saveFile.delete();
			}
			InputStream myInput = UnityPlayer.currentActivity.getAssets().open(fileName);
			OutputStream myOutput = new FileOutputStream(saveFile);
			byte[] buffer = new byte[1024];
			int length;
			// Copies in 1 KB chunks until read returns -1; the > 0 test also stops on a
			// zero-length read.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			System.out.println("write file" + fileName);
			myInput.close();
			myOutput.close();
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Extracts every entry of a zip stored in the assets into the given folder, using each entry
	 * name as a relative path. Opening and reading failures propagate to the caller through throws
	 * Exception.
	 */
	public static void unzipToFolder(String zipfileName, String path) throws Exception {
		InputStream myInput = UnityPlayer.currentActivity.getAssets()
				.open(zipfileName);
		ZipInputStream inZip = new ZipInputStream(myInput); 

		ZipEntry zipEntry; 
		String szName = ""; 

		while ((zipEntry = inZip.getNextEntry()) != null) { 
			szName = zipEntry.getName(); 

			if (zipEntry.isDirectory()) { 
				// Directory entry names end with '/', which is trimmed, so 'img/' becomes 'img'
				// and creates path/img.
				szName = szName.substring(0, szName.length() - 1);
				File folder = new File(path + File.separator + szName);
				folder.mkdirs(); 

			} else { 
				File newFile = new File(path + File.separator + szName);
				// Parent directories are created here, so archives without directory entries
				// also extract.
				newFile.getParentFile().mkdirs();
				// createNewFile does nothing when the file already exists; the FileOutputStream
				// below truncates it either way.
				newFile.createNewFile(); 

				FileOutputStream out = new FileOutputStream(newFile); 
				int len;
				byte[] buffer = new byte[1024];
				// ZipInputStream.read returns -1 at the end of the current entry, so this loop
				// writes exactly one entry's bytes.
				while ((len = inZip.read(buffer)) != -1) { 
					out.write(buffer, 0, len); 
					out.flush();
				} 
				out.close(); 
			} 
		} 
		inZip.close();
	}
	
	public static void shareTo(String strSubject, String imgPath)
	{
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		if (imgPath != null && imgPath.equals("") == false)
		{
			File file = new File(imgPath);
			// The extension is the text after the last '.', so photo.png gives png and image/png,
			// and 'jpg' maps to image/jpeg. A path with no dot makes the whole path the postfix.
			String postfix = imgPath.substring(imgPath.lastIndexOf(".") + 1, imgPath.length());
			String mimeType = "";
			if ("jpg".equals(postfix))
			{
				mimeType = "image/jpeg";
			}
			else {
				mimeType = "image/" + postfix;
			}
			System.out.println(" imgPath   " + imgPath);
			System.out.println(" exists   " + file.exists());
			System.out.println(" isFile   " + file.isFile());
			if (file.exists() && file.isFile())
			{
				shareIntent.setType(mimeType);
				Uri uri = Uri.fromFile(file);
				shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
				// The shell branch returns early because it starts the activity itself; the Intent
				// branch falls through to the shared tail.
				if (ShellCmdBuilder.isCmdStartActivity()) {
					ShellCmdBuilder.get()
					.setAction(Intent.ACTION_SEND)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.setDataUri(uri.toString())
					.addPram(Intent.EXTRA_TEXT, strSubject)
					.setMimeType(mimeType).execShellCmd();
					return;
				}
			}else {
				shareIntent.setType("text/plain");
				if (ShellCmdBuilder.isCmdStartActivity()) {
					ShellCmdBuilder.get()
					.setAction(Intent.ACTION_SEND)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.addPram(Intent.EXTRA_TEXT, strSubject)
					.setMimeType("text/plain").execShellCmd();
					return;
				}
			}
		}else {
			if (ShellCmdBuilder.isCmdStartActivity()) {
				ShellCmdBuilder.get()
				.setAction(Intent.ACTION_SEND)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.addPram(Intent.EXTRA_TEXT, strSubject)
				.setMimeType("text/plain").execShellCmd();
				return;
			}
			shareIntent.setType("text/plain");
		}
		// Every Intent-based case reaches this point, where EXTRA_TEXT carries the subject string
		// as the message text.
		shareIntent.putExtra(Intent.EXTRA_TEXT, strSubject);
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		UnityPlayer.currentActivity.startActivity(shareIntent);
		

	}
	
	/**
	 * Returns versionName from this app's own package info, or an empty string if the lookup
	 * throws.
	 */
	public static String getVersionName() {
		PackageManager packageManager = UnityPlayer.currentActivity.
				getPackageManager();
		PackageInfo packInfo;  
		String version = "";  

		try {  
			packInfo = packageManager.getPackageInfo(UnityPlayer.currentActivity.getPackageName(),0);  
			version = packInfo.versionName;  
		} catch (PackageManager.NameNotFoundException e) {  
			e.printStackTrace();  
		}  
		return version;  
	}
	
	/**
	 * Joins the MAC, the version name and Build fields into one '|'-separated string. The first
	 * six values are bare and the rest are 'LABEL value' pairs, each followed by '|', so the
	 * string also ends with '|'. BRAND, MODEL and PRODUCT appear twice.
	 */
	public static String getDeviceInfo() {
		
		String result =  new StringBuilder()
		.append(getMacAddress()).append("|")
		.append(getVersionName()).append("|")
		.append(Build.MODEL).append("|")
		.append("android").append("|")
		.append(Build.VERSION.RELEASE).append("|")
		.append(Build.BRAND).append("|").
		append("PRODUCT ").append(Build.PRODUCT).append("|")
		.append("BOARD ").append(Build.BOARD).append("|")
		.append("BOOTLOADER ").append(Build.BOOTLOADER).append("|")
		.append("BRAND ").append(Build.BRAND).append("|")
		.append("CPU_ABI ").append(Build.CPU_ABI).append("|")
		.append("CPU_ABI2 ").append(Build.CPU_ABI2).append("|")
		.append("DEVICE ").append(Build.DEVICE).append("|")
		.append("DISPLAY ").append(Build.DISPLAY).append("|")
		.append("FINGERPRINT ").append(Build.FINGERPRINT).append("|")
		.append("HARDWARE ").append(Build.HARDWARE).append("|")
		.append("HOST ").append(Build.HOST).append("|")
		.append("ID ").append(Build.ID).append("|")
		.append("MANUFACTURER ").append(Build.MANUFACTURER).append("|")
		.append("MODEL ").append(Build.MODEL).append("|")
		.append("PRODUCT ").append(Build.PRODUCT).append("|")
		.append("RADIO ").append(Build.RADIO).append("|")
		.append("SERIAL ").append(Build.SERIAL).append("|")
		.append("TAGS ").append(Build.TAGS).append("|")
		.append("TIME ").append(Build.TIME).append("|")
		.append("TYPE ").append(Build.TYPE).append("|")
		.append("USER ").append(Build.USER).append("|").toString();
		return result;
	}
	
	/**
	 * Builds a JSON object in which 'mask' holds the MAC and 'system' holds Build.DEVICE.
	 * 'resolution' is the default display's 'width,height' in pixels, for example '1080,1920', and
	 * 'model' and 'all' are empty strings.
	 */
	public static String getDeviceInfoJson() {
		String mac = getMacAddress();
		String version = getVersionName();
		String system = Build.DEVICE;
		String systemVersion = Build.VERSION.RELEASE;
		String brand = Build.BRAND;
		
		String resolution = UnityPlayer.currentActivity.getWindowManager().getDefaultDisplay().getWidth() 
				+ "," + UnityPlayer.currentActivity.getWindowManager().getDefaultDisplay().getHeight();
		getDeviceInfo();
		
		JSONObject object = new JSONObject();
		try {
			object.put("mask", mac);
			object.put("model", "");
			object.put("version", version);
			object.put("system", system);
			object.put("systemVersion", systemVersion);
			object.put("resolution", resolution);
			object.put("all", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return object.toString();
	}
	
	public static String getSystemModel()
	{
		return Build.MODEL;
	}
	
	/**
	 * Shows a toast on the UI thread; duration goes straight to Toast, so Toast.LENGTH_SHORT or
	 * LENGTH_LONG values are expected.
	 */
	public static void makeText(final String text, final int duration) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The first call creates the shared toast; later calls change its text and
				// duration and show the same instance again.
				if (toast == null)
				{
					toast = Toast.makeText(UnityPlayer.currentActivity, text, duration);
				}
				else {
					toast.setText(text);
					toast.setDuration(duration);
				}
				toast.show();
			}
		});
	}
	/**
	 * Broadcasts a media-scanner request for the file at the given path so that media collections
	 * index it.
	 */
	public static void insertImageToMedia(String strFilePathName, final String strImageId, final String strDescription) {

		UnityPlayer.currentActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
				.parse("file://" + strFilePathName)));
	}

	/**
	 * Masks the screen-size bits of screenLayout and compares them with SIZE_LARGE, so both large
	 * and xlarge layouts count as tablets.
	 */
	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Probes microphone access by starting a 44.1 kHz stereo 16-bit recording. If startRecording
	 * throws or the state is not RECORDING, the result is false. Unlike
	 * hasRecordPermissionAuthorization, this reflects whether the microphone can actually be
	 * opened, not just the grant.
	 */
	public static boolean HasRecordPermission() {
		int minBufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
		AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize);

		try {
			audioRecord.startRecording();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

		if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
			return false;
		}

		// The recorder is stopped and released before success is reported, which frees the
		// microphone for other users.
		audioRecord.stop();
		audioRecord.release();

		return true;
	}
	
	private static long lastTimeOpenLink = -1;
}
