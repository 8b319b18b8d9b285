/*
 * Maps a default resource id to a business-specific override. setBusinessId loads the
 * IMBusinessConfig for a business into a static field. Each getter then takes the entry name of
 * the given id and asks that config for an id registered under the same name, using it when the
 * answer is not -1. setBusinessId must run before the getters for overrides to apply; until then,
 * or when no config is found, every getter returns the default resource. The color, string and
 * dimension getters also fall back to the default when the override id cannot be resolved.
 */
package com.didi.beatles.im.resource;

import android.content.res.Resources;

import com.didi.beatles.im.IMContextInfoHelper;
import com.didi.beatles.im.access.IMEngine;
import com.didi.beatles.im.access.utils.IMBusinessConfig;
import com.didi.beatles.im.utils.IMLog;

/**
 * 这个类的作用：获取相关的业务资源信息，一共四个
 */
public class IMGetResource {

    private static final String TAG = "IMGetResource";

    /**
     * Shared by all getters; null until setBusinessId runs or when the engine has no config for
     * the id, and then no override is applied.
     */
    private static IMBusinessConfig mBusinessConfig;

    public static void setBusinessId(int businessId) {
        // business 259 in the "com.didi.echo" package uses the config of business 280
        if (businessId == 259
                && IMContextInfoHelper.getContext() != null
                && "com.didi.echo".equals(IMContextInfoHelper.getContext().getPackageName())){
            businessId = 280;
        }
        // The remapped id is the one looked up here and logged below, e.g. 259 under that package
        // fetches and logs 280.
        mBusinessConfig = IMEngine.getInstance(IMContextInfoHelper.getContext())
                .getCurrentBusinessConfig(businessId);

        IMLog.d(TAG, "setBusinessId id is " + businessId);
        // A null config is only logged, not thrown; later getter calls simply return default
        // resources.
        if (mBusinessConfig == null) {
            IMLog.e(TAG, "mBusinessConfig is null while businessId is " + businessId);
        }
    }

    /**
     * Returns an id, not a drawable: when the config maps this entry name to another id, that id
     * goes back for the caller to load.
     */
    public static int getDrawableID(int resourceId) {
        // Lookup is by entry name, so one name can map to a different id per business;
        // getResourceEntryName throws Resources.NotFoundException for an invalid id.
        String resourceName = IMContextInfoHelper.getContext().getResources()
                .getResourceEntryName(resourceId);
        if (mBusinessConfig != null) {
            int realResourceId = mBusinessConfig.getExtendResource(resourceName);
            // -1 means the config registers no override under this name.
            if (realResourceId != -1) {
                return realResourceId;
            }
        }
        return resourceId;
    }

    public static int getColor(int resourceId) {
        String resourceName = IMContextInfoHelper.getContext().getResources()
                .getResourceEntryName(resourceId);
        if (mBusinessConfig != null) {
            int realResourceId = mBusinessConfig.getExtendResource(resourceName);
            if (realResourceId != -1) {
                try {
                    return IMContextInfoHelper.getContext().getResources().getColor(realResourceId);
                } catch (Resources.NotFoundException exception) {
                    // After logging, control falls through to the default color below.
                    IMLog.e(TAG, "get register color resouce" + resourceId + " failed! ");
                }
            }
        }
        // Reached with no config, no override, or an override that failed to resolve; this call is
        // outside the try, so a missing default still throws.
        return IMContextInfoHelper.getContext().getResources().getColor(resourceId);
    }

    public static String getString(int resourceId) {
        String resourceName = IMContextInfoHelper.getContext().getResources()
                .getResourceEntryName(resourceId);
        if (mBusinessConfig != null) {
            int realResourceId = mBusinessConfig.getExtendResource(resourceName);
            if (realResourceId != -1) {
                try {
                    return IMContextInfoHelper.getContext().getResources().getString(realResourceId);
                } catch (Resources.NotFoundException e) {
                    IMLog.e(TAG, "get register String resouce "  + resourceId + " failed! ");
                }
            }
        }
        return IMContextInfoHelper.getContext().getResources().getString(resourceId);
    }

    /**
     * Resources.getDimension returns the value in pixels, already scaled by the display metrics.
     */
    public static float getDimension(int resourceId) {
        String resourceName = IMContextInfoHelper.getContext().getResources()
                .getResourceEntryName(resourceId);
        if (mBusinessConfig != null) {
            int realResourceId = mBusinessConfig.getExtendResource(resourceName);
            if (realResourceId != -1) {
                try {
                    return IMContextInfoHelper.getContext().getResources()
                            .getDimension(realResourceId);
                } catch (Resources.NotFoundException exception) {
                    IMLog.e(TAG, "get register dimension resouce " + resourceId + " failed! ");
                }
            }
        }
        return IMContextInfoHelper.getContext().getResources()
                .getDimension(resourceId);
    }
}
