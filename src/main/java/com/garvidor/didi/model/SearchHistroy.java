/*
 * A Serializable search history kept as three separate SearchPoi lists, one for each kind of
 * search. Each list starts empty, so entries can be added without a null check.
 */
package com.garvidor.didi.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * search history with different type
 */
public class SearchHistroy implements Serializable {
	private static final long serialVersionUID = 1239996757L;
	public List<SearchPoi> mFreeRidePois = new ArrayList<SearchPoi>();
	public List<SearchPoi> mEmptyCarPois = new ArrayList<SearchPoi>();
	public List<SearchPoi> mOnBoardPois = new ArrayList<SearchPoi>();
}
