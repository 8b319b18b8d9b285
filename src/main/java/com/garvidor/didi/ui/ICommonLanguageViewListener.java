/*
 * Callback interface with one method that receives a clicked text.
 */
package com.garvidor.didi.ui;

public interface ICommonLanguageViewListener {
	void onClick(String text);
}
