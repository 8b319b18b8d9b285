/*
 * Declares integer resource IDs for the app name and for local and server error messages, with
 * server errors grouped by status range.
 */
package com.garvidor.didi.basemodule;

public final class BaseModuleResources {
    public static final class ResourceIds {
        public static final int app_name = 2131165200;

        public static final int base_module_local_err_1;
        public static final int base_module_local_err_2;
        public static final int base_module_local_err_3;
        public static final int base_module_server_err_2000 = 2131165556;
        public static final int base_module_server_err_300_plus = 2131165557;
        public static final int base_module_server_err_400_plus = 2131165558;
        public static final int base_module_server_err_500_plus = 2131165559;
        public static final int base_module_server_err_code;

        static {
            base_module_local_err_1 = 2131165553;
            base_module_local_err_2 = 2131165554;
            base_module_local_err_3 = 2131165555;
            base_module_server_err_code = 2131165560;
        }
    }
}
