/*
 * Singleton creator for purchases made through the Google billing flow; ownership is matched by
 * in-app SKU instead of module ID. A bought single goods also has its module recorded in
 * EshopPayManager, and a bundle bought through any qualifying SKU records all its modules.
 * dealWithPayData later reads that same list, so these updates decide what later bundle splits
 * treat as already owned.
 */
package com.ralbetec.jalnoren.eshop.data.pay;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.bean.EshopGoodsPriceInfo;
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.manager.EshopPayManager;
import com.ralbetec.jalnoren.eshop.manager.EshopRemoteManager;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

import java.util.ArrayList;
import java.util.List;

public class GoogleDataCreatorImp extends BaseDataCreator {

    private static volatile GoogleDataCreatorImp instance;


    private GoogleDataCreatorImp() {

    }

    public static GoogleDataCreatorImp get() {
        // Same volatile double-checked locking as the other creator.
        if (instance == null) {
            synchronized (GoogleDataCreatorImp.class) {
                if (instance == null) {
                    instance = new GoogleDataCreatorImp();
                }
            }
        }
        return instance;
    }

    /**
     * 创建商品数据
     *
     * @param goodsId 商品id
     */
    @Override
    public EshopPayDataBean createData(String goodsId) {
        if (TextUtils.isEmpty(goodsId)) {
            return new EshopPayDataBean();
        }
        ProductDetailBean productDetailBean = EshopRemoteManager.INSTANCE.getProductDetailByGoodsId(goodsId);
        if (null == productDetailBean) {
            return new EshopPayDataBean();
        }
        return convertFromDetail(productDetailBean);

    }

    /**
     * 数据类型转换
     */
    @Override
    public EshopPayDataBean convertFromDetail(ProductDetailBean productDetailBean) {
        if (productDetailBean == null) {
            return new EshopPayDataBean();
        }
        EshopPayDataBean payData = createBasicInfo(productDetailBean);

        try {
            if (productDetailBean.getModuleIDList() != null && !productDetailBean.getModuleIDList().isEmpty()) {
                payData.setModuleId(productDetailBean.getModuleIDList().get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<String> purchasedList = dataSource.getPurchasedList();
        int type = productDetailBean.getGoodsType();
        if (type == 0) {
            // Type-0 goods are matched by SKU. When bought, the first module is recorded as
            // purchased. Any exception in that step is printed and the state is still set.
            int payState = purchasedList.contains(payData.getSku()) ? 3 : 4;
            try {
                if (payState == 3) {//是已经购买的，更新已购ModuleId
                    if (!payData.getModuleIdList().isEmpty()) {
                        EshopPayManager.get().updatePurchasedModuleId(payData.getModuleIdList().get(0));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            payData.setPayState(payState);
            return payData;
        }
        return createGoogleData(purchasedList, payData, productDetailBean);
    }


    private EshopPayDataBean createGoogleData(List<String> purchasedList, EshopPayDataBean payData, ProductDetailBean productDetailBean) {
        if (productDetailBean == null) {
            return payData;
        }
        // The candidate SKUs are the bundle's multi-item tiers plus its own SKU. Tiers for one
        // item are skipped, so buying one module does not mark the whole bundle. Example: tiers
        // for 1, 2 and 3 items add the SKUs for 2 and 3.
        List<String> skuList = new ArrayList<>(2);
        if (productDetailBean.getPriceList() != null) {
            for (EshopGoodsPriceInfo priceInfo : productDetailBean.getPriceList()) {
                if (priceInfo.getChildGoodsAmount() != 1) {
                    skuList.add(priceInfo.getInAppProductID());
                }
            }
        }
        skuList.add(productDetailBean.getInAppProductID());
        int payState = 4;
        for (String str : skuList) {
            if (purchasedList.contains(str)) {
                payState = 3;
                break;
            }
        }
        payData.setPayState(payState);
        // A matching SKU means the whole bundle is owned: each module's detail is collected and
        // each module ID is recorded as purchased before returning.
        if (payState == 3) {
            List<ProductDetailBean> allData = new ArrayList<>();
            if (productDetailBean.getModuleIDList() != null) {
                for (String moduleId : productDetailBean.getModuleIDList()) {
                    ProductDetailBean cacheData = EshopRemoteManager.INSTANCE.getProductDetail(moduleId, "");
                    allData.add(cacheData);
                    EshopPayManager.get().updatePurchasedModuleId(moduleId);//更新已购ModuleId
                }
            }
            payData.setPurchasedDataList(allData);
            return payData;
        }
        EshopLogUtil.e("转换成购买实体数据", JsonUtil.toJson(payData));
        // With no bundle SKU owned, modules bought one by one are handled by the base split.
        return dealWithPayData(productDetailBean, payData);
    }
}
