/*
 * Singleton creator that turns a goods ID into pay data, taking ownership from the account data
 * source's purchased list. Single goods (type 0) count as bought when their first module ID is in
 * that list. Any other type goes through the base class's dealWithPayData.
 */
package com.ralbetec.jalnoren.eshop.data.pay;

import android.text.TextUtils;

import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.manager.EshopRemoteManager;

import java.util.List;

public class DataCreatorImp extends BaseDataCreator {

    private static volatile DataCreatorImp instance;


    private DataCreatorImp() {

    }

    /**
     * Double-checked locking: the volatile field lets a thread outside the lock see only a fully
     * built instance.
     */
    public static DataCreatorImp get() {
        if (instance == null) {
            synchronized (DataCreatorImp.class) {
                if (instance == null) {
                    instance = new DataCreatorImp();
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
        // An empty ID or an unknown goods returns a blank record instead of null.
        if (TextUtils.isEmpty(goodsId)) {
            return new EshopPayDataBean();
        }
        ProductDetailBean productDetailBean = EshopRemoteManager.INSTANCE.getProductDetailByGoodsId(goodsId);
        if (productDetailBean == null) {
            return new EshopPayDataBean();
        }
        return convertFromDetail(productDetailBean);
    }

    /**
     * 数据类型转换
     */
    @Override
    EshopPayDataBean convertFromDetail(ProductDetailBean productDetailBean) {
        if (productDetailBean == null) {
            return new EshopPayDataBean();
        }
        EshopPayDataBean payData = createBasicInfo(productDetailBean);

        try {
            // The first module ID is the one used as the record's single module and for the type-0
            // ownership check.
            if (productDetailBean.getModuleIDList() != null && !productDetailBean.getModuleIDList().isEmpty()) {
                payData.setModuleId(productDetailBean.getModuleIDList().get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a data source, the record keeps state 4 from createBasicInfo.
        if (dataSource == null) {
            return payData;
        }
        List<String> purchasedList = dataSource.getPurchasedList();

        int type = productDetailBean.getGoodsType();
        // Example: module list [m1] with m1 in the purchased list gives 3; an empty or null list
        // gives 4.
        if (type == 0) {
            int payState = (null != productDetailBean.getModuleIDList() && productDetailBean.getModuleIDList().size() > 0 &&
                    purchasedList.contains(productDetailBean.getModuleIDList().get(0))) ? 3 : 4;
            payData.setPayState(payState);
            return payData;
        }
        return createInLandData(payData, productDetailBean);

    }


    /***
     * 创建国内版商品的数据
     */
    private EshopPayDataBean createInLandData(EshopPayDataBean payData, ProductDetailBean productDetailBean) {
        if (productDetailBean == null) {
            return payData;
        }
        return dealWithPayData(productDetailBean, payData);
    }

}
