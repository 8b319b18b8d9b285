package com.garvidor.didi.ui.xbutton;

/**
 * 
 * @ClassName: ISettingButtonListener
 * @Description: 按钮状态监听接口
 * 
 */
public interface ISettingButtonListener {
	/**
	 * @Description: 按钮状态改变回调
	 */
	public void onChanged(final boolean checked);
}
