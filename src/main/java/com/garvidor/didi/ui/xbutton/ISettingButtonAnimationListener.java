package com.garvidor.didi.ui.xbutton;

/**
 * 
 * @ClassName: ISettingButtonAnimationListener
 * @Description: 按钮动画监听接口
 * 
 */
public interface ISettingButtonAnimationListener {
	/**
	 * @Description: 按钮动画结束回调
	 */
	public void onAnimationEnd(final boolean checked);
}
