/*
 * Single-method callback; implementers react when onShowOrder is invoked.
 */
package com.garvidor.didi.navigation;

public interface ShowOrderListner {

	/** 由外界通知显示单子的具体内容 **/
	public void onShowOrder();

}
