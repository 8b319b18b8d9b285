package com.didi.beatles.im.access.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * One business line's chat settings: its product id and the resources it uses in place of the
 * engine's own, by entry name.
 */
public class IMBusinessConfig {
    private final int productId;
    private final Map<String, Integer> extendResources = new HashMap<>();

    public IMBusinessConfig(int productId) {
        this.productId = productId;
    }

    public int getProductId() {
        return productId;
    }

    public void setExtendResource(String resourceName, int resourceId) {
        extendResources.put(resourceName, resourceId);
    }

    /**
     * The business's resource for the entry name, or -1 when it keeps the engine's.
     */
    public int getExtendResource(String resourceName) {
        Integer id = extendResources.get(resourceName);
        return id == null ? -1 : id;
    }
}
