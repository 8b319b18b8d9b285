/*
 * Row data for BottomDialog: title, subtitle and a checked flag.
 */
package com.garvidor.didi.dialog;

public class PopupItem {
    public String title;
    public String subtitle;
    public boolean checked;
}
