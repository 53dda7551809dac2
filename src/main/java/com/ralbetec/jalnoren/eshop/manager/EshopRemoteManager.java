/*
 * Caches the shop's page layout data and its product list in one shared instance, and serves
 * lookups of product details by goods id, module id or in-app product id. request() fetches both
 * sets at once: each fetch marks its key in states as loading, and each result goes through
 * checkState, which calls the listener once after both keys have settled. The two InGoogle methods
 * load each set on its own instead. They use memory first, then a locally saved JSON copy, then
 * the network, and write fresh network data back to the local copy. The tracked request, its
 * listener and states are reset by clear().
 */
package com.ralbetec.jalnoren.eshop.manager;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.bean.InAppProductBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.data.factory.InAppDataFactory;
import com.ralbetec.jalnoren.eshop.network.EshopApiManager;
import com.ralbetec.jalnoren.eshop.network.ShopService;
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsPageData;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * desc   :远程请求管理 ,页面数据和产品数据要同时请求成功，视为最终请求成功
 */
public final class EshopRemoteManager {

    /**
     * Single shared instance; the constructor is private, so every caller reads and fills the same
     * cached data.
     */
    public static final EshopRemoteManager INSTANCE = new EshopRemoteManager();

    /**
     * Page layout data, filled by requestPageData, requestPageDataInGoogle or the local copy; set
     * back to null by clear() and clearHomePageData().
     */
    private GoodsPageData goodsPageData;
    /**
     * Product list, filled by the goods requests or the local copy; clear() leaves it in place, so
     * it survives a reset.
     */
    private InAppProductBean goodsData;
    private final List<GameFreeConfigBean> dataSet = new ArrayList<>();
    /**
     * True only between a request() that starts fetching and the checkState call that delivers its
     * result; while true, further request() calls return at once.
     */
    private boolean isRequest;// 是否正在请求中
    /**
     * Key 0 tracks the page fetch and key 1 the goods fetch; only keys put here during the current
     * request() are acted on by checkState.
     */
    private Map<Integer, State> states = new HashMap<>();// 需要请求的数据列表
    /**
     * Receiver of the current result; cleared whenever a result is delivered so it is called at
     * most once per request.
     */
    private RequestListener listener;

    private EshopRemoteManager() {
    }

    public boolean hasData() {
        // Both sets must be held; with only one of them, request() still fetches the missing one.
        return goodsPageData != null && goodsData != null;
    }

    /**
     * 商店表现形式数据{@link GoodsPageData}
     */
    public GoodsPageData getPageData() {
        return goodsPageData;
    }

    /**
     * 商店产品数据{@link InAppProductBean}
     */
    public InAppProductBean getProducts() {
        return goodsData;
    }

    /**
     * 商店商品详情{@link ProductDetailBean} 首先根据{@param goodId}匹配，匹配不到，根据{@param moduleId}匹配单个商品
     */
    public ProductDetailBean getProductDetail(String moduleId, String goodId) {
        // Goods id wins. For example, goodId "1024" that matches an entry returns it, and moduleId
        // is not consulted. When nothing matches, the search falls back to the first single item
        // (goodsType 0) listing moduleId. The goods id search runs twice when it succeeds.
        return getProductDetailByGoodsId(goodId) == null ? getProductDetailByModuleId(moduleId) : getProductDetailByGoodsId(goodId);
    }

    /**
     * 根据{@param moduleId}获取所有匹配的商品详情{@link ProductDetailBean}
     */
    public List<ProductDetailBean> getDetailByModuleId(String moduleId) {
        // Returns null when no products are held or the product list is null, but an empty list
        // when moduleId is empty or nothing matches.
        if (getProducts() == null) {
            return null;
        }
        List<ProductDetailBean> detailList = new ArrayList<>();
        List<ProductDetailBean> goodsList = getProducts().getInAppGoodsInfoList();
        if (goodsList == null) {
            return null;
        }
        for (ProductDetailBean goodsDetail : goodsList) {
            List<String> moduleIds = goodsDetail.getModuleIDList();
            if (!TextUtils.isEmpty(moduleId) && moduleIds != null && moduleIds.contains(moduleId)) {
                detailList.add(goodsDetail);
            }
        }
        return detailList;
    }

