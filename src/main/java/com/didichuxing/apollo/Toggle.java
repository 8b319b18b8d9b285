/*
 * Feature switch: whether it is on, its configuration, and its priority.
 */
package com.didichuxing.apollo;

public interface Toggle {
    public boolean isEnabled();

    public Config getConfig();

    public Integer getPriority();
}
