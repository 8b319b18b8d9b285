/*
 * Describes one event placed on a map as a JCE struct. It holds id and type codes, report and
 * expiry times as longs, x/y doubles, a direction, message and road-name strings, a list of
 * Intersection records and a user id. writeTo and readFrom walk the twelve fields in tag order 0
 * to 11, and every tag except 11 is required when decoding. A static template list, created on the
 * first decode and shared by all instances, supplies the element type for the intersection list.
 * equals, display and displaySimple cover the same twelve fields in the same order.
 */
package nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

/**
 * 地图事件信息
 */
public final class OnMapEvent extends com.qq.taf.jce.JceStruct implements java.lang.Cloneable{

	/**
	 * 事件ID
	 */
	public int eventId;

	/**
	 * 事件类型
	 */
	public int eventType;

	/**
	 * 告知形式
	 */
	public int informType;

	/**
	 * 上报时间
	 */
	public long reportTime;

	/**
	 * 过期时间
	 */
	public long expireTime;

	/**
	 * x坐标
	 */
	public double x;

	/**
	 * y坐标
	 */
	public double y;

	/**
	 * 方向
	 */
	public int dir;

	/**
	 * 消息
	 */
	public java.lang.String msg;

	/**
	 * 道路名
	 */
	public java.lang.String roadName;

	/**
	 * 路口
	 */
	public java.util.ArrayList<Intersection> intersecs;

	/**
	 * 用户id
	 */
	public int user_id;

	/**
	 * Strings start empty rather than null, but intersecs starts null, so code reading a default
	 * instance has to check the list before iterating it.
	 */
	public OnMapEvent()
	{
		eventId = 0;

		eventType = 0;

		informType = 0;

		reportTime = 0L;

		expireTime = 0L;

		x = 0.0d;

		y = 0.0d;

		dir = 0;

		msg = "";

		roadName = "";

		intersecs = null;

		user_id = 0;

	}

	/**
	 * Stores every argument as given, including any null string or list. Nothing is copied or
	 * checked here.
	 */
	public OnMapEvent(int eventId, int eventType, int informType, long reportTime, long expireTime, double x, double y, int dir, java.lang.String msg, java.lang.String roadName, java.util.ArrayList<Intersection> intersecs, int user_id)
	{
		this.eventId = eventId;

		this.eventType = eventType;

		this.informType = informType;

		this.reportTime = reportTime;

		this.expireTime = expireTime;

		this.x = x;

		this.y = y;

		this.dir = dir;

		this.msg = msg;

		this.roadName = roadName;

		this.intersecs = intersecs;

		this.user_id = user_id;
	}

	public java.lang.String className() {
		return "nornefen.OnMapEvent";
	}

	public java.lang.String fullClassName() {
		return "nornefen.OnMapEvent";
	}

	/**
	 * 事件ID
	 * 
	 * @return eventId
	 */
	public int getEventId()
	{
		return eventId;
	}

	/**
	 * 事件ID
	 * 
	 * @param eventId
	 */
	public void setEventId(int eventId)
	{
		this.eventId = eventId;
	}

	/**
	 * 事件类型
	 * 
	 * @return eventType
	 */
	public int getEventType()
	{
		return eventType;
	}

	/**
	 * 事件类型
	 * 
	 * @param eventType
	 */
	public void setEventType(int eventType)
	{
		this.eventType = eventType;
	}

	/**
	 * 告知形式
	 * 
	 * @return informType
	 */
	public int getInformType()
	{
		return informType;
	}

	/**
	 * 告知形式
	 * 
	 * @param informType
	 */
	public void setInformType(int informType)
	{
		this.informType = informType;
	}

	/**
	 * 上报时间
	 * 
	 * @return reportTime
	 */
	public long getReportTime()
	{
		return reportTime;
	}

	/**
	 * 上报时间
	 * 
	 * @param reportTime
	 */
	public void setReportTime(long reportTime)
	{
		this.reportTime = reportTime;
	}

	/**
	 * 过期时间
	 * 
	 * @return expireTime
	 */
	public long getExpireTime()
	{
		return expireTime;
	}

	/**
	 * 过期时间
	 * 
	 * @param expireTime
	 */
	public void setExpireTime(long expireTime)
	{
		this.expireTime = expireTime;
	}

	/**
	 * x坐标
	 * 
	 * @return x
	 */
	public double getX()
	{
		return x;
	}

	/**
	 * x坐标
	 * 
	 * @param x
	 */
	public void setX(double x)
	{
		this.x = x;
	}

	/**
	 * y坐标
	 * 
	 * @return y
	 */
	public double getY()
	{
		return y;
	}

	/**
	 * y坐标
	 * 
	 * @param y
	 */
	public void setY(double y)
	{
		this.y = y;
	}

	/**
	 * 方向
	 * 
	 * @return dir
	 */
	public int getDir()
	{
		return dir;
	}

	/**
	 * 方向
	 * 
	 * @param dir
	 */
	public void setDir(int dir)
	{
		this.dir = dir;
	}

	/**
	 * 消息
	 * 
	 * @return msg
	 */
	public java.lang.String getMsg()
	{
		return msg;
	}

	/**
	 * 消息
	 * 
	 * @param msg
	 */
	public void setMsg(java.lang.String msg)
	{
		this.msg = msg;
	}

	/**
	 * 道路名
	 * 
	 * @return roadName
	 */
	public java.lang.String getRoadName()
	{
		return roadName;
	}

