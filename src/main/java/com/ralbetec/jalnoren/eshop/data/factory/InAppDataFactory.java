/*
 * Supplies the InAppDataSource: create() lazily defaults to the InAppDataRepository singleton, and
 * register() swaps in another source that create() then returns. Registering null restores the
 * default on the next create().
 */
package com.ralbetec.jalnoren.eshop.data.factory;

import com.ralbetec.jalnoren.eshop.data.inapp.InAppDataRepository;
import com.ralbetec.jalnoren.eshop.data.inapp.InAppDataSource;

public class InAppDataFactory implements IFactory<InAppDataSource> {


    private InAppDataSource dataSource;
    private static volatile InAppDataFactory instance;

    /**
     * Same double-checked, volatile singleton pattern as the other factories.
     */
    public static InAppDataFactory get() {
        if (instance == null) {
            synchronized (InAppDataFactory.class) {
                if (instance == null) {
                    instance = new InAppDataFactory();
                }
            }
        }
        return instance;
    }

    @Override
    public InAppDataSource create() {
        if (dataSource == null) {
            dataSource = InAppDataRepository.get();
        }
        return dataSource;
    }

    @Override
    public void register(InAppDataSource ds) {
        this.dataSource = ds;
    }

}
