package com.garvidor.didi.gui.register;

/**
 * The hosting Activity must implement this; both step fragments cast it in onAttach and report the
 * step number they finished, 2 for password and 3 for profile.
 */
public interface RegisterStepListener {
	
	/**
	 * 注册步骤完成时回调
	 * @param type 已完成的步骤
	 */
	void onStepChanged(int type);
	
}
