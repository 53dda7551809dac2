package com.ralbetec.jalnoren.bbnetwork.logging;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 一次请求的日志：state 0 进行中，1 成功，2 失败
 */
public class NetLogging {
    private long startTime;
    private String url;
    private int state;
    private long timeConsuming;
    private String requestParameters = "";
    private String responseContent;
    private List<String> errors = new ArrayList<>();
    private Map<String, String> headers;

    NetLogging(long startTime, String url, String requestParameters, Map<String, String> headers) {
        this.startTime = startTime;
        this.url = url;
        this.requestParameters = requestParameters;
        this.headers = headers;
    }

    void end(int state, String responseContent, String error) {
        this.state = state;
        this.responseContent = responseContent;
        if (error != null) {
            errors.add(error);
        }
        timeConsuming = Math.max(1, System.currentTimeMillis() - startTime);
    }

    public long getStartTime() {
        return startTime;
    }

    public String getUrl() {
        return url;
    }

    public int getState() {
        return state;
    }

    public long getTimeConsuming() {
        return timeConsuming;
    }

    public String getRequestParameters() {
        return requestParameters;
    }

    public String getResponseContent() {
        return responseContent;
    }

    public List<String> getErrors() {
        return errors;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
