/*
 * Gathers file and external storage helpers: creating, recreating and deleting files and folders,
 * writing bitmaps as JPEG or PNG (optionally shrunk to fit 960 by 640 and added to the system
 * gallery), listing files by suffix, opening a file in a viewer chosen by MIME type, appending
 * text lines, and reporting storage permission and free or total space. Most methods build paths
 * by plain string joining, so whether a directory argument must end with "/" differs from method
 * to method. I/O failures are mostly printed and swallowed, yielding null, false or an empty
 * string, but saveBitmapAsPng and saveBitmapScaledTo pass them to the caller. All three PNG savers
 * recycle the bitmaps they are given.
 */
package com.jalnoren.util;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.format.Formatter;

import com.jalnoren.app.App;
import com.jalnoren.analytics.StatisticsManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 描述:文件读写类
 */
public class FileUtil {
	/**
	 * Relative folder name with leading and trailing slashes, meant to be appended to a storage
	 * root; noMediaFileName is derived from it at class load, so changing this field later does
	 * not update that value.
	 */
	public static String appDirName = "/com.ralbetec.jalnoren/";// app资源目录
	public static String noMediaFileName = appDirName + ".nomedia";

	/** 获取SDCard根目录 */
	private static String mRootDir = Environment.getExternalStorageDirectory() + "/";

	public static String getStorageRoot() {
		return mRootDir;
	}

