/*
 * Wraps an RxCache and a network source so that each item is emitted as a CacheResult whose flag
 * tells whether it came from cache. loadCache reads only the cache. The three remote loaders each
 * unwrap the IResponse, check its data, save it under the cache key and emit CacheResult(false,
 * response). loadRemoteWithCache also reads server codes and keeps the per-key sign held by
 * CacheClient in step. loadRemoteWithCacheCheck compares the fresh data with the cached copy
 * first. A value that is not an IResponse becomes a ServerErrorException, and a failed cache save
 * never fails the stream.
 */
package com.ralbetec.jalnoren.network.cache.stategy;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.CacheClient;
import com.ralbetec.jalnoren.network.IResponse;
import com.ralbetec.jalnoren.network.cache.RxCache;
import com.ralbetec.jalnoren.network.cache.model.CacheResult;
import com.ralbetec.jalnoren.network.exception.NoDataException;
import com.ralbetec.jalnoren.network.exception.ServerErrorException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;

/**
 * 缓存策略管理
 */
public abstract class BaseStrategy implements IStrategy {


    /**
     * 加载缓存
     */
    <T> Observable<CacheResult<T>> loadCache(RxCache rxCache, final Type type, final String key, final long time, boolean needErrorResume) {
        // The cached value arrives from rxCache.load and is wrapped with the cache flag set to
        // true.
        Observable<CacheResult<T>> result = rxCache.<T>load(type, key, time).flatMap(new Function<T, ObservableSource<CacheResult<T>>>() {
            @Override
            public ObservableSource<CacheResult<T>> apply(T response) throws Exception {
                // A null cached value is turned into an error, so it never reaches subscribers as
                // a successful result.
                if (response == null)
                    return Observable.error(new NullPointerException("Not find the cache!"));
                if (response instanceof IResponse){
                    IResponse iResponse = (IResponse) response;
                    L.e("bbnetwork", "load from cache, data = " + iResponse);
                    // Marks the response object itself as cache-sourced, so code that sees only
                    // the IResponse, not the CacheResult, can tell where it came from.
                    iResponse.setCacheData(true);
                }
                return Observable.just(new CacheResult<>(true, response));
            }
        });

        // With needErrorResume, any load error, including the missing-cache error above, becomes
        // an empty stream that completes without items. Without it, the error reaches the
        // subscriber.
        return needErrorResume ? result.onErrorResumeNext(new Function<Throwable, ObservableSource<? extends CacheResult<T>>>() {
            @Override
            public ObservableSource<? extends CacheResult<T>> apply(Throwable throwable) throws Exception {
                return Observable.empty();
            }
        }) : result;
    }

