/*
 * Builds the custom request headers and the signed query parameters for network and web requests.
 * A header map is assembled from generated defaults, the aspect hooks and the subclass edits, then
 * turned to JSON and encrypted with the current network's encrypt type into ClientHeaderInfo.
 * appendedParamsRequest then merges the request's query and multipart form fields with a fresh
 * token, timestamp and header digest, signs the sorted map and writes every entry back as a query
 * parameter. URLs with a fragment are rewritten around a placeholder so that the '#' survives the
 * rebuild.
 */
package com.ralbetec.jalnoren.network.header;

import android.text.TextUtils;

import com.ralbetec.android.analysis.sharjah.network.head.SharjahAESHeaderAspect;
import com.ralbetec.android.analysis.sharjah.network.head.SharjahHeaderAspect;
import com.jalnoren.util.IoUtils;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.config.library.head.ConfigXXTeaHeaderAspect;
import com.ralbetec.jalnoren.android.header.BusinessXXTeaHeaderAspect;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.IDynamicParam;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.Header;
import com.ralbetec.jalnoren.network.util.Utils;
import com.ralbetec.jalnoren.utils.LanguageUtil;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 自定义请求头
 */
public abstract class BaseHeader implements IDynamicParam {

    /**
     * AccessToken标识
     */
    public static final String ACCESS_TOKEN = "AccessToken";
    /**
     * 加密后的HeaderInfo字符串进行md5求值后的值
     */
    public static final String HEADER_MD_5 = "HeaderMD5";
    /**
     * 业务模块标识
     */
    public static final String PRODUCT_ID = "ProductID";
    /**
     * 默认为1
     */
    public static final String ACCEPT_VER_ID = "AcceptVerID";
    /**
     * 加密方式
     */
    public static final String ENCRYPT_TYPE = "EncryptType";
    /**
     * 要提交的请求体参数的摘要值
     */
    public static final String CONTENT_MD_5 = "ContentMD5";
    /**
     * 签名时间戳，单位：秒
     */
    public static final String SIGNATURE_STAMP = "SignatureStamp";
    /**
     * 最终的签名md5值
     */
    public static final String SIGNATURE_MD_5 = "SignatureMD5";
    /**
     * 加密后的HeaderInfo字符串
     */
    public static final String CLIENT_HEADER_INFO = "ClientHeaderInfo";

    /**
     * The header is encrypted once, set as ClientHeaderInfo when non-empty, and the same encrypted
     * string is then hashed into HeaderMD5 by appendedParamsRequest. Method and body are copied
     * unchanged.
     */
    @Override
    public Request getHeaderStr(Request request) throws IOException {
        Map<String, String> map = getMergeHeaderMap();
        boolean showPlainText = getEncryptTypeEnum() == EncryptTypeEnum.NONE;
        String headerInfo = Header.mapToJsonString(false, map, showPlainText);
        L.e("bbnetwork", "header = " + headerInfo);
        //ClientHeaderInfo header参数进行加密
        String clientHeaderInfo = EncryptHelper.encryptWith(getEncryptTypeEnum(), getXXteaKey(), headerInfo);
        Request.Builder builder = request.newBuilder();
        builder.method(request.method(), request.body());
        if (!TextUtils.isEmpty(clientHeaderInfo)) {
            builder.header(CLIENT_HEADER_INFO, clientHeaderInfo);
        }
        return appendedParamsRequest(clientHeaderInfo, builder.build());
    }

    /**
     * 生成带默认参数的请求头
     *
     * @return 装载默认请求头的map
     */
    protected Map<String, String> getMergeHeaderMap() {
        // The order sets the precedence: generated defaults first, then the aspect hooks, then
        // appendOrEditParam. ProductID is put last, so any earlier value under that key is
        // replaced.
        Map<String, String> map = Header.generateHeaderMap();
        // aop织入的请求头
        appendHeadAspectMethod(map);
        //合并功能
        appendOrEditParam(map);

        map.put(PRODUCT_ID, getProductID());
        return map;
    }

    /**
     * Accept-TimeZone and Accept-Language are added before encryption, so they are inside
     * ClientHeaderInfo as well as in the returned map. The raw offset is converted from
     * milliseconds to seconds, so UTC+8 gives 28800000 / 1000 = "28800", and daylight saving is
     * not included.
     */
    public Map<String, String> getWebMergeHeaderMap() {
        //先统一转成{"Key1": "Value1", "Key2": "Value2"}
        Map<String, String> map = getMergeHeaderMap();
        //H5特有参数
        map.put("Accept-TimeZone", String.valueOf(TimeZone.getDefault().getRawOffset()/1000));
        String acceptLanguage = LanguageUtil.getAcceptAppLanguage();
        if (!TextUtils.isEmpty(acceptLanguage)) {
            map.put("Accept-Language", acceptLanguage);
        }
        //然后转成jsonstring
        boolean showPlainText = getEncryptTypeEnum() == EncryptTypeEnum.NONE;
        String headerInfo = Header.mapToJsonString(false, map, showPlainText);
        L.e("bbnetwork", "header = " + headerInfo);
        //ClientHeaderInfo header参数进行加密
        String clientHeaderInfo = EncryptHelper.encryptWith(getEncryptTypeEnum(), getXXteaKey(), headerInfo);
        //重新添加ClientHeaderInfo到首部
        map.put(CLIENT_HEADER_INFO, clientHeaderInfo);
        return map;
    }

