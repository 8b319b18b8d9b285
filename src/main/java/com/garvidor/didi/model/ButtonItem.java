/*
 * Describes one button for a UI: a fixed name, display caption and subtitle, an icon resource, a
 * tint and selected and checked flags. Clicks are forwarded through performClick to an optional
 * listener.
 */
package com.garvidor.didi.model;

import android.view.View;

public class ButtonItem {

    /**
     * Set only by the constructor and has no setter, so it stays the same for the item's whole
     * life.
     */
    private String name;

    private String caption;

    private String subtitle;

    private int iconRes;

    /**
     * Both this flag and checked start false and change only through their own setters; nothing
     * here keeps the two in step.
     */
    private boolean selected = false;

    private boolean checked = false;

    private int tint;

    private View.OnClickListener listener;

    public ButtonItem(String name) {
        this.name = name;
    }

    /**
     * Does nothing until setListener has been given a non-null listener, so it is safe to call on
     * an unconfigured item.
     */
    public void performClick(View view) {
        if(listener != null) {
            listener.onClick(view);
        }
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getTint() {
        return tint;
    }

    public void setTint(int tint) {
        this.tint = tint;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
