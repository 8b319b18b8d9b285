/*
 * Compares two orders by state alone, returning -1, 0 or 1 in Comparator style, so sorting with it
 * puts the high-priority states ahead of all others and the low group after them.
 */
package com.garvidor.didi.util;

import com.garvidor.didi.model.OrderState;

public class OrderComparator {
    public static int compareOrder(OrderState o1, OrderState o2){
        // 优先级规则：状态17、16、4、9的订单优先级最高，且优先级相同；
        // 状态14、15的订单优先级最低，且优先级相同；其余按状态值升序排列
        int result = 0;

        if (o1.getState() == o2.getState()){
            result = 0;
        }
        else if (o1.getState() == 17 || o1.getState() == 16 || o1.getState() == 4 || o1.getState() == 9) {
            if (o2.getState() != 17 && o2.getState() != 16 && o2.getState() != 4 && o2.getState() != 9) {
                result = -1;
            }
        }
        else if (o2.getState() == 17 || o2.getState() == 16 || o2.getState() == 4 || o2.getState() == 9) {
            result = 1;
        }
        else if (o1.getState() == 14 || o1.getState() == 15) {
            if (o2.getState() != 14 && o2.getState() != 15) {
                result = 1;
            }
        }
        else if (o2.getState() == 14 || o2.getState() == 15) {
            result = -1;
        }
        else {
            if (o1.getState() > o2.getState()) {
                result = 1;
            }
            else if (o1.getState() != o2.getState()){
                // 按订单状态进行排序
                result = -1;
            }
        }

        return result;
    }
}
