/*
 * Continues a loader once its ad JSON is unzipped: success fills third-party ads and then loads
 * the JSON, and failure ends loading.
 */
package com.jalnoren.plugin.babybusad.loader;

import com.jalnoren.util.Logger;

class JsonUnzipListener extends AdDataLoader.JsonZipCallback {

    final AdDataLoader loader;

    JsonUnzipListener(AdDataLoader loader) {
        // This qualified super call gives the inner base class the loader as its enclosing
        // instance.
        loader.super();
        this.loader = loader;
    }

    @Override
    public void onSuccess() {
        Logger.errorByTag(loader.logTag, "json 解压成功");
        loader.fillThirdPartyAds();
        loader.loadAdJson();
    }

    @Override
    public void onFailure() {
        Logger.errorByTag(loader.logTag, "json 解压失败");
        loader.onLoadComplete();
    }

}
