/*
 * Request listing the product IDs that ISdk.getLocalPrice should price.
 */
package org.cocos2dx.javascript;

import java.util.List;

public class GetLocalPriceParam {
    public GetLocalPriceParam() { }
    public List<String> ProductIds;
}
