/*
 * Options for a hint dialog: message text and a style value.
 */
package com.garvidor.didi.dialog;

/**
 * 提示对话框参数
 * 
 */
public class DialogOptions {

    /**
     * 对话框显示内容
     */
    public String message;

    public int style = -1;
}
