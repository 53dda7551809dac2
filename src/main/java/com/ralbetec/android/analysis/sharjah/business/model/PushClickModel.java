/*
 * Reports a push notification click. sumbitPushClick wraps the plan ID in a PushClickEntry and
 * posts it to the ActionData/PushClick path under the root that BaseModel set. It returns the
 * Observable produced by the service interface, which IBBNetwork builds once in the constructor.
 */
package com.ralbetec.android.analysis.sharjah.business.model;

import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.bean.PushClickEntry;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.IBBNetwork;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 消息推送 点击上报
 */
public class PushClickModel extends BaseModel {
    private TokenModelService tokenModelService;

    public PushClickModel() {
        IBBNetwork ibbNetwork = BBNetwork.getInstance();
        // If the analysis builder is set, its client is used. Otherwise null is passed and the
        // choice of client is left to IBBNetwork.create.
        OkHttpClient client = BBSharjahAnalysis.getBuilder() != null ? BBSharjahAnalysis.getBuilder().build() : null;
        tokenModelService = ibbNetwork.create(TokenModelService.class, client);
    }

    /**
     * 上报推送点击
     */
    public Observable<BaseResponse<PushClickEntry>> sumbitPushClick(String PushPlanID) {
        // BASE_HTTP_URL is already set, because the BaseModel constructor runs first. Plain
        // concatenation means the root must end with its own slash.
        String url = BASE_HTTP_URL + "ActionData/PushClick";
        PushClickEntry pushClickEntry = new PushClickEntry();
        pushClickEntry.setPushPlanID(PushPlanID);
        return tokenModelService.submitToken(url, pushClickEntry);
    }


    public interface TokenModelService {
        @Headers({"dynamic-header:com.ralbetec.android.analysis.sharjah.network.head.SharjahHeader", "Content-Encoding:gzip", "Accept-Encoding:identity"})
        @POST
        Observable<BaseResponse<PushClickEntry>> submitToken(@Url String url, @Body PushClickEntry body);
    }
}