    /**
     * 商店商品详情{@link ProductDetailBean}
     */
    public ProductDetailBean getProductDetailByGoodsId(String goodsId) {
        if (getProducts() == null) {
            return null;
        }
        List<ProductDetailBean> goodsList = getProducts().getInAppGoodsInfoList();
        if (goodsList == null) {
            return null;
        }
        for (ProductDetailBean goodsDetail : goodsList) {
            // The goods id is turned into a String before comparing, so goodsId must be the same
            // decimal text, such as "1024".
            if (TextUtils.equals(String.valueOf(goodsDetail.getGoodsID()), goodsId)) {
                return goodsDetail;
            }
        }
        return null;
    }

    /**
     * 根据{@param moduleId}获取组合商品详情{@link ProductDetailBean}
     */
    public List<ProductDetailBean> getGroupDetail(String moduleId) {
        // Returns an empty list when no products are held, but null when the product list itself
        // is null.
        List<ProductDetailBean> detailList = new ArrayList<>();
        if (getProducts() == null) {
            return detailList;
        }
        List<ProductDetailBean> goodsList = getProducts().getInAppGoodsInfoList();
        if (goodsList == null) {
            return null;
        }
        for (ProductDetailBean goodsDetail : goodsList) {
            // Entries of goodsType 0 are single items and are left out here; only other types
            // count as groups.
            if (goodsDetail.getGoodsType() == 0) {
                continue;
            }
            List<String> moduleIds = goodsDetail.getModuleIDList();
            if (!TextUtils.isEmpty(moduleId) && moduleIds != null && moduleIds.contains(moduleId)) {
                detailList.add(goodsDetail);
            }
        }
        return detailList;
    }

    /**
     * 根据{@param moduleId}获取单个商品详情{@link ProductDetailBean}
     */
    private ProductDetailBean getProductDetailByModuleId(String moduleId) {
        if (getProducts() == null) {
            return null;
        }
        List<ProductDetailBean> goodsList = getProducts().getInAppGoodsInfoList();
        if (goodsList == null) {
            return null;
        }
        for (ProductDetailBean goodsDetail : goodsList) {
            // The reverse of getGroupDetail: only goodsType 0 entries can match, and the first one
            // that lists moduleId is returned.
            if (goodsDetail.getGoodsType() == 0) {
                List<String> moduleIds = goodsDetail.getModuleIDList();
                if (!TextUtils.isEmpty(moduleId) && moduleIds != null && moduleIds.contains(moduleId)) {
                    return goodsDetail;
                }
            }
        }
        return null;
    }

    /**
     * 同时请求页面数据和商品数据，全部完成后回调
     *
     * @param listener {@link RequestListener}
     */
    public void request(final RequestListener listener) {
        // A second call while a request is running returns without storing its listener, so that
        // caller gets no callback.
        if (isRequest) {
            return;
        }
        // With both sets cached, onSuccess runs synchronously and no state is tracked.
        if (hasData()) {
            listener.onSuccess();
            return;
        }
        isRequest = true;
        this.listener = listener;
        // Old entries must be dropped before the fetches start, or a key left from an earlier
        // request would block or fail this one in checkState.
        states.clear();
        requestPageData();
        // When goodsData is already held, this only calls checkState(1, SUCCESS). Key 1 was never
        // put into states, so that call is ignored and only key 0 decides the result.
        requestGoodsData(false);
    }

    /**
     * Drops only the page data; the next request() refetches the page but reuses the held
     * products.
     */
    public void clearHomePageData() {
        goodsPageData = null;
    }

    /**
     * 清除当前的状态
     */
    public void clear() {
        goodsPageData = null;
        // Ends any running request; a result that arrives later still updates states, but
        // checkState then clears the listener instead of calling it.
        isRequest = false;
        listener = null;
        states.clear();
    }

