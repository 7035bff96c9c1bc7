/* Stand-in for Play billing (see IabHelper): the purchases owned, by sku. The stand-in's is always empty. */
package com.tools.timesincefree.billingutils;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    public Purchase getPurchase(String sku) { return mPurchaseMap.get(sku); }
}