	/**
	 * 道路名
	 * 
	 * @param roadName
	 */
	public void setRoadName(java.lang.String roadName)
	{
		this.roadName = roadName;
	}

	/**
	 * 路口
	 * 
	 * @return intersecs
	 */
	public java.util.ArrayList<Intersection> getIntersecs()
	{
		return intersecs;
	}

	/**
	 * 路口
	 * 
	 * @param intersecs
	 */
	public void setIntersecs(java.util.ArrayList<Intersection> intersecs)
	{
		this.intersecs = intersecs;
	}

	/**
	 * 用户id
	 * 
	 * @return user_id
	 */
	public int getUser_id()
	{
		return user_id;
	}

	/**
	 * 用户id
	 * 
	 * @param user_id
	 */
	public void setUser_id(int user_id)
	{
		this.user_id = user_id;
	}

	/**
	 * Compares all twelve fields in declaration order through JceUtil.equals and stops at the
	 * first mismatch; a null argument gives false.
	 */
	public boolean equals(java.lang.Object o) {
		if (o == null)
		{
			return false;
		}
		OnMapEvent t = (OnMapEvent) o;

		return (
		JceUtil.equals(this.eventId, t.eventId)) && (
		JceUtil.equals(this.eventType, t.eventType)) && (
		JceUtil.equals(this.informType, t.informType)) && (
		JceUtil.equals(this.reportTime, t.reportTime)) && (
		JceUtil.equals(this.expireTime, t.expireTime)) && (
		JceUtil.equals(this.x, t.x)) && (
		JceUtil.equals(this.y, t.y)) && (
		JceUtil.equals(this.dir, t.dir)) && (
		JceUtil.equals(this.msg, t.msg)) && (
		JceUtil.equals(this.roadName, t.roadName)) && (
		JceUtil.equals(this.intersecs, t.intersecs)) && (
		JceUtil.equals(this.user_id, t.user_id));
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
	 * Each field goes out under its own tag, 0 to 11 in declaration order. readFrom must use the
	 * same numbers, so a new field needs a new tag rather than a renumbering.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.eventId, 0);
		_os.write(this.eventType, 1);
		_os.write(this.informType, 2);
		_os.write(this.reportTime, 3);
		_os.write(this.expireTime, 4);
		_os.write(this.x, 5);
		_os.write(this.y, 6);
		_os.write(this.dir, 7);
		_os.write(this.msg, 8);
		_os.write(this.roadName, 9);
		_os.write(this.intersecs, 10);
		_os.write(this.user_id, 11);
	}

	/**
	 * Created on the first readFrom of any OnMapEvent and reused afterwards. Its one default
	 * Intersection is the element template that the stream decodes tag 10 against.
	 */
	static java.util.ArrayList<Intersection> intersecTemplates;
	/**
	 * Reads the fields in ascending tag order, matching writeTo. Tags 0 to 10 are required, so a
	 * message missing any of them is a decoding error.
	 */
	public void readFrom(JceInputStream _is) {
		this.eventId = _is.read(this.eventId, 0, true);
		this.eventType = _is.read(this.eventType, 1, true);
		this.informType = _is.read(this.informType, 2, true);
		this.reportTime = _is.read(this.reportTime, 3, true);
		this.expireTime = _is.read(this.expireTime, 4, true);
		this.x = _is.read(this.x, 5, true);
		this.y = _is.read(this.y, 6, true);
		this.dir = _is.read(this.dir, 7, true);
		// readString takes no default, so unlike the numeric reads above, the current value is not
		// passed in.
		this.msg = _is.readString(8, true);
		this.roadName = _is.readString(9, true);
		// The template must exist before the list read on the next statement uses it.
		if (intersecTemplates == null)
		{
			intersecTemplates = new java.util.ArrayList<Intersection>();
			Intersection template = new Intersection();
			intersecTemplates.add(template);
		}
		this.intersecs = (java.util.ArrayList<Intersection>)_is.read(intersecTemplates, 10, true);
		// Only tag 11 is optional. Input that stops after the intersection list still decodes, and
		// user_id then keeps its current value, which is 0 on a freshly constructed instance.
		this.user_id = _is.read(this.user_id, 11, false);
	}

	public void display(java.lang.StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.eventId, "eventId");
		_ds.display(this.eventType, "eventType");
		_ds.display(this.informType, "informType");
		_ds.display(this.reportTime, "reportTime");
		_ds.display(this.expireTime, "expireTime");
		_ds.display(this.x, "x");
		_ds.display(this.y, "y");
		_ds.display(this.dir, "dir");
		_ds.display(this.msg, "msg");
		_ds.display(this.roadName, "roadName");
		_ds.display(this.intersecs, "intersecs");
		_ds.display(this.user_id, "user_id");
	}

	/**
	 * Every field except user_id passes true, so a separator follows each value but the last.
	 */
	public void displaySimple(java.lang.StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.eventId, true);
		_ds.displaySimple(this.eventType, true);
		_ds.displaySimple(this.informType, true);
		_ds.displaySimple(this.reportTime, true);
		_ds.displaySimple(this.expireTime, true);
		_ds.displaySimple(this.x, true);
		_ds.displaySimple(this.y, true);
		_ds.displaySimple(this.dir, true);
		_ds.displaySimple(this.msg, true);
		_ds.displaySimple(this.roadName, true);
		_ds.displaySimple(this.intersecs, true);
		_ds.displaySimple(this.user_id, false);
	}

}
