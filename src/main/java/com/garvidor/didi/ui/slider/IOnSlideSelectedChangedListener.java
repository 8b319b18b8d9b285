package com.garvidor.didi.ui.slider;

/**
 * @ClassName: IOnSlideSelectedChangedListener
 * @Description: 滑动按钮位置队长变化接口
 * 
 */
public interface IOnSlideSelectedChangedListener {
	/**
	 * Index values passed to onSelectedChanged; only positions 0 through 3 are named here.
	 */
	public static final int SELECTED_0 = 0;
	public static final int SELECTED_1 = 1;
	public static final int SELECTED_2 = 2;
	public static final int SELECTED_3 = 3;

	/**
	 * @Description: 滑动按钮位置队长变化回调函数
	 * @param index
	 *            新位置
	 */
	public void onSelectedChanged(int index);
}
