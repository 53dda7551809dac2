/*
 * Returns the IDataCreator for the current app variant: the Google implementation for the
 * international app and DataCreatorImp otherwise.
 */
package com.ralbetec.jalnoren.eshop.data.factory;

import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.data.pay.DataCreatorImp;
import com.ralbetec.jalnoren.eshop.data.pay.GoogleDataCreatorImp;
import com.ralbetec.jalnoren.eshop.data.pay.IDataCreator;

public class PayDataFactory implements IFactory<IDataCreator> {


    private static volatile PayDataFactory instance;

    public static PayDataFactory get() {
        if (instance == null) {
            synchronized (PayDataFactory.class) {
                if (instance == null) {
                    instance = new PayDataFactory();
                }
            }
        }
        return instance;
    }

    @Override
    public IDataCreator create() {
        // Nothing is cached here; the variant is checked on every create(), and each branch
        // returns that implementation's own shared instance from get().
        if (ShopManager.INSTANCE.isInternationalApp()) {
            return GoogleDataCreatorImp.get();
        } else {
            return DataCreatorImp.get();
        }
    }

    @Override
    public void register(IDataCreator ds) {

    }

}
