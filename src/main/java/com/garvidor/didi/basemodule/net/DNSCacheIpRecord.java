/*
 * Holds one IP for a host together with a count of failed uses. The record counts as valid while
 * the failures stay below the retry limit. It is Serializable and can be cloned.
 */
package com.garvidor.didi.basemodule.net;

import java.io.Serializable;

class DNSCacheIpRecord implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;
    private String mIp;
    private int mInvalidCount;
    /**
     * With the default of 1, a single incrementInvalidCount() makes isValid() return false until
     * the count is reset.
     */
    private int mMaxRetryCount = 1;
    private boolean mDomainNeedResolved = true;

    public DNSCacheIpRecord(String ip) {
        mIp = ip;
        mInvalidCount = 0;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getIp() {
        return mIp;
    }

    public void setMaxRetryCount(int maxRetryCount) {
        mMaxRetryCount = maxRetryCount;
    }

    public void incrementInvalidCount() {
        mInvalidCount++;
    }

    void resetInvalidCount() {
        mInvalidCount = 0;
    }

    public boolean isValid() {
        return mInvalidCount < mMaxRetryCount;
    }

    public void setDomainNeedResolved(boolean needResolved) {
        mDomainNeedResolved = needResolved;
    }

    public boolean isDomainNeedResolved() {
        return mDomainNeedResolved;
    }
}
