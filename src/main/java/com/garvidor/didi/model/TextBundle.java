/*
 * Groups three public strings, primary, secondary and tertiary, with no behaviour.
 */
package com.garvidor.didi.model;

public class TextBundle {
	public String primary;
	public String secondary;
	public String tertiary;
}