    private static final String PLACE_HOLDER = "!*==placeholder==*!";

    private EncryptTypeEnum getEncryptTypeEnum() {
        // The encrypt type is read from the network instance of the most recent task on every
        // call, so it follows whichever task ran last.
        BBNetwork bbNetwork = BBNetwork.getInstance(BBNetwork.getRecentsNetworkTask());
        return bbNetwork.getEncryptTypeEnum();
    }

    /**
     * Returns null for an empty URL, a null request, or when building the signed request throws
     * IOException.
     */
    public String getAppendedParamsRequestUrl(String url, String headerInfo) {
        if (TextUtils.isEmpty(url)){
            return null;
        }
        Request request = new Request.Builder().url(url).build();
        return getAppendedParamsRequestUrl(headerInfo, request);
    }

    public String getAppendedParamsRequestUrl(String headerInfo, Request request) {
        if (request == null){
            return null;
        }
        try {
            Request appendedParamsRequest = appendedParamsRequest(headerInfo, request);
            if (appendedParamsRequest != null) {
                return appendedParamsRequest.url().toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 构建带参数的Request
     *
     * @param headerInfo ClientHeaderInfo加密后的字符串结果
     * @param request    源请求
     * @return 带参数的Request
     * @throws IOException
     */
    protected Request appendedParamsRequest(String headerInfo, Request request) throws IOException {
        EncryptTypeEnum encryptTypeEnum = getEncryptTypeEnum();
        return appendedParamsRequest(headerInfo, encryptTypeEnum.type(), request);
    }

    /**
     * 构建带参数的Request
     *
     * @param headerInfo 加密后的字符串结果
     * @param encryptType 加密方式
     * @param request 源请求
     * @return 带参数的Request
     * @throws IOException
     */
    protected Request appendedParamsRequest(String headerInfo, int encryptType, Request request) throws IOException {
        // The token is a random UUID with its hyphens removed, so it is 32 hex characters and new
        // on each call. The stamp is in seconds, so 1234567 ms gives "1234".
        String accessToken = UUID.randomUUID().toString().replaceAll("-", "");
        String signatureStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String headerMD5 = EncryptHelper.md5(headerInfo);
        String productID = getProductID();
        String requestBodyStr = Header.getRequestBodyStr(request);
        // 包括query参数和formdata中的参数
        TreeMap<String, String> paramsMap = getUrlParamsFromRequest(request);
        // Multipart form fields are merged over the query parameters, so a form field with the
        // same key replaces the query value before signing.
        paramsMap.putAll(getMultipartBodyParamsFromRequest(request));

        paramsMap.put(ACCESS_TOKEN, accessToken);
        paramsMap.put(HEADER_MD_5, headerMD5);
        paramsMap.put(PRODUCT_ID, productID);
        paramsMap.put(ACCEPT_VER_ID, "1");
        paramsMap.put(ENCRYPT_TYPE, String.valueOf(encryptType));
        // ContentMD5 is included, and so signed, only when the body string is non-empty.
        if (!TextUtils.isEmpty(requestBodyStr)) {
            paramsMap.put(CONTENT_MD_5, requestBodyStr);
        }
        paramsMap.put(SIGNATURE_STAMP, signatureStamp);
        // The signature is computed over every entry put so far, in the TreeMap's sorted key
        // order, before SignatureMD5 itself is added.
        paramsMap.put(SIGNATURE_MD_5, Header.getSignatureMD5(paramsMap, getSecretKey()));

        Set<String> newKeys = paramsMap.keySet();

        HttpUrl httpUrl = request.url();
        if (!TextUtils.isEmpty(httpUrl.fragment())) {
            String urlStr = httpUrl.newBuilder().toString();
            String replaceStr = urlStr.replaceAll("#", PLACE_HOLDER);
            HttpUrl.Builder urlBuilder = HttpUrl.get(replaceStr).newBuilder();

            // Removing before adding replaces any parameter already on the URL instead of
            // repeating it. Because the map already holds the existing query values, those are
            // written back unchanged.
            for (String key : newKeys) {
                urlBuilder.removeAllQueryParameters(key);
                urlBuilder.addQueryParameter(key, paramsMap.get(key));
            }
            String urlEnd = urlBuilder.build().toString();
            urlEnd = urlEnd.replace(PLACE_HOLDER, "#");
            httpUrl = HttpUrl.get(urlEnd);
            Request.Builder builder = request.newBuilder();
            return builder.url(httpUrl).build();
        } else {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();

            for (String key : newKeys) {
                urlBuilder.removeAllQueryParameters(key);
                urlBuilder.addQueryParameter(key, paramsMap.get(key));
            }
            httpUrl = urlBuilder.build();

            Request.Builder builder = request.newBuilder();
            return builder.url(httpUrl).build();
        }
    }

    /**
     * Returns an empty map for a body that is not multipart. Only plain form fields are read, each
     * body being written to a buffer and decoded as UTF-8.
     */
    private TreeMap<String, String> getMultipartBodyParamsFromRequest(Request request) throws IOException {
        TreeMap<String, String> bodyParams = Utils.getNoMatchCaseStrTreeMap();
        RequestBody requestBody = request.body();
        if (!(requestBody instanceof MultipartBody)){
            return bodyParams;
        }
        List<MultipartBody.Part> parts = ((MultipartBody) requestBody).parts();
        Buffer buffer = null;
        for (MultipartBody.Part part: parts) {
            try {
                Headers headers = part.headers();
                String s = headers.get("Content-Disposition");
                // File parts are skipped, so uploads never enter the signature. A part without a
                // Content-Disposition header throws NullPointerException, which is caught so the
                // part is skipped.
                if (s.contains("filename")){
                    continue;
                }
                String startString = "name=\"";
                // The key is the quoted name: 'form-data; name="uid"' gives start just after
                // 'name="' and end at the next quote, yielding "uid".
                int start = s.indexOf(startString) + startString.length();
                int end = s.indexOf("\"", start);
                String key = s.substring(start, end);
                buffer = new Buffer();
                RequestBody ss = part.body();
                ss.writeTo(buffer);
                String value = buffer.readUtf8();
                bodyParams.put(key, value);
            } catch (NullPointerException e){
                //do nothing
            } finally {
                // The buffer is closed after every part, including parts that were skipped or
                // failed.
                IoUtils.closeQuietly(buffer);
            }
        }
        return bodyParams;
    }

    /**
     * Returns an empty map when there is no request, URL or URL text. Each name keeps only its
     * first value from queryParameter.
     */
    private TreeMap<String, String> getUrlParamsFromRequest(Request request) {
        TreeMap<String, String> urlParams = Utils.getNoMatchCaseStrTreeMap();
        if (request == null){
            return urlParams;
        }
        HttpUrl httpUrl = request.url();
        if (httpUrl == null){
            return urlParams;
        }
        String url = httpUrl.toString();
        if (TextUtils.isEmpty(url)) {
            return urlParams;
        }
        // With a fragment, the URL is parsed in placeholder form, and the placeholder is turned
        // back into '#' inside each value, so a value that spans the fragment keeps its original
        // text.
        if (!TextUtils.isEmpty(httpUrl.fragment())) {
            String fixUrl = url.replaceAll("#", PLACE_HOLDER);
            HttpUrl fixHttpUrl = HttpUrl.get(fixUrl);
            Set<String> names= fixHttpUrl.queryParameterNames();
            for (String n : names) {
                String v = fixHttpUrl.queryParameter(n);
                urlParams.put(n, v == null ? null : v.replace(PLACE_HOLDER, "#"));
            }
        } else {
            //获取已经存在的键值对
            Set<String> names = httpUrl.queryParameterNames();
            for (String n : names) {
                urlParams.put(n, httpUrl.queryParameter(n));
            }
        }
        return urlParams;
    }

    /** For aspectj */
    private static JoinPoint.StaticPart appendHeadJoinPoint;

    static{preClinit();}

    /**
     * Runs once at class load and builds the static join-point description of
     * appendHeadAspectMethod that each call below reuses.
     */
    private static void preClinit(){
        Factory factory = new Factory("BaseHeader.java", BaseHeader.class);
        appendHeadJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "appendHeadAspectMethod", "com.ralbetec.jalnoren.network.header.BaseHeader", "java.util.Map", "headerMap", "", "void"), 80);
    }

    //hook代码
    private void appendHeadAspectMethod(Map<String, String> headerMap) {
        // Each call wraps this instance and the header map in a join point and hands it to four
        // header aspects. The nested finally blocks make every aspect run even when an earlier one
        // throws, and the first exception still propagates.
        JoinPoint appendHeadJoinPoint = Factory.makeJP(BaseHeader.appendHeadJoinPoint, this, this, headerMap);

        try {
            try {
                SharjahAESHeaderAspect.aspectOf().afterMethodCall(appendHeadJoinPoint);
            } finally {
                ConfigXXTeaHeaderAspect.aspectOf().afterMethodCall(appendHeadJoinPoint);
            }
        } finally {
            try {
                SharjahHeaderAspect.aspectOf().afterMethodCall(appendHeadJoinPoint);
            } finally {
                BusinessXXTeaHeaderAspect.aspectOf().afterMethodCall(appendHeadJoinPoint);
            }
        }
    }

    @Override
    public String getProductID() {
        return "";
    }

    @Override
    public String getSecretKey() {
        return "";
    }

    @Override
    public String getXXteaKey() {
        return "";
    }

    /**
     * Called after the aspect hooks, so it can edit or override their entries, except ProductID,
     * which getMergeHeaderMap sets afterwards.
     */
    public abstract void appendOrEditParam(Map<String, String> map);

}
