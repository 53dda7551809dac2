package a.a.a.a.a.b;

import a.a.a.a.a.c.b.DownloadDatabase;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ReportDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.StatsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRExitListener;
import com.ralbetec.jalnoren.wmrecommend.core.network.NetworkImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计：每条写入 report_data（经 WMRContentProvider），进入后台与退出时上传，上传成功后删除
 */
public class StatsReporter {
    private static final StatsReporter INSTANCE = new StatsReporter();

    public WMRConfig config;
    /**
     * 退出时设置：上传结束（成功或失败）后调用一次
     */
    public IWMRExitListener exitListener;

    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    public void reportStats(RecommendsBean bean, StatsBean statsBean) {
        if (bean == null) {
            return;
        }
        String sessionId = config != null && config.getIAnalyticsInterface() != null
                ? config.getIAnalyticsInterface().getSessionId() : "";
        ReportDataBean data = new ReportDataBean(bean, statsBean, sessionId);
        ContentValues values = new ContentValues();
        values.put("statsKey", data.getStatsKey());
        values.put("data", WMRGsonUtil.toJson(data));
        values.put("time", data.getTime());
        resolver().insert(DownloadDatabase.getInstance().reportDataUri, values);
    }

    public void reportClickStats(RecommendsBean bean, StatsBean statsBean) {
        reportStats(bean, statsBean);
    }

    public void reportAfterClickStats(RecommendsBean bean, StatsBean statsBean) {
        reportStats(bean, statsBean);
    }

    public void uploadCacheData() {
        WMRThreadUtil.postDbWorkThread(new Runnable() {
            @Override
            public void run() {
                final List<ReportDataBean> list = readReports();
                if (list.isEmpty()) {
                    notifyExit();
                    return;
                }
                WMRLog.i("WMR_数据上报", "上报:" + list.size());
                NetworkImpl.getInstance().report(list, new IRequestCallback() {
                    @Override
                    public void success(String body) {
                        WMRThreadUtil.postDbWorkThread(new Runnable() {
                            @Override
                            public void run() {
                                for (ReportDataBean data : list) {
                                    resolver().delete(DownloadDatabase.getInstance().reportDataUri, "id=?", new String[]{String.valueOf(data.id)});
                                }
                                notifyExit();
                            }
                        });
                    }

                    @Override
                    public void fail(String msg) {
                        WMRLog.i("WMR_数据上报", "上报失败:" + msg);
                        notifyExit();
                    }
                });
            }
        });
    }

    /**
     * 退出监听只调用一次
     */
    public void notifyExit() {
        IWMRExitListener listener;
        synchronized (this) {
            listener = exitListener;
            exitListener = null;
        }
        if (listener != null) {
            listener.onExit();
        }
    }

    private List<ReportDataBean> readReports() {
        List<ReportDataBean> list = new ArrayList<>();
        try (Cursor cursor = resolver().query(DownloadDatabase.getInstance().reportDataUri, null, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                ReportDataBean data = WMRGsonUtil.getGson().fromJson(cursor.getString(cursor.getColumnIndex("data")), ReportDataBean.class);
                data.id = cursor.getLong(cursor.getColumnIndex("id"));
                list.add(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    ContentResolver resolver() {
        return BlackListConverter.getContext().getContentResolver();
    }
}
