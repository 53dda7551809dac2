/*
 * Helpers for closing resources without throwing, copying streams and reading whole text resources
 * into a String. Each close helper treats null as success and returns false only after logging a
 * failed close. The two readers decode UTF-8 line by line and glue the lines together with no
 * separator, then return "" for any failure.
 */
package com.jalnoren.util;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.utils.AssetsUtil;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class IoUtils {
    /**
     * A null argument counts as success, so callers can pass fields that may never have been
     * opened. An IOException from close is logged and turned into a false result instead of being
     * thrown.
     */
    public static boolean closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                Logger.logThrowable(e);
                return false;
            }
        }
        return true;
    }

    /**
     * Cursor.close declares no checked exception, so any runtime Exception is caught here and
     * reported as false.
     */
    public static boolean closeCursor(Cursor c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                Logger.logThrowable(e);
                return false;
            }
        }
        return true;
    }

    public static boolean closeDescriptor(AssetFileDescriptor descriptor) {
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (Exception e) {
                Logger.logThrowable(e);
                return false;
            }
        }
        return true;
    }

    /**
     * Narrows the byte count to int and signals overflow with -1. For example, 3 GB copied exceeds
     * Integer.MAX_VALUE and yields -1, even though all bytes were written.
     */
    public static int copyStreamInt(InputStream input, OutputStream output) throws IOException {
        long count = copyStream(input, output);
        return count > Integer.MAX_VALUE ? -1 : (int) count;
    }

    /**
     * Copies in 4096-byte chunks until read returns -1 and sums the bytes actually read. It leaves
     * both streams open, so the caller must close them.
     */
    public static long copyStream(InputStream input, OutputStream output) throws IOException {
        int read;
        long count = 0L;
        byte[] b = new byte[4096];
        while ((read = input.read(b)) != -1) {
            output.write(b, 0, read);
            count += read;
        }
        return count;
    }

    /**
     * Returns "" on any failure, including an unknown resource id, and the finally block closes
     * the readers first and the raw stream last.
     */
    public static String readRawResource(int resId) {
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            Resources res = App.getApp().getResources();
            inputStream = res.openRawResource(resId);
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            String line = "";
            StringBuilder result = new StringBuilder();
            // readLine strips line terminators, so "a\nb" becomes "ab".
            while ((line = bufferedReader.readLine()) != null) {
                result.append(line);
            }
            Logger.error(result.toString());
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(bufferedReader);
            closeQuietly(inputStreamReader);
            closeQuietly(inputStream);
        }
        return "";
    }

    /**
     * The existence check returns "" early for a missing asset. Any failure while reading also
     * ends in "" after the finally block closes the streams.
     */
    public static String readAssetFile(String fileNameExtra) {
        if (!AssetsUtil.checkFileExist(App.getApp(), fileNameExtra)) {
            return "";
        }
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            AssetManager am = DeviceUtil.getContext().getAssets();
            inputStream = am.open(fileNameExtra);
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            String line = "";
            StringBuilder result = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                result.append(line);
            }
            Logger.error(result.toString());
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(bufferedReader);
            closeQuietly(inputStreamReader);
            closeQuietly(inputStream);
        }
        return "";
    }
}