    /**
     * 加载远程最新数据 包括：缓存校验（返回code为__Cache__时，表示走缓存数据），并保存到缓存里面
     */
    <T> Observable<CacheResult<T>> loadRemoteWithCache(final RxCache rxCache, final String cacheKey, final long time, Observable<T> source, final Type type) {
        return source
                .flatMap(new Function<T, ObservableSource<CacheResult<T>>>() {
                    @Override
                    public ObservableSource<CacheResult<T>> apply(final T t) throws Exception {
                        // A non-IResponse value clears the stored sign for the key and fails with
                        // ServerErrorException in the final else branch.
                        if (t instanceof IResponse){
                            IResponse iResponse = (IResponse) t;
                            iResponse.setCacheData(false);
                            // "__Cache__" means the server points back to the cached copy. The
                            // cached response is read synchronously from the cache core on the
                            // current thread, and its data and non-empty sign are copied into this
                            // response. If nothing is cached, or the load throws, which is printed
                            // and swallowed, the data stays as the server sent it and usually
                            // fails the null-data check below. "__RemoteDataNotChange__" skips all
                            // sign handling.
                            if ("__Cache__".equals(iResponse.getCode())){
                                try {
                                    IResponse cacheResponse = (IResponse) rxCache.getCacheCore().load(type, cacheKey, time);
                                    if (cacheResponse != null && cacheResponse.getData() != null) {
                                        String cacheSign = cacheResponse.getSign();
                                        Object cacheData = cacheResponse.getData();
                                        if (!TextUtils.isEmpty(cacheSign)) {
                                            ((IResponse) t).setSign(cacheSign);
                                        }
                                        iResponse.setCacheData(true);
                                        iResponse.setData(cacheData);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }else if ("__RemoteDataNotChange__".equals(iResponse.getCode())){
                                //nothing to do here
                            }else if (!iResponse.isSuccess()){
                                // An unsuccessful response clears the key's sign and fails without
                                // saving, so a bad reply never overwrites the cache.
                                CacheClient.getInstance().clearSign(cacheKey);
                                return Observable.error(new ServerErrorException("server error!"));//服务端返回非成功，则认为是其他错误，不应该再缓存
                            } else {
                                // On success the stored sign for this key is attached to the
                                // response. A response with neither a sign nor data has its sign
                                // cleared instead.
                                String sign = CacheClient.getInstance().getSign(cacheKey);
                                if (TextUtils.isEmpty(sign) && iResponse.getData() == null) {
                                    CacheClient.getInstance().clearSign(cacheKey);
                                } else {
                                    iResponse.setSign(sign);
                                }
                            }

                            // This check runs after every branch above. A "__Cache__" reply with
                            // nothing cached, or a success without data, clears the sign and fails
                            // with the server message, or with the fixed text if the message is
                            // empty.
                            if (iResponse.getData() == null){
                                CacheClient.getInstance().clearSign(cacheKey);
                                String sError = iResponse.getMsg();
                                return Observable.error(new NoDataException(TextUtils.isEmpty(sError) ? "special:response data is null!!!" : sError));
                            }
                            // Both the map and onErrorReturn emit CacheResult(false, t), so a save
                            // failure still delivers the response. In the "__Cache__" case the
                            // response's own cache flag is true while this result flag is false.
                            return rxCache.save(cacheKey, t)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.io())
                                    .map(new Function<Boolean, CacheResult<T>>() {

                                        @Override
                                        public CacheResult<T> apply(Boolean aBoolean) {
                                            return new CacheResult<T>(false, t);
                                        }

                                    })
                                    .onErrorReturn(new Function<Throwable, CacheResult<T>>() {
                                        @Override
                                        public CacheResult<T> apply(Throwable throwable) {
                                            return new CacheResult<T>(false, t);
                                        }
                                    });
                        }else {
                            CacheClient.getInstance().clearSign(cacheKey);
                            return Observable.error(new ServerErrorException("server error!"));
                        }
                    }
                });

    }

    /**
     * 加载远程最新数据 包括：远程数据校验，并保存到缓存里面
     */
    <T> Observable<CacheResult<T>> loadRemote(final RxCache rxCache, final String cacheKey, Observable<T> source) {
        // Simpler variant with no sign or code handling: the response is cleared of its cache flag
        // and saved whenever it has data.
        return source
                .flatMap(new Function<T, ObservableSource<CacheResult<T>>>() {
                    @Override
                    public ObservableSource<CacheResult<T>> apply(final T t) throws Exception {
                        if (t instanceof IResponse){
                            IResponse iResponse = (IResponse) t;
                            iResponse.setCacheData(false);
                            if (iResponse.getData() != null){
                                return rxCache.save(cacheKey, t)
                                        .map(new Function<Boolean, CacheResult<T>>() {

                                            @Override
                                            public CacheResult<T> apply(Boolean aBoolean) throws Exception {
                                                return new CacheResult<T>(false, t);
                                            }
                                        })
                                        .onErrorReturn(new Function<Throwable, CacheResult<T>>() {
                                            @Override
                                            public CacheResult<T> apply(Throwable throwable) throws Exception {
                                                return new CacheResult<T>(false, t);
                                            }
                                        });
                            }else {
                                String sError = iResponse.getMsg();
                                // Unlike the other loaders, this NoDataException also carries the
                                // response t along with the message.
                                return Observable.error(new NoDataException(TextUtils.isEmpty(sError) ? "remote: response data is null!" : sError, t));
                            }
                        }else {
                            return Observable.error(new ServerErrorException("server error!"));
                        }
                    }
                });
    }

    /**
     * 加载远程最新数据 包括：远程数据校验，校验通过后与缓存数据做对比，如果一致则修改服务端返回code为相应标识
     */
    <T> Observable<CacheResult<T>> loadRemoteWithCacheCheck(final RxCache rxCache, final Type type, final String cacheKey, final long time, Observable<T> source) {
        // Unlike the other loaders, this one leaves the response's cache flag untouched.
        return source
                .flatMap(new Function<T, ObservableSource<CacheResult<T>>>() {
                    @Override
                    public ObservableSource<CacheResult<T>> apply(final T t) throws Exception {
                        if (t instanceof IResponse){
                            IResponse iResponse = (IResponse) t;
                            final Object remoteData = iResponse.getData();
                            if (remoteData != null){

                                try {
                                    IResponse cacheResponse = (IResponse) rxCache.getCacheCore().load(type, cacheKey, time);
                                    // The cached copy is compared only when it is successful and
                                    // has data, by turning both data objects into JSON with the
                                    // shared Gson. Equal strings set the code to
                                    // "__RemoteDataNotChange__", and the response is still saved
                                    // afterwards. A load exception is printed and the response is
                                    // saved unmarked.
                                    if (cacheResponse != null && cacheResponse.isSuccess()) {
                                        Object cacheData = cacheResponse.getData();
                                        if (cacheData != null){
                                            Gson gson = GsonUtils.getGson();
                                            String jsonCacheData = gson.toJson(cacheData);
                                            String jsonRemoteData = gson.toJson(remoteData);
                                            if (jsonCacheData.equals(jsonRemoteData)){
                                                iResponse.setCode("__RemoteDataNotChange__");
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                return rxCache.save(cacheKey, t)
                                        .map(new Function<Boolean, CacheResult<T>>() {

                                            @Override
                                            public CacheResult<T> apply(Boolean aBoolean) throws Exception {
                                                return new CacheResult<T>(false, t);
                                            }
                                        })
                                        .onErrorReturn(new Function<Throwable, CacheResult<T>>() {
                                            @Override
                                            public CacheResult<T> apply(Throwable throwable) throws Exception {
                                                return new CacheResult<T>(false, t);
                                            }
                                        });
                            }else {
                                String sError = iResponse.getMsg();
                                // Null remote data fails without touching the cache, using the
                                // server message when present.
                                return Observable.error(new NoDataException(TextUtils.isEmpty(sError) ? "remote: response data is null!" : sError));
                            }
                        }else {
                            return Observable.error(new ServerErrorException("server error!"));
                        }
                    }
                });
    }
}
