/*
 * A Serializable payment breakdown: a total fee, a reward fee and a list of named items, each of
 * which can hold named child items, so it forms a two-level fee tree.
 */
package com.garvidor.didi.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PayInfo implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public static class ChildItem implements Serializable{
		private static final long serialVersionUID = 1L;
		
		public String mName;
		public String mValue;
	}
	
	public static class Item implements Serializable{
		private static final long serialVersionUID = 1L;
		
		public String mName;
		public String mValue;
		/**
		 * Starts empty, as mPayItems does, so items can be added without a null check.
		 */
		public ArrayList<ChildItem> mChildItems = new ArrayList<PayInfo.ChildItem>();
	}
	public ArrayList<Item> mPayItems = new ArrayList<PayInfo.Item>();
	public float mTotalFee;
	public float mRewardFee;
}
