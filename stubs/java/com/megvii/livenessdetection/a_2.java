// Stand-in for the liveness engine's detector settings (timeout per action).
package com.megvii.livenessdetection;

public class a_2 {
    public final long timeout;

    a_2(long timeout) {
        this.timeout = timeout;
    }

    public static class a {
        private long timeout = 10000;

        public a a(long timeoutMs) {
            timeout = timeoutMs;
            return this;
        }

        public a_2 a() {
            return new a_2(timeout);
        }
    }
}
