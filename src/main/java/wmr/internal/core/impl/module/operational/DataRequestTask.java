package wmr.internal.core.impl.module.operational;

import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRStringUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlacesInfoBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsExtendedData;
import com.ralbetec.jalnoren.wmrecommend.core.download.DownloadImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IDownloadCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestCallback;
import com.ralbetec.jalnoren.wmrecommend.core.network.NetworkImpl;
import com.ralbetec.jalnoren.wmrecommend.core.network.bean.RecommendsResultBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import a.a.a.a.a.b.BlackListConverter;
import a.a.a.a.a.b.InstalledPackageCache;
import a.a.a.a.a.b.PlaceConfigCache;

/**
 * 向服务端请求这些广告位的推荐（AppPromote/Recommends），合并广告位与应用的信息，下载图片与音频到广告位目录，
 * 可用的推荐项保存为广告位准备好的列表；请求失败时保留原来的列表。结束时（成功或失败）调用 callback.end()
 */
public class DataRequestTask implements Runnable {
    private final List<PlaceConfig> placeConfigs;
    private final IProcessData callback;

    public DataRequestTask(RecommendsManager manager, List<PlaceConfig> placeConfigs, IProcessData callback) {
        this.placeConfigs = placeConfigs;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (WMRCoreImpl.getInstance().isTestDefaultData()) {
            end();
            return;
        }
        List<String> placeIds = new ArrayList<>();
        for (PlaceConfig config : placeConfigs) {
            placeIds.add(String.valueOf(config.getPlaceId()));
        }
        try {
            NetworkImpl.getInstance().request(TextUtils.join(",", placeIds), new IRequestCallback() {
                @Override
                public void success(final String body) {
                    WMRThreadUtil.postWorkThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                prepare(WMRGsonUtil.getGson().fromJson(body, RecommendsResultBean.class));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            end();
                        }
                    });
                }

                @Override
                public void fail(String msg) {
                    WMRLog.i("WMR_在线数据", "请求失败:" + msg);
                    end();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            end();
        }
    }

    private void end() {
        if (callback != null) {
            callback.end();
        }
    }

    private void prepare(RecommendsResultBean result) {
        PreparedDataCache cache = PreparedDataCache.getInstance();
        for (PlaceConfig config : placeConfigs) {
            int placeId = config.getPlaceId();
            PlacesInfoBean placesInfo = result.getPlacesInfo(placeId);
            if (placesInfo == null) {
                continue;
            }
            String placeDir = cache.getPlaceDirectory(placeId);
            prepareAudio(placeId, placesInfo.getExtendedData(), placeDir);
            List<Integer> imageTypes = config.getImageTypeList() == null ? Collections.<Integer>emptyList() : config.getImageTypeList();
            List<RecommendsBean> prepared = new ArrayList<>();
            for (RecommendsBean bean : result.getRecommends(placeId)) {
                if (bean.isErrorData(false, imageTypes) || BlackListConverter.isBlack(bean, cache.getBlackList(placeId))) {
                    continue;
                }
                InstalledPackageCache.getInstance().track(bean.getPackageNameKey());
                if (downloadImages(bean, placeDir)) {
                    prepared.add(bean);
                }
            }
            WMRLog.i("WMR_在线数据", placeId + " 准备好:" + prepared.size());
            cache.setPreparedList(placeId, prepared);
        }
    }

    private boolean downloadImages(RecommendsBean bean, String placeDir) {
        if (PlaceConfigCache.getInstance().isMultiImageType(bean.getPlaces())) {
            Map<Integer, String> paths = bean.getResourcePathForMultiImageType(placeDir);
            for (Map.Entry<Integer, String> entry : paths.entrySet()) {
                if (!download(bean, bean.getDownloadResourceUrlMap().get(entry.getKey()), entry.getValue())) {
                    return false;
                }
            }
            bean.setLocalImagePathMap(paths);
            return !paths.isEmpty();
        }
        String path = bean.getResourcePath(placeDir);
        bean.setLocalImagePath(path);
        return download(bean, bean.getDownloadResourceUrl(), path);
    }

    private void prepareAudio(int placeId, RecommendsExtendedData extendedData, String placeDir) {
        if (extendedData == null || extendedData.isErrorData()) {
            return;
        }
        String path = placeDir + "audio/" + WMRStringUtil.getFileName(extendedData.getAudioUrl());
        if (download(null, extendedData.getAudioUrl(), path)) {
            extendedData.setLocalAudioPath(path);
            PlaceConfigCache.getInstance().setExtendedData(placeId, extendedData);
        }
    }

    /**
     * 经 DownloadImpl 下载一个文件，等它结束
     */
    private static boolean download(RecommendsBean bean, String url, String path) {
        final boolean[] ok = new boolean[1];
        final CountDownLatch latch = new CountDownLatch(1);
        DownloadImpl.getInstance().download(bean, url, path, new IDownloadCallback() {
            @Override
            public void success(RecommendsBean recommendsBean) {
                ok[0] = true;
                latch.countDown();
            }

            @Override
            public void fail(RecommendsBean recommendsBean, String errorCode, String errorMsg) {
                WMRLog.i("WMR_下载", "失败:" + errorCode + " " + errorMsg);
                latch.countDown();
            }
        });
        try {
            latch.await(60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return ok[0];
    }
}
