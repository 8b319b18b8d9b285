/*
 * Holds an order state number limited to 0 through 17, plus an unchecked sub-state. Out-of-range
 * input to the constructor or setter is stored as 0, e.g. 18 or -1 both store 0.
 */
package com.garvidor.didi.model;

public class OrderState {

    private int state;

    // 子状态记录
    private int subState;

    public OrderState() {
        state = 0;
    }

    public OrderState(int state) {
        if (state < 0 || state > 17) {
            state = 0;
        }
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        if (state < 0 || state > 17) {
            state = 0;
        }
        this.state = state;
    }

    /**
     * Only states 1, 2 and 3 advance, along the path 1 to 2 to 3 to 12; every other state is left
     * unchanged.
     */
    public void advanceState() {
        if (state == 1) {
            state = 2;
        } else if (state == 2) {
            state = 3;
        } else if (state == 3) {
            state = 12;
        }
    }

    public void setSubState(int subState) {
        this.subState = subState;
    }

    public int getSubState() {
        return subState;
    }
}
