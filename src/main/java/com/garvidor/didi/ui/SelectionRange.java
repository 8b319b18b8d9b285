/*
 * Holds a start and an end position, both -1 until set; only classes in this package can create
 * one.
 */
package com.garvidor.didi.ui;

public class SelectionRange {
    private int start = -1;
    private int end = -1;

    SelectionRange() {
    }

    public int getStart() {
        return start;
    }

    public void setStart(int selectionStart) {
        this.start = selectionStart;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int selectionEnd) {
        this.end = selectionEnd;
    }

}
