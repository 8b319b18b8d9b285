package com.garvidor.didi.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A payment reminder response with a title, subtitle and content lists that start empty so they
 * can be filled without null checks, a service phone and a status.
 */
public class RemindPayResponse extends BaseResponse {
	public String mTitle;
	public List<String> mSubTitles = new ArrayList<String>();
	public List<String> mContents = new ArrayList<String>();
	public String mServicePhone;
	public int mStatus;
}