	/**
	 * 判断SDCard是否可用
	 *
	 * @return true表示可用, false表示不可用
	 */
	public static boolean isSdCardMounted() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 根据文件目录和文件名创建一个文件，如果文件已经存在的话就将文件删除后重建 如果文件所在的目录不存在，自动创建目录
	 *
	 * @param dir
	 * @param name
	 * @return
	 */
	public static File createFile(String dir, String name) {
		// Missing parent folders are created first; the mkdirs result is not checked, so a failure
		// surfaces only as the printed IOException below.
		File fd = new File(dir);
		if (!fd.exists()) {
			fd.mkdirs();
		}
		// dir and name are joined with no separator, so dir must end with "/" or name must begin
		// with one.
		File file = new File(dir + name);
		if (file.exists()) {
			file.delete();// 如果文件存在则删除文件
		}
		try {
			file.createNewFile();// 创建新的文件
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * 如果文件存在则删除，然后创建新文件
	 *
	 * @param path
	 * @return
	 */
	public static File recreateFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();// 如果文件存在则删除文件
		} else {
			// Splits "/a/b/c.txt" into "/a/b" and "/c.txt", which createFile rejoins into the same
			// path after making "/a/b"; the file then already exists, so createNewFile below
			// returns false without throwing.
			createFile(path.substring(0, path.lastIndexOf("/")),
					path.substring(path.lastIndexOf("/"), path.length()));
		}
		try {
			file.createNewFile();// 创建新的文件
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * 保存图片至指定文件夹
	 *
	 * @param pattern
	 * @param b
	 * @param dir
	 * @param newFileName
	 * @return
	 */
	public static File saveBitmapAsJpeg(Activity pattern, Bitmap b, String dir,
										String newFileName, boolean saveToGallery) {
		FileUtil.ensureDir(dir);
		FileOutputStream fosdestFile = null;
		File rfile = null;
		try {
			// The file name is appended to dir directly, so dir needs a trailing "/"; ensureDir
			// above creates the folder if it is missing.
			fosdestFile = new FileOutputStream(dir + newFileName);
			if (fosdestFile != null) {
				b.compress(Bitmap.CompressFormat.JPEG, 100, fosdestFile);
				fosdestFile.flush();
				fosdestFile.close();
				fosdestFile = null;
				rfile = new File(dir + newFileName);
				if (saveToGallery) {
					// 保存图片至系统相册
					MediaStore.Images.Media.insertImage(pattern
							.getContentResolver(), b, "", "");
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					Uri uri = Uri.fromFile(rfile);
					intent.setData(uri);
					pattern.sendBroadcast(intent);
				}

			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null when opening or writing the file threw; unlike the PNG savers, the bitmap is left
		// for the caller to recycle.
		return rfile;
	}

	/**
	 * 保存图片至指定文件夹
	 *
	 * @param b
	 * @param path 完整文件名（目录+文件名）
	 * @return
	 * @throws IOException
	 */
	public static File saveBitmapAsPng(String path, Bitmap b)
			throws IOException {
		// Here path is a full file name and no parent folder is created, so a missing folder makes
		// createNewFile throw IOException to the caller.
		File rfile = new File(path);
		// If the file cannot be opened, the FileNotFoundException is passed on to the caller.
		rfile.createNewFile();
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(rfile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		}
		b.compress(Bitmap.CompressFormat.PNG, 100, fos);
		try {
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The source bitmap is recycled, so callers must not draw or reuse it after this call.
		b.recycle();

		return rfile;
	}

	// 将图片保存至SD的指定路径,同时将图片缩放压缩
	public static File saveScaledBitmap(Activity pattern, Bitmap b, String dir,
									   String newFileName, boolean saveToGallery) {
		float w = b.getWidth();
		float h = b.getHeight();
		// Takes the smaller ratio so the result fits inside 960 by 640 with its aspect kept: a
		// 1920x1080 image gets 0.5 rather than 0.593 and becomes 960x540, while a 480x320 image
		// gets 2 and is enlarged to 960x640.
		float xscale = (float) 960 / w;
		float yscale = (float) 640 / h;
		float scale = xscale < yscale ? xscale : yscale;
		Bitmap rbtimp = BitmapUtils.scaleBitmap(b, scale, scale);
		FileUtil.ensureDir(dir);
		FileOutputStream fosdestFile = null;
		File rfile = null;
		try {
			fosdestFile = new FileOutputStream(dir + newFileName);
			if (fosdestFile != null) {
				// Writes the scaled copy as PNG under the name given, whatever extension that name
				// carries.
				rbtimp
						.compress(Bitmap.CompressFormat.PNG, 100,
								fosdestFile);
				fosdestFile.flush();
				fosdestFile.close();
				fosdestFile = null;
				rfile = new File(dir + newFileName);
				if (saveToGallery) {
					// 保存图片至系统相册
					MediaStore.Images.Media.insertImage(pattern
							.getContentResolver(), rbtimp, "", "");
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					Uri uri = Uri.fromFile(rfile);
					intent.setData(uri);
					pattern.sendBroadcast(intent);
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Both the original and the scaled copy are recycled even when writing failed, so neither
		// may be used by the caller afterwards.
		b.recycle();
		rbtimp.recycle();
		rbtimp = null;

		return rfile;
	}

	/**
	 * 将图片缩放至不超过960x640后，另存到指定路径中
	 */
	public static void saveBitmapScaledTo(Activity pattern, String thisSavePath, Bitmap b) throws IOException {
		String fileName = thisSavePath;

		// The result of FileChecker.checkFile for the target path is only printed to standard
		// output.
		System.out.println(FileChecker.checkFile(fileName));
		float w = b.getWidth();
		float h = b.getHeight();
		float xscale = (float) 960 / w;
		float yscale = (float) 640 / h;
		float scale = xscale < yscale ? xscale : yscale;
		// Same fit-inside-960x640 factor as saveScaledBitmap, but no folder is created and open or
		// create failures are thrown to the caller.
		Bitmap rbtimp = BitmapUtils.scaleBitmap(b, scale, scale);

		File rfile = new File(fileName);
		rfile.createNewFile();
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(rfile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		}
		rbtimp.compress(Bitmap.CompressFormat.PNG, 100, fos);
		try {
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		b.recycle();
		rbtimp.recycle();
		rbtimp = null;

	}

	/**
	 * create dir if not exist
	 */
	public static boolean ensureDir(String dir) {
		File f = new File(dir);
		if (!f.exists()) {
			// Returns the mkdirs result when the path is missing, and true whenever something
			// already exists at the path, even a plain file.
			return f.mkdirs();
		} else {
			return true;
		}
	}

	/**
	 * 删除整个文件目录
	 */
	public static boolean deleteDir(String path) {
		File file = new File(path);
		if (file.exists()) {
			// Only direct children are deleted; a child folder with content of its own is not
			// removed, which also leaves the outer folder in place, and the method still returns
			// true.
			for (File f : file.listFiles()) {
				if (f != null) {
					f.delete();
					f = null;
				}
			}
			file.delete();
		}
		file = null;
		return true;
	}

	/**
	 * delete filename cached in filepath
	 *
	 * @param filepath
	 * @param filename
	 */
	public static boolean deleteFile(String filepath, String filename) {
		// Joins with "/" itself; a file that is already absent counts as success.
		File file = new File(filepath + "/" + filename);
		if (file.exists()) {
			return file.delete();
		}
		return true;
	}

	/**
	 * delete file at path
	 *
	 * @param path
	 */
	public static boolean removeFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			return file.delete();
		}
		return true;
	}

	/**
	 * filename exists in filepath ?
	 *
	 * @param filepath
	 * @param filename
	 * @return
	 */
	public static boolean fileExists(String filepath, String filename) {
		// No separator is added here, so filepath must end with "/".
		return new File(filepath + filename).exists();
	}

	/**
	 * 判断给出路径是不是文件目录
	 *
	 * @param path
	 * @return
	 */
	public static boolean isDirectory(String path) {
		File f = new File(path);
		return (f.isDirectory() && f.exists());
	}

	public static boolean exists(String path) {
		File f = new File(path);
		if (f.exists()) {
			return true;
		}
		return false;
	}

	/**
	 * 取指定文件夹下所有符合后缀名的文件，按文件名倒序排列
	 *
	 * @param dir
	 * @param suffix
	 * @return 该文件夹下的文件列表，若没有文件符合则返回长度为0的数组；不是目录时返回null
	 */
	public static File[] listFilesWithSuffix(String dir, final String suffix) {
		File fDir = new File(dir);
		if (!fDir.isDirectory()) {
			return null;
		}
		// endsWith is case-sensitive, so suffix ".jpg" does not match "A.JPG".
		File[] files = fDir.listFiles(new FilenameFilter() {
			public boolean accept(File file, String fileName) {
				return fileName.endsWith(suffix);
			}
		});
		// Sorts names in descending order, so "b.log" comes before "a.log".
		Arrays.sort(files, new Comparator<File>() {
			public int compare(File f1, File f2) {
				return compareByName(f1, f2);
			}

			public int compareByName(File f1, File f2) {
				return f2.getName().compareTo(f1.getName());
			}
		});
		return files;
	}

	public static void openFile(File f, Activity activity) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		String type = getMimeType(f);
		intent.setDataAndType(Uri.fromFile(f), type);
		activity.startActivity(intent);
	}

	/**
	 * Same as openFile but starts the viewer from a Service, where starting an activity needs the
	 * NEW_TASK flag set below.
	 */
	public static void openFileFromService(File f, Service activity) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		String type = getMimeType(f);
		intent.setDataAndType(Uri.fromFile(f), type);
		activity.startActivity(intent);
	}

	private static String getMimeType(File file) {

		/* 取得扩展名 */
		String suffix = file.getName().substring(
				file.getName().lastIndexOf(".") + 1,
				file.getName().length()).toLowerCase();

		/* 依扩展名的类型决定MimeType */
		if (suffix.equals("m4a") || suffix.equals("mp3") || suffix.equals("mid")
				|| suffix.equals("xmf") || suffix.equals("ogg")
				|| suffix.equals("wav")) {
			suffix = "audio";
		} else if (suffix.equals("3gp") || suffix.equals("mp4")) {
			suffix = "video";
		} else if (suffix.equals("jpg") || suffix.equals("gif")
				|| suffix.equals("png") || suffix.equals("jpeg")
				|| suffix.equals("bmp")) {
			suffix = "image";
		} else if (suffix.equals("apk")) {
			return "application/vnd.android.package-archive";
		} else {
			suffix = "*";
		}

		suffix += "/*";
		return suffix;
	}

	/**
	 * 将一行文本追加到指定文件末尾
	 *
	 * @param text
	 * @param path
	 * @param name
	 */
	public static void appendLine(String text, String path, String name) {
		FileWriter fWriter = null;
		BufferedWriter writer = null;
		PrintWriter pWriter = null;
		try {
			// true opens the file in append mode, and path and name are joined without a
			// separator.
			fWriter = new FileWriter(path + name, true);
			writer = new BufferedWriter(fWriter);
			pWriter = new PrintWriter(writer);
			// PrintWriter does not throw on write failures, so only opening the file can reach the
			// catch below.
			pWriter.println(text);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// Closing the outermost wrapper closes the writers beneath it, so only the
				// outermost one that was created is closed.
				if (pWriter != null) {
					pWriter.close();
				} else {
					if (writer != null) {
						writer.close();
					} else {
						if (fWriter != null) {
							fWriter.close();
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 检查SD卡的读写权限
	 *
	 * @return true if判断有权限,else if没有
	 */
	public static boolean checkStoragePermission() {
		// Below Android 6.0 no runtime check is made and the method reports success.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// The statistics record with the first key marks a denied result, and the record at
			// the end marks a granted one.
			if (App.get().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				Logger.error("======未授权");
				StatisticsManager.getInstance().record("fc9f0c86716e4918b9f6a3ef28e6dcdb");

				return false;
			} else {  //有权限
				// Even with the permission granted, the "Android" folder on external storage must
				// be both readable and writable for success.
				String readSDCard = Environment.getExternalStorageDirectory() + "" + "/Android";
				Logger.error("readSDCard ======" + readSDCard);
				File androidPath = new File(readSDCard);
				if (androidPath.canRead()) {
					Logger.error("======可读");

				}
				if (androidPath.canWrite()) {
					Logger.error("======可写");
				}
				if (!androidPath.canRead() || !androidPath.canWrite()) {
					Logger.error("======未授权");

					StatisticsManager.getInstance().record("fc9f0c86716e4918b9f6a3ef28e6dcdb");

					return false;
				}


			}
		}
		StatisticsManager.getInstance().record("af9c23805c2546669234f8c694c26ae4");

		Logger.error("======授权");

		return true;
	}

	/**
	 * 返回可用空间
	 *
	 * @return
	 */
	public static String getAvailableSize() {
		String availableSize = "";
		try {
			String sdcard = Environment.getExternalStorageDirectory().getPath();

			StatFs statFs = new StatFs(sdcard);
			// The long getters exist from API 18, the int ones are used below that; multiplying as
			// long matters because 4096-byte blocks times 1,000,000 free blocks is 4,096,000,000
			// bytes, above the int limit.
			long blockSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? statFs.getBlockSizeLong() : statFs.getBlockSize();
			long availableBlocks = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? statFs.getAvailableBlocksLong() : statFs.getAvailableBlocks();
			// Formatter turns the byte count into short text with a unit; on any exception an
			// empty string is returned.
			availableSize = Formatter.formatFileSize(App.get(), availableBlocks * blockSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return availableSize;

	}

	/**
	 * 返回总空间
	 *
	 * @return
	 */
	public static String getTotalSize() {
		String totalSize = "";
		try {
			String sdcard = Environment.getExternalStorageDirectory().getPath();

			StatFs statFs = new StatFs(sdcard);
			long blockSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? statFs.getBlockSizeLong() : statFs.getBlockSize();
			long totalBlocks = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? statFs.getBlockCountLong() : statFs.getBlockCount();
			// Same block arithmetic as getAvailableSize, but over the total block count.
			totalSize = Formatter.formatFileSize(App.get(), blockSize * totalBlocks);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return totalSize;

	}

}
