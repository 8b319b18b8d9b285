package com.tencent.tencentmap.navisdk.navigation;

public final class R {
    public R() {
    }

    public static final class style {
        public static final int AppBaseTheme = 2131361803;
        public static final int AppTheme = 2131361915;

        public style() {
        }
    }

    public static final class string {
        public static final int app_name = 2131165200;

        public string() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher = 2130838115;

        public drawable() {
        }
    }
}
