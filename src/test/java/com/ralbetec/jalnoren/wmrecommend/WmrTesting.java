package com.ralbetec.jalnoren.wmrecommend;

import static org.junit.Assert.assertTrue;

import com.ralbetec.jalnoren.ad.AdTestSupport;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.DefaultDataImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import wmr.internal.sdk.core.engine.net.client.ApiClient;

/**
 * The recommender as the ad module starts it with the app, and its local server.
 */
public final class WmrTesting {
    /** A 1x1 PNG, the server's images. */
    public static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private WmrTesting() {
    }

    /**
     * The recommender's server (ApiClient points at it): AppPromote/Recommends answers recommends (404 when null; "{server}"
     * stands for the server's address), AppPromote/Report 200, any /img/ path the PNG. No birthday is stored, as in a fresh
     * install.
     */
    public static MockWebServer server(String recommends) throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/AppPromote/Recommends") && recommends != null) {
                    return new MockResponse().setBody(recommends.replace("{server}", request.getRequestUrl().resolve("/").toString()));
                } else if (path.startsWith("/AppPromote/Report")) {
                    return new MockResponse().setBody("{}");
                } else if (path.startsWith("/img/")) {
                    return new MockResponse().setBody(new Buffer().write(PNG));
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        ApiClient.baseUrl = server.url("/").toString();
        return server;
    }

    /**
     * A server answer: the place with these apps, each with a landscape picture and a logo at the server.
     */
    public static String answer(int placeId, int... appIds) {
        StringBuilder recommends = new StringBuilder();
        StringBuilder apps = new StringBuilder();
        for (int appId : appIds) {
            String sep = recommends.length() > 0 ? "," : "";
            recommends.append(sep).append("{\"ident\":\"ident").append(appId).append("\",\"appID\":").append(appId)
                    .append(",\"recommendID\":").append(appId).append("}");
            apps.append(sep).append("{\"appID\":").append(appId).append(",\"appName\":\"Server app ").append(appId)
                    .append("\",\"packageNameKey\":\"com.example.server").append(appId)
                    .append("\",\"landscapePic\":{\"url\":\"").append("{server}img/land" + appId + ".png")
                    .append("\",\"materialID\":").append(appId * 10)
                    .append("},\"logoUrl\":{\"url\":\"").append("{server}img/logo" + appId + ".png")
                    .append("\",\"materialID\":").append(appId * 10 + 1).append("}}");
        }
        return "{\"places\":{\"" + placeId + "\":{\"key\":\"k" + placeId + "\",\"recommendList\":[" + recommends
                + "]}},\"apps\":[" + apps + "]}";
    }

    /** Waits until the recommender that the app's ad module started is ready, its default data too. */
    public static void waitForInit() {
        AdTestSupport.waitUntil(() -> WMRCoreImpl.getInstance().isInit && DefaultDataImpl.getInstance().isInit);
    }

    /** The ad module asks for these places. */
    public static void request(Integer... placeIds) {
        WMRCoreManager.getInstance().setRequestPlacesInfo(new ArrayList<>(Arrays.asList(placeIds)));
    }

    /** A place's data (at most count items of these image types), waited for; null when it fails. */
    public static List<RecommendsData> getData(int placeId, int count, Integer... imageTypes) {
        Object[] result = new Object[1];
        WMRCoreManager.getInstance().getData(new PlaceConfig(placeId, Arrays.asList(imageTypes), count, 0, ""), new IGetDataCallback() {
            @Override
            public void success(List<RecommendsData> list) {
                result[0] = list;
            }

            @Override
            public void fail(int code, String msg) {
                result[0] = msg;
            }
        });
        AdTestSupport.waitUntil(() -> result[0] != null);
        assertTrue(String.valueOf(result[0]), result[0] instanceof List);
        return (List<RecommendsData>) result[0];
    }
}
