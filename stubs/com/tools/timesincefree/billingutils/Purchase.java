/* Stand-in for Play billing (see IabHelper): one purchase of a sku. The stand-in never makes one. */
package com.tools.timesincefree.billingutils;

public class Purchase {
    String mSku;

    public Purchase(String sku) { mSku = sku; }

    public String getSku() { return mSku; }
}
