package com.garvidor.didi.gui.fragment;

/**
 * Implemented by an activity that routes the back key to the top fragment.
 */
public interface BackHandledInterface {
	/**
	 * 由fragment调用，设置成当前对象进栈（让 hosting Activity 感知）
	 */
	public void registerFragment(BackHandledFragment fragment);
}
