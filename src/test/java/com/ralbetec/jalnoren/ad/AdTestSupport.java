package com.ralbetec.jalnoren.ad;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.api.BAdConfigsListener;
import com.ralbetec.jalnoren.ad.strategy.api.BBannerListener;
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitialListener;
import com.ralbetec.jalnoren.ad.strategy.api.BNativeListener;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideoListener;
import com.ralbetec.jalnoren.ad.strategy.api.BSplashListener;
import com.ralbetec.jalnoren.ad.strategy.api.JalnoRenAdStrategy;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The ad server, the SDK's start as the ad module makes it, and a listener that records events. */
public final class AdTestSupport {
    private AdTestSupport() {
    }

    /** A placement of AdMob units (app id "app-1"); extra is more JSON fields, e.g. ",\"showLimitDay\":1". */
    public static String placement(int id, int format, String extra, String... unitIds) {
        StringBuilder units = new StringBuilder();
        for (String unitId : unitIds) {
            units.append(units.length() > 0 ? "," : "").append("{\"adProviderType\":\"ADMOB\",\"adAppID\":\"app-1\",\"adPlaceID\":\"")
                    .append(unitId).append("\"}");
        }
        return "{\"placeID\":\"" + id + "\",\"adFormat\":" + format + extra + ",\"adSources\":[" + units + "]}";
    }

    /** Serves the placements to GET (or the status code, when it is not 200) and answers POSTs with 200. */
    public static MockWebServer server(int getStatus, String... placements) throws Exception {
        MockWebServer server = new MockWebServer();
        String body = "{\"places\":[" + String.join(",", placements) + "],\"configInfos\":[],\"batchSendInterval\":600}";
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return "GET".equals(request.getMethod()) ? new MockResponse().setResponseCode(getStatus).setBody(body) : new MockResponse();
            }
        });
        server.start();
        return server;
    }

    /** Points the application meta-data JALNOREN_AD_SERVER at the server. */
    public static void useServer(MockWebServer server) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                .putString("JALNOREN_AD_SERVER", server.url("/ad").toString());
    }

    /** JalnoRenAdStrategy.init with a config as the ad module's AdBaseManager builds it. */
    static void startSdk() {
        AdConfig adConfig = new AdConfig();
        adConfig.setDisableShowNativeTimeout(true);
        adConfig.setProductId(1);
        JalnoRenAdStrategy.init(RuntimeEnvironment.getApplication(), adConfig);
    }

    /** getAds; the placements by id, or null when the request failed (events gets "fail:<code>"). */
    static Map<Integer, AdPlacement> getAds(Events events) {
        Object[] result = new Object[1];
        JalnoRenAdStrategy.getAds(RuntimeEnvironment.getApplication(), new BAdConfigsListener() {
            @Override
            public void success(Map<Integer, BPlacementConfig> configMap, Map<Integer, AdPlacement> placementMap) {
                result[0] = placementMap;
            }

            @Override
            public void onFail(AdError adError) {
                events.onFail(adError);
                result[0] = adError;
            }
        });
        waitUntil(() -> result[0] != null);
        return result[0] instanceof Map ? (Map<Integer, AdPlacement>) result[0] : null;
    }

    /** Runs the main looper (its clock too) until the condition holds, at most 15 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Records the callbacks of every ad format as "load", "show", "reward", "fail:<code>" ... */
    static class Events implements BBannerListener, BInterstitialListener, BRewardVideoListener, BSplashListener, BNativeListener {
        final List<String> list = new CopyOnWriteArrayList<>();
        BAdInfo loaded;

        void waitFor(String event) {
            waitUntil(() -> list.contains(event));
        }

        @Override
        public void onLoad(BAdInfo adInfo) {
            loaded = adInfo;
            list.add("load");
        }

        @Override
        public void onShow(BAdInfo adInfo) {
            list.add("show");
        }

        @Override
        public void onClick(BAdInfo adInfo) {
            list.add("click");
        }

        @Override
        public void onClose(BAdInfo adInfo) {
            list.add("close");
        }

        @Override
        public void onSkip(BAdInfo adInfo) {
            list.add("skip");
        }

        @Override
        public void onTimeOver(BAdInfo adInfo) {
            list.add("timeover");
        }

        @Override
        public void onReward(BAdInfo adInfo) {
            list.add("reward");
        }

        @Override
        public void onVideoComplete(BAdInfo adInfo) {
            list.add("complete");
        }

        @Override
        public void onVideoCached(BAdInfo adInfo) {
            list.add("cached");
        }

        @Override
        public void onFail(AdError adError) {
            list.add("fail:" + adError.getCode());
        }
    }
}
