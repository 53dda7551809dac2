/*
 * Builds payment records from goods details for the creators that extend it. createBasicInfo
 * copies the detail's IDs, prices, SKU, texts, module list and free-try settings, and starts the
 * record in state 4, which its comment marks as not purchased. Each subclass's convertFromDetail
 * then sets the purchase state. For bundles it can hand off to dealWithPayData, which splits the
 * modules using the purchased-module list in EshopPayManager. That method may call
 * convertFromDetail again on the one module left, so the base class and the subclass call into
 * each other.
 */
package com.ralbetec.jalnoren.eshop.data.pay;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.bean.EshopGoodsPriceInfo;
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.data.account.AccountDataSource;
import com.ralbetec.jalnoren.eshop.data.factory.AccountDataFactory;
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager;
import com.ralbetec.jalnoren.eshop.manager.EshopPayManager;
import com.ralbetec.jalnoren.eshop.manager.EshopRemoteManager;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来处理商品类型和状态问题
 */
public abstract class BaseDataCreator implements IDataCreator {

    private static final String TAG = "BaseDataCreator";

    /**
     * Created once per instance from whatever AccountDataFactory returns; subclasses read the
     * purchased list from it.
     */
    protected final AccountDataSource dataSource = AccountDataFactory.get().create();

    /**
     * The numeric goods ID is stored as a string in both goodId and RxGoodsId. The module count
     * starts at 1 whatever the list size. The origin type equals the goods type until
     * dealWithPayData overwrites it on a narrowed record.
     */
    protected EshopPayDataBean createBasicInfo(ProductDetailBean productDetailBean) {
        EshopPayDataBean payData = new EshopPayDataBean();
        payData.setGoodsType(productDetailBean.getGoodsType());
        payData.setGoodId(String.valueOf(productDetailBean.getGoodsID()));
        payData.setPayState(4);//默认是未购买
        payData.setPrice(productDetailBean.getPrice());
        payData.setOriginPrice(productDetailBean.getOriginalPrice());
        payData.setSku(productDetailBean.getInAppProductID());
        payData.setDescription(productDetailBean.getDescription());
        payData.setGoodsName(productDetailBean.getGoodsName());
        payData.setModuleIdList(productDetailBean.getModuleIDList());
        payData.setModuleCount(1);
        payData.setUserType(productDetailBean.getUserType());
        payData.setFreeConfig(productDetailBean.getGoodsFreeConfig());
        payData.setLocalFreeConfig(FreeTryManager.get().getFreeTryConfigByGoodsId(String.valueOf(productDetailBean.getGoodsID())));
        payData.setRxGoodsId(String.valueOf(productDetailBean.getGoodsID()));
        payData.setOriginGoodsType(productDetailBean.getGoodsType());
        return payData;
    }

    /**
     * 创建数据
     */
    abstract EshopPayDataBean convertFromDetail(ProductDetailBean productDetailBean);

    /**
     * 处理已购和未购买数据
     */
    protected EshopPayDataBean dealWithPayData(ProductDetailBean bean, EshopPayDataBean payData) {
        // Module IDs are split in list order: unbought ones go to moduleIDList, and bought ones
        // have their cached detail fetched into purchaseData. A null module list leaves both lists
        // empty, so the goods end in state 3 below.
        List<ProductDetailBean> purchaseData = new ArrayList<>();
        List<String> purchasedModuleIds = EshopPayManager.get().getPurchasedModuleId();
        List<String> moduleIDList = new ArrayList<>();
        if (bean.getModuleIDList() != null) {
            for (String moduleId : bean.getModuleIDList()) {
                if (!purchasedModuleIds.contains(moduleId)) {
                    moduleIDList.add(moduleId);
                } else {
                    ProductDetailBean cacheData = EshopRemoteManager.INSTANCE.getProductDetail(moduleId, "");
                    purchaseData.add(cacheData);
                }
            }
        }
        payData.setPurchasedDataList(purchaseData);
        // Example: in a bundle of a, b and c with a bought, moduleIDList is [b, c], the count is 2
        // and purchaseData holds a's detail. If b is also bought, only c is left and the
        // single-module branch runs.
        if (moduleIDList.size() > 0) {
            payData.setModuleIdList(moduleIDList);
            payData.setPayState(4);//默认是未购买
            payData.setModuleCount(moduleIDList.size());
            if (moduleIDList.size() == 1) {
                // The remaining module goes through the subclass conversion, so it keeps its own
                // price and SKU. The bundle's ID, name, description and type are then copied back,
                // so the record still refers to the bundle.
                EshopPayDataBean cacheSingleBean = convertFromDetail(EshopRemoteManager.INSTANCE.getProductDetail(moduleIDList.get(0), ""));
                cacheSingleBean.setOriginGoodsType(bean.getGoodsType());
                cacheSingleBean.setRxGoodsId(String.valueOf(bean.getGoodsID()));
                cacheSingleBean.setGoodsName(bean.getGoodsName());
                cacheSingleBean.setDescription(bean.getDescription());
                cacheSingleBean.setPurchasedDataList(purchaseData);
                try {
                    // The module ID is the one left unbought.
                    cacheSingleBean.setModuleId(moduleIDList.get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EshopLogUtil.e(TAG, "只剩下一个单品，数据是：" + JsonUtil.toJson(cacheSingleBean));
                return cacheSingleBean;
            } else if (moduleIDList.size() != bean.getModuleIDList().size()) {
                List<EshopGoodsPriceInfo> goodsPriceInfoList = bean.getPriceList();
                if (goodsPriceInfoList != null) {
                    // Picks the tier whose child-goods amount equals the remaining count, e.g. 2
                    // of 3 left selects the tier for 2. If several tiers match, the last one wins;
                    // if none matches, the bundle's own SKU and prices stay.
                    for (EshopGoodsPriceInfo priceInfo : goodsPriceInfoList) {
                        if (priceInfo.getChildGoodsAmount() == moduleIDList.size()
                                && priceInfo.getChildGoodsAmount() != bean.getModuleIDList().size()) {
                            payData.setSku(priceInfo.getInAppProductID());
                            payData.setOriginPrice(priceInfo.getOriginalPrice());
                            payData.setPrice(priceInfo.getPrice());
                        }
                    }
                }
            }
        } else {
            // Every module is bought, so the whole goods get state 3.
            payData.setPayState(3);
        }
        return payData;
    }

}
