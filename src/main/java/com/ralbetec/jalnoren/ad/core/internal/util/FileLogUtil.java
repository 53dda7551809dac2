/*
 * Appends timestamped log lines to a per-day text file under the app's files directory, and also
 * offers a plain byte copy from one file to another. writeLogToFile hands each line to a single
 * background thread, so writes run one at a time in the order they were queued and the caller
 * never waits on disk I/O. print2File resolves the target file once into the shared static field
 * and keeps using it afterwards, so a process that runs past midnight keeps writing to the file
 * named for the day of its first log.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileLogUtil {
    /**
     * Cached log file, set lazily by the first print2File call; it is public and mutable, so
     * assigning it elsewhere redirects all later writes.
     */
    public static File file = null;
    /**
     * One worker thread serializes every append queued through writeLogToFile.
     */
    private static final ExecutorService executor =  Executors.newSingleThreadExecutor(new DefaultThreadFactory("JalnorenAd_FileLogSingleThread"));

    /**
     * 复制文件
     */
    public static void copyFile(File assetFile, File localFile) {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(assetFile);
            os = new FileOutputStream(localFile);
            // Bytes move through a 4 KB buffer, and the loop ends once read returns -1 at end of
            // stream.
            byte[] buffer = new byte[1024*4];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }

        } catch (IOException e) {
            // I/O failures are only printed; the caller gets no signal, and localFile may be left
            // partly written.
            e.printStackTrace();
        } finally {
            try {
                if (is != null)
                    is.close();
                if (os != null)
                    os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 获取log文件路径
    public static File getLogFile () {
        // The log directory is <filesDir>/ad, created together with any missing parents on first
        // use.
        File adPath = new File(UIUtil.getCurApplication().getFilesDir().getAbsolutePath() + File.separator + "ad");
        if (!adPath.exists()) {// 目录不存在
            adPath.mkdirs();
        }
        // The name comes from today's date in the default locale, so each calendar day gets its
        // own <year>_<month>_<day>.txt file.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd", Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());
        String logFileStr = formatter.format(curDate);
        return new File(adPath,logFileStr+".txt");
    }

    public static void print2File(String tag, String msg) {
        // Only the first call resolves the file, and later calls reuse it; FileWriter in append
        // mode creates the file again if it is gone while the directory still exists.
        if (file == null) {
            file = getLogFile();
            if (!file.exists()) {
                try {
                    // A creation failure is ignored; the FileWriter below would then fail, and
                    // that failure is printed.
                    file.createNewFile();
                } catch (Exception ex) {
                    // ignore
                }
            }
        }
        Date now = new Date();
        int pid = android.os.Process.myPid();
        int tid = android.os.Process.myTid();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The thread id is that of the calling thread, which is the executor's worker when the
        // call comes through writeLogToFile, not the thread that logged.
        tag = sdf.format(now) + " processId:"+pid+" ThreadId:"+tid+" "+tag;// 增加 日志头，时间和进程id，线程id
        FileWriter fileWriter = null;
        BufferedWriter writer = null;
        try {
            // 打开一个写文件器，构造函数中的第二个参数true表示以追加形式写文件
            fileWriter = new FileWriter(file, true);
            writer = new BufferedWriter(fileWriter);
            writer.write(tag + " " + msg);
            writer.newLine();//换行
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The two closes sit in separate try blocks so that a failure closing the writer still
            // lets the FileWriter be closed.
            try {
                if (writer != null)
                    writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fileWriter != null)
                    fileWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * The work is queued and returns at once; tag and msg are captured as final values for the
     * worker.
     */
    public static void writeLogToFile(final String tag, final String msg) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                print2File(tag, msg);
            }
        });
    }
}
