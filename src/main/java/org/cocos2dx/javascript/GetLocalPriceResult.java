/*
 * Local prices keyed by product ID, sent as JSON to QuickMgr by CallJs.onGetLocalPriceDone.
 */
package org.cocos2dx.javascript;

import java.util.HashMap;
import java.util.Map;

public class GetLocalPriceResult {
    public int code = 0;
    public Map<String, ProductInfo> data = new HashMap<String, ProductInfo>();
    public final class ProductInfo {
        public float LocalPrice;
        public String CurrencyCode;
    }

    /**
     * ProductInfo is a non-static inner class, so it needs this enclosing instance to be created.
     */
    public ProductInfo NewProductInfo() {
        return new ProductInfo();
    }
}
