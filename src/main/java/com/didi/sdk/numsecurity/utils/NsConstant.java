/*
 * Shared constants: app and account identifiers, call-outcome codes, and role enums whose ids are
 * sent to the backend.
 */
package com.didi.sdk.numsecurity.utils;

public class NsConstant {

    public static final String NS_APP_ID = "1400004536";
    public static final String NS_ACCOUNT_TYPE = "2362";
    public static final String CP_BUSINESS_ID = "283";

    //正常拨电话的状态
    public static final int NS_PERMISSION_STATUS_DIRECT_CALL = 1;
    //拨电话显示键盘
    public static final int NS_PERMISSION_STATUS_DIAL_ACTVITY = 2;
    //失败了什么也不做
    public static final int NS_PERMISSION_STATUS_FAIL = 3;

    /**
     * PASSENGER has id 0 and DRIVER has id 1.
     */
    public enum RoleIdentity {
        PASSENGER (0),
        DRIVER (1);
        private int id;

        RoleIdentity(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }


    /**
     * The thousands digit of an id marks the business line, and the last digit marks the role: 1
     * for driver, 2 for passenger.
     */
    public enum BizRoleIdentity {
        ZHUANCHE_DRIVER (2001),
        ZHUANCHE_PASSENGER (2002),
        // TAXI 代表出租车
        TAXI_DRIVER (3001),
        TAXI_PASSENGER (3002),
        // FREE_RIDE 代表顺风车
        FREE_RIDE_DRIVER (4001),
        FREE_RIDE_PASSENGER (4002),

        DAIJIA_DRIVER (5001),
        DAIJIA_PASSENGER(5002),
        ;

        private int id;

        BizRoleIdentity(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        // 后台约定：司机为1，乘客为2
        public int getIdForBackend() {
            // Every driver id is odd and every passenger id is even, so parity gives the backend
            // role. For example, 4001 % 2 = 1 gives 1, and 4002 % 2 = 0 gives 2.
            return id % 2 == 1 ? 1 : 2;
        }
    }

}
