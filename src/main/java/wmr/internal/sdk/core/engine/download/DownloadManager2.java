package wmr.internal.sdk.core.engine.download;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 素材下载（OkHttp，工作线程）：已下载的文件直接算成功，下载先写临时文件，完成后改名
 */
public class DownloadManager2 {
    public static final DownloadManager2 INSTANCE = new DownloadManager2();

    private final OkHttpClient client = new OkHttpClient();

    public void download(final String url, final String path, final DownloadListener listener) {
        WMRThreadUtil.postWorkThread(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                if (file.isFile() && file.length() > 0) {
                    listener.onSuccess();
                    return;
                }
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful()) {
                        listener.onFail(String.valueOf(response.code()), response.message());
                        return;
                    }
                    file.getParentFile().mkdirs();
                    File temp = new File(path + ".tmp");
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    if (!temp.renameTo(file)) {
                        listener.onFail("-1", "rename failed: " + path);
                        return;
                    }
                    listener.onSuccess();
                } catch (Exception e) {
                    listener.onFail("-1", String.valueOf(e.getMessage()));
                }
            }
        });
    }
}
