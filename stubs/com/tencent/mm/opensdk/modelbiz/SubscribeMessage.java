// Stand-in for the WeChat OpenSDK's subscribe message (the SDK is not served): the response type only.
package com.tencent.mm.opensdk.modelbiz;

public class SubscribeMessage {

    public static class Resp {
    }
}
