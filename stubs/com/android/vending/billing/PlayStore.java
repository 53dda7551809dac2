// Stand-in for the Google Play store's billing service (a billing service is not rebuilt): it sells no
// product, nothing is owned and every purchase fails, unless a test's own call sets products, owned
// purchases or a successful next purchase.
package com.android.vending.billing;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class PlayStore {
    private static final Map<String, String> prices = new ConcurrentHashMap<>();
    private static final Set<String> owned = new CopyOnWriteArraySet<>();
    private static volatile boolean nextPurchaseSucceeds;

    /**
     * The price text of a product on sale, or null when the store doesn't sell it.
     */
    public static String getPrice(String sku) {
        return sku == null ? null : prices.get(sku);
    }

    /**
     * The products the user owns.
     */
    public static List<String> getOwned() {
        return new ArrayList<>(owned);
    }

    /**
     * Buys a product: true when the purchase went through, and the product is owned from then on.
     */
    public static boolean purchase(String sku) {
        if (sku == null || !nextPurchaseSucceeds) {
            return false;
        }
        nextPurchaseSucceeds = false;
        owned.add(sku);
        return true;
    }

    /** For a test: the store sells this product at this price. */
    public static void setProduct(String sku, String price) {
        prices.put(sku, price);
    }

    /** For a test: the user owns this product, or no longer owns it. */
    public static void setOwned(String sku, boolean isOwned) {
        if (isOwned) {
            owned.add(sku);
        } else {
            owned.remove(sku);
        }
    }

    /** For a test: the next purchase goes through. */
    public static void succeedNextPurchase() {
        nextPurchaseSucceeds = true;
    }
}
