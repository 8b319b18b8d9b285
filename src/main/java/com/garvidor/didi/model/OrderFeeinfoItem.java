/*
 * One entry in a fee list that can nest. Each item has a label, key, value and flags, and children
 * holds sub-items of the same type, so the entries form a tree.
 */
package com.garvidor.didi.model;

import java.io.Serializable;
import java.util.List;

/*
支持动态费用列表层级
 */
public class OrderFeeinfoItem implements Serializable {

	private static final long serialVersionUID = 5291144L;
	public String feeLable;
	public String feeApi;
	public int isEdit;
	public String feeKey;
	public String feeValue;
	public int isBaseFee; //基础费用 1：是，0：不是
	public String left_label;
	public String right_label;
	public int feeType;//0:基础费用    1:常规费用
	/**
	 * Nothing here initializes this list, so a leaf item may have it as null.
	 */
	public List<OrderFeeinfoItem> children;
}
