/*
 * Wraps a list of OnRouteEvent records as a JCE struct, encoded as a single list under tag 0.
 * events starts null, and readFrom fills it through a static template list. equals, display and
 * displaySimple act on that one field.
 */
package nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

/**
 * 路线上事件
 */
public final class OnRouteRes extends com.qq.taf.jce.JceStruct implements java.lang.Cloneable{

	/**
	 * 事件集
	 */
	public java.util.ArrayList<OnRouteEvent> events;

	public OnRouteRes()
	{
		events = null;

	}

	public OnRouteRes(java.util.ArrayList<OnRouteEvent> events)
	{
		this.events = events;
	}

	public java.lang.String className() {
		return "nornefen.OnRouteRes";
	}

	public java.lang.String fullClassName() {
		return "nornefen.OnRouteRes";
	}

	/**
	 * 事件集
	 * 
	 * @return events
	 */
	public java.util.ArrayList<OnRouteEvent> getEvents()
	{
		return events;
	}

	/**
	 * 事件集
	 * 
	 * @param events
	 */
	public void setEvents(java.util.ArrayList<OnRouteEvent> events)
	{
		this.events = events;
	}

	public boolean equals(java.lang.Object o) {
		if (o == null)
		{
			return false;
		}
		OnRouteRes t = (OnRouteRes) o;

		return (
		JceUtil.equals(this.events, t.events));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return 0;
	}

	public java.lang.Object clone() {
		java.lang.Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	/**
	 * The list goes out under tag 0, the same tag readFrom expects.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.events, 0);
	}

	/**
	 * Created lazily by the first readFrom and shared by every OnRouteRes afterwards. Its one
	 * default OnRouteEvent gives the stream the element type to decode.
	 */
	static java.util.ArrayList<OnRouteEvent> eventTemplates;
	public void readFrom(JceInputStream _is) {
		if (eventTemplates == null)
		{
			eventTemplates = new java.util.ArrayList<OnRouteEvent>();
			OnRouteEvent template = new OnRouteEvent();
			eventTemplates.add(template);
		}
		// Tag 0 is required, so input lacking the list is a decoding error rather than leaving
		// events null.
		this.events = (java.util.ArrayList<OnRouteEvent>)_is.read(eventTemplates, 0, true);
	}

	public void display(java.lang.StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.events, "events");
	}

	public void displaySimple(java.lang.StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.events, false);
	}

}
