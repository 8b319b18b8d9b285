// Stand-in for the banner view library's click listener (called members only).
package com.youth.banner.a;

public interface a {
    /** The banner at {@code position} (counted from 1) was tapped. */
    void a(int position);
}
