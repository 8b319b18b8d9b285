/*
 * Public-field record of a passenger's order id, position, distance and arrival-limit flag.
 */
package com.garvidor.didi.model;

public class Passenger
{
	public String orderID;
	
	public double lat;
	
	public double lng;
	
	public float distance;

	/** 是否抵达限能标志位 */
	public int isArrivalLimte;
}
