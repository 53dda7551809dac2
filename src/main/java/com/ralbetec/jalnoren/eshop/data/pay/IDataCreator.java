/*
 * Contract for building a payment record from a goods ID.
 */
package com.ralbetec.jalnoren.eshop.data.pay;

import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;

public interface IDataCreator {

    EshopPayDataBean createData(String goodsId);

}
