/*
 * Holds a named group of announcements as two public fields and has no behaviour of its own.
 */
package com.garvidor.didi.model;

import java.util.List;

public class AnnounceGroup {

	public String groupName;
	public List<BaseAnnounce> announces;
}