    /**
     * 请求商店首页数据
     */
    private void requestPageData() {
        if (goodsPageData != null) {
            // Same as in requestGoodsData: without a key 0 entry in states this does nothing, so
            // only the goods fetch is tracked.
            checkState(0, State.SUCCESS);
            return;
        }
        // Marked before subscribing, so that checkState for key 1 cannot report success while this
        // fetch is still pending.
        states.put(0, State.LOADING);
        ShopService.Builder.INSTANCE.get()
                .getPageData(EshopApiManager.getShopPageUrl(),
                        "MatrixInAppGoodsIndex")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BBResponseObserver<BBResponse<GoodsPageData>>() {
                    @Override
                    public void onSuccess(BBResponse<GoodsPageData> result) {
                        super.onSuccess(result);
                        EshopLogUtil.e("requestPageData", JsonUtil.toJson(result));
                        // A success without data still counts as FAIL for checkState. It is
                        // recorded with the same arguments as a full success, because recording
                        // looks only at isSuccess.
                        State state = State.FAIL;
                        if (result.isSuccessAndNotEmpty()) {
                            goodsPageData = result.getData();
                            state = State.SUCCESS;
                        }
                        if (result.isSuccess()) {
                            EshopAioManager.recordRequest("\u6210\u529f", "\u672a\u5b9a\u4e49"
                            );
                        } else {
                            EshopAioManager.recordRequest("\u5931\u8d25", result.getResultMessage()
                            );
                        }
                        checkState(0, state);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        EshopAioManager.recordRequest("\u5931\u8d25", e.getMessage()
                        );
                        checkState(0, State.FAIL);
                    }
                });
    }


    public void requestPageDataInGoogle(RequestListener listener) {

        EshopLogUtil.e("requestPageDataInGoogle", "begin");
        // The listener is kept in the shared field, so another call made before the network answer
        // arrives replaces it.
        this.listener = listener;
        // Page data held in memory ends the call at once with onSuccess; no local read or network
        // fetch follows.
        if (goodsPageData != null) {
            EshopLogUtil.e("requestPageDataInGoogle", "1");
            this.listener.onSuccess();
            this.listener = null;
            return;
        }
        GoodsPageData tempGoodsPageData = null;
        try {
            ShopCallback callback = ShopManager.INSTANCE.getCallback();
            if (callback != null) {
                String localData = callback.getShopPageJsonFromLocal();
                if (!TextUtils.isEmpty(localData)) {
                    tempGoodsPageData = JsonUtil.fromJson(localData, GoodsPageData.class);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A local copy is accepted only with at least one area. The listener then gets onSuccess
        // right away and is cleared, while the network fetch below still runs to refresh memory
        // and the local copy.
        if (tempGoodsPageData != null && tempGoodsPageData.getAreaCount() > 0) {
            goodsPageData = tempGoodsPageData;
            EshopLogUtil.e("requestPageDataInGoogle", "2");
            this.listener.onSuccess();
            this.listener = null;
        }

        // Offline, the user sees a retry toast. The result then depends on whether page data is
        // held at this point, from memory or the local copy. If the listener was already called
        // from the local copy, nothing more happens.
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(R.string.eshop_retry_net);
            if (goodsPageData != null) {
                EshopLogUtil.e("requestPageDataInGoogle", "3");
                if (this.listener != null)
                    this.listener.onSuccess();
            } else {
                EshopLogUtil.e("requestPageDataInGoogle", "4");
                if (this.listener != null)
                    this.listener.onFail();
            }
            this.listener = null;
            return;
        }
        ShopService.Builder.INSTANCE.get()
                .getPageData(EshopApiManager.getShopPageUrl(),
                        "MatrixInAppGoodsIndex")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BBResponseObserver<BBResponse<GoodsPageData>>() {
                    @Override
                    public void onSuccess(BBResponse<GoodsPageData> result) {
                        super.onSuccess(result);
                        EshopLogUtil.e("requestPageDataInGoogle", "netEnd");
                        if (result.isSuccess()) {
                            EshopLogUtil.e("requestPageDataInGoogle", "netEnd1");
                            EshopAioManager.recordRequest("\u6210\u529f", "\u672a\u5b9a\u4e49"
                            );
                        } else {
                            EshopLogUtil.e("requestPageDataInGoogle", "netEnd2");
                            EshopAioManager.recordRequest("\u5931\u8d25", result.getResultMessage()
                            );
                        }
                        // Only non-empty data replaces the held page data and is saved locally;
                        // otherwise the earlier copy, if any, stays in use.
                        if (result.isSuccessAndNotEmpty()) {
                            goodsPageData = result.getData();
                            if (ShopManager.INSTANCE.getCallback() != null) {
                                EshopLogUtil.e("requestPageDataInGoogle", "netEnd3");
                                ShopManager.INSTANCE.getCallback().setShopPageJsonToLocal(JsonUtil.toJson(goodsPageData));
                            }
                        }

                        // Success means some page data is held, either fresh or from before, not
                        // that this fetch worked.
                        if (goodsPageData != null) {
                            EshopLogUtil.e("requestPageDataInGoogle", "netEnd4");
                            if (EshopRemoteManager.this.listener != null) {
                                EshopLogUtil.e("requestPageDataInGoogle", "5");
                                EshopRemoteManager.this.listener.onSuccess();
                            }
                        } else {
                            if (EshopRemoteManager.this.listener != null) {
                                EshopLogUtil.e("requestPageDataInGoogle", "6");
                                EshopRemoteManager.this.listener.onFail();
                            }
                        }
                        EshopRemoteManager.this.listener = null;
                    }

                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        EshopAioManager.recordRequest("\u5931\u8d25", e.getMessage()
                        );

                        // A network error still reports success when page data was loaded earlier
                        // from memory or the local copy.
                        if (goodsPageData != null) {
                            if (EshopRemoteManager.this.listener != null)
                                EshopRemoteManager.this.listener.onSuccess();
                        } else {
                            if (EshopRemoteManager.this.listener != null)
                                EshopRemoteManager.this.listener.onFail();
                        }
                        EshopRemoteManager.this.listener = null;
                    }
                });
    }


    public void requestGoodsDataInGoogle(RequestListener listener) {
        // One-element array: the anonymous callback can only capture effectively final locals, and
        // this lets it clear the listener after use.
        final RequestListener[] listeners = new RequestListener[1];
        listeners[0] = listener;
        EshopLogUtil.e("requestGoodsDataInGoogle", "begin");
        // Unlike the page method, a memory hit does not return. The listener is called and
        // cleared, and the local read and network fetch below still run to refresh the data.
        if (goodsData != null) {
            if (listeners[0] != null) {
                listeners[0].onSuccess();
                EshopLogUtil.e("requestGoodsDataInGoogle", "1");
                listeners[0] = null;
            }
        }
        final ShopCallback callback = ShopManager.INSTANCE.getCallback();
        // Everything after this needs the shop callback; without it, the only possible reply is
        // the memory hit above.
        if (callback != null) {
            InAppProductBean temp = null;
            try {
                String localData = callback.getShopDetailJsonFromLocal();
                if (!TextUtils.isEmpty(localData)) {
                    temp = JsonUtil.fromJson(localData, InAppProductBean.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The local copy fills goodsData only when nothing is held in memory; it never
            // replaces held data.
            if (temp != null && goodsData == null) {
                goodsData = temp;
            }

            // Offline, a listener still waiting gets onSuccess if any product data is held and
            // onFail if not, after a retry toast.
            if (!NetUtil.isNetActive()) {
                ToastUtil.showToastShort(R.string.eshop_retry_net);
                if (goodsData != null) {
                    if (listeners[0] != null) {
                        EshopLogUtil.e("requestGoodsDataInGoogle", "2");
                        listeners[0].onSuccess();
                        listeners[0] = null;
                    }
                } else {
                    if (listeners[0] != null) {
                        EshopLogUtil.e("requestGoodsDataInGoogle", "3");
                        listeners[0].onFail();
                        listeners[0] = null;
                    }
                }
                return;
            }
            // refresh is passed as false here. A non-null result replaces the held products and is
            // written back to the local copy even when the listener was already answered.
            InAppDataFactory.get().create().getInAppGoods(new Function1<InAppProductBean, Void>() {
                @Override
                public Void invoke(InAppProductBean productBean) {
                    if (productBean != null) {
                        goodsData = productBean;
                        callback.setShopDetailJsonFromLocal(JsonUtil.toJson(goodsData));
                        if (listeners[0] != null) {
                            EshopLogUtil.e("requestGoodsDataInGoogle", "4");
                            listeners[0].onSuccess();
                        }
                        listeners[0] = null;
                    } else {
                        if (listeners[0] != null) {
                            EshopLogUtil.e("requestGoodsDataInGoogle", "5");
                            listeners[0].onFail();
                            listeners[0] = null;
                        }
                    }
                    return null;
                }
            }, false);
        }
    }

    /**
     * 请求商店商品数据
     */
    public void requestGoodsData(final boolean refresh) {
        // Held products skip the fetch, whatever refresh says.
        if (goodsData != null) {
            checkState(1, State.SUCCESS);
            return;
        }
        states.put(1, State.LOADING);
        // refresh is handed to the data source; a null result marks key 1 as FAIL.
        InAppDataFactory.get().create().getInAppGoods(new Function1<InAppProductBean, Void>() {
            @Override
            public Void invoke(InAppProductBean productBean) {
                if (productBean != null) {
                    goodsData = productBean;
                    checkState(1, State.SUCCESS);
                } else {
                    checkState(1, State.FAIL);
                }
                return null;
            }
        }, refresh);
    }

    /**
     * 刷新当前状态，如果所有状态都处理完毕，则发起回调
     *
     * @param position 指定的key
     * @param newState 请求状态 {@link State}
     */
    public void checkState(int position, State newState) {
        // Keys not registered by the current request are ignored, so a result reported without a
        // pending entry changes nothing.
        if (!states.containsKey(position)) {
            return;
        }
        states.put(position, newState);
        // The state is recorded even after the request ended (for example after clear()), but
        // nobody is called back.
        if (!isRequest) {
            //isRequest 为false，表示本次请求已结束，不需要进行回调
            listener = null;
            return;
        }
        // The result waits while a LOADING entry is met before any FAIL. With {0: SUCCESS, 1:
        // LOADING} nothing happens; a later {0: SUCCESS, 1: SUCCESS} reaches onSuccess below.
        for (State v : states.values()) {
            if (v == State.LOADING) {
                return;
            }
            if (v == State.FAIL) {
                isRequest = false;
                if (listener != null) {
                    // The field is cleared before onFail runs. A request() started from inside
                    // onFail sets its own listener, and the return keeps it from being wiped.
                    RequestListener failed = listener;
                    listener = null;
                    failed.onFail();
                    return;
                }
            }
        }
        // Reached when no entry is LOADING and no FAIL triggered onFail; the request ends and the
        // listener, if any, gets onSuccess.
        isRequest = false;
        if (listener != null) {
            listener.onSuccess();
        }
        listener = null;
    }

    /**
     * 根据商品的 inAppProductID 获取商品名称
     */
    public String getGoodsTitle(String productId) {
        // An empty string, not null, is returned when products are missing, the list is empty or
        // no entry has this in-app product id.
        if (goodsData == null) {
            EshopLogUtil.e("goodsData ==null");
            return "";
        }
        List<ProductDetailBean> detailList = goodsData.getInAppGoodsInfoList();
        if (detailList == null || detailList.isEmpty()) {
            EshopLogUtil.e("detailList ==null");
            return "";
        }
        for (ProductDetailBean detailBean : detailList) {
            if (TextUtils.equals(detailBean.getInAppProductID(), productId)) {
                EshopLogUtil.e(detailBean.getGoodsName());
                return detailBean.getGoodsName();
            }
        }
        return "";
    }

    /**
     * Receives exactly one of the two calls per delivered result.
     */
    public interface RequestListener {
        void onSuccess();

        void onFail();
    }

    /**
     * Per-fetch status stored in states and read by checkState.
     */
    enum State {
        FAIL, SUCCESS, LOADING
    }
}
