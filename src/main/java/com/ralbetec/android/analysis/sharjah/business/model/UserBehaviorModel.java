/*
 * Uploads a batch of user behavior events in a single POST. userBehavior picks the endpoint on
 * every call: a configured base URL wins; otherwise the abroad flag chooses between two fixed
 * event hosts. The ActionData/EventData path is then appended. The service is built once in the
 * constructor and uses the analysis builder's client when one is set.
 */
package com.ralbetec.android.analysis.sharjah.business.model;

import android.text.TextUtils;

import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.IBBNetwork;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * @Describe: 用户行为 上传 实现
 */
public class UserBehaviorModel extends BaseModel {
    public static final String USER_BEHAVIOR_LINK = "https://event.stats.example/";
    public static final String USER_BEHAVIOR_LINK_ABROAD = "https://global-event.stats.example/";

    public static final String USER_BEHAVIOR_SHORT_LINK = "ActionData/EventData";

    private UserBehaviorModelService userBehaviorModelService;

    public UserBehaviorModel() {
        IBBNetwork ibbNetwork = BBNetwork.getInstance();
        OkHttpClient client = BBSharjahAnalysis.getBuilder() != null ? BBSharjahAnalysis.getBuilder().build() : null;
        // The service is created once per model, so each call to userBehavior reuses it.
        userBehaviorModelService = ibbNetwork.create(UserBehaviorModelService.class, client);
    }

    /**
     * 用户行为 上传
     */
    public Observable<BaseResponse<UserBehaviorEntry>> userBehavior(List<UserBehaviorEntry> body) {
        // 配置了 baseHttpUrl 时上报到该地址
        if (!TextUtils.isEmpty(BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().getBaseHttpUrl())) {
            // This reuses BASE_HTTP_URL, which BaseModel fixed at construction. If the configured
            // URL is non-empty but failed BaseModel's http check, the upload goes to BaseModel's
            // default root and not to either event host.
            return userBehaviorModelService.userBehavior(BASE_HTTP_URL + USER_BEHAVIOR_SHORT_LINK, body);
        }
        // This is reached only when no base URL is configured. The abroad flag is read again on
        // every call, so a config change switches the host for later uploads.
        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isAbroad()) {
            return userBehaviorModelService.userBehavior(USER_BEHAVIOR_LINK_ABROAD + USER_BEHAVIOR_SHORT_LINK, body);
        }
        // This is the default path: no base URL is configured and the abroad flag is off.
        return userBehaviorModelService.userBehavior(USER_BEHAVIOR_LINK + USER_BEHAVIOR_SHORT_LINK, body);
    }


    public interface UserBehaviorModelService {
        /**
         * This uses the same header scheme as the push click service, except that it names the AES
         * header class.
         */
        @Headers({"dynamic-header:com.ralbetec.android.analysis.sharjah.network.head.SharjahAESHeader", "Content-Encoding:gzip", "Accept-Encoding:identity"})
        @POST
        Observable<BaseResponse<UserBehaviorEntry>> userBehavior(@Url String url, @Body List<UserBehaviorEntry> body);
    }
}
