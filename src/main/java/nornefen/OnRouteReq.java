/*
 * Carries a request for events along a route as a JCE struct: route id, current position,
 * distance, user id, a time string, a device IMEI string and a mode. Only routeId and curPos are
 * required on decode, and the other five tags are optional. writeTo leaves out the two strings
 * when they are null, so a valid message may hold just tags 0 and 1 plus the numeric fields.
 * equals, display and displaySimple cover all seven fields in tag order.
 */
package nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

/**
 * 路线上事件请求
 */
public final class OnRouteReq extends com.qq.taf.jce.JceStruct implements java.lang.Cloneable{

	/**
	 * 路线ID
	 */
	public long routeId;

	/**
	 * 当前位置
	 */
	public int curPos;

	/**
	 * 距离
	 */
	public int dist;

	/**
	 * 用户id
	 */
	public long user_id;

	/**
	 * 上报时间
	 */
	public java.lang.String time;

	/**
	 * 设备IMEI号
	 */
	public java.lang.String IMEI;

	/**
	 * 模式
	 */
	public int mode;

	/**
	 * Both strings default to empty rather than null, so a default instance writes all seven tags.
	 */
	public OnRouteReq()
	{
		routeId = 0L;

		curPos = 0;

		dist = 0;

		user_id = 0L;

		time = "";

		IMEI = "";

		mode = 0;

	}

	public OnRouteReq(long routeId, int curPos, int dist, long user_id, java.lang.String time, java.lang.String IMEI, int mode)
	{
		this.routeId = routeId;

		this.curPos = curPos;

		this.dist = dist;

		this.user_id = user_id;

		this.time = time;

		this.IMEI = IMEI;

		this.mode = mode;
	}

	public java.lang.String className() {
		return "nornefen.OnRouteReq";
	}

	public java.lang.String fullClassName() {
		return "nornefen.OnRouteReq";
	}

	/**
	 * 路线ID
	 * 
	 * @return routeId
	 */
	public long getRouteId()
	{
		return routeId;
	}

	/**
	 * 路线ID
	 * 
	 * @param routeId
	 */
	public void setRouteId(long routeId)
	{
		this.routeId = routeId;
	}

	/**
	 * 当前位置
	 * 
	 * @return curPos
	 */
	public int getCurPos()
	{
		return curPos;
	}

	/**
	 * 当前位置
	 * 
	 * @param curPos
	 */
	public void setCurPos(int curPos)
	{
		this.curPos = curPos;
	}

	/**
	 * 距离
	 * 
	 * @return dist
	 */
	public int getDist()
	{
		return dist;
	}

	/**
	 * 距离
	 * 
	 * @param dist
	 */
	public void setDist(int dist)
	{
		this.dist = dist;
	}

	/**
	 * 用户id
	 * 
	 * @return user_id
	 */
	public long getUser_id()
	{
		return user_id;
	}

	/**
	 * 用户id
	 * 
	 * @param user_id
	 */
	public void setUser_id(long user_id)
	{
		this.user_id = user_id;
	}

	/**
	 * 上报时间
	 * 
	 * @return time
	 */
	public java.lang.String getTime()
	{
		return time;
	}

	/**
	 * 上报时间
	 * 
	 * @param time
	 */
	public void setTime(java.lang.String time)
	{
		this.time = time;
	}

	/**
	 * 设备IMEI号
	 * 
	 * @return IMEI
	 */
	public java.lang.String getIMEI()
	{
		return IMEI;
	}

	/**
	 * 设备IMEI号
	 * 
	 * @param IMEI
	 */
	public void setIMEI(java.lang.String IMEI)
	{
		this.IMEI = IMEI;
	}

	/**
	 * 模式
	 * 
	 * @return mode
	 */
	public int getMode()
	{
		return mode;
	}

	/**
	 * 模式
	 * 
	 * @param mode
	 */
	public void setMode(int mode)
	{
		this.mode = mode;
	}

	/**
	 * Compares the seven fields in order through JceUtil.equals; a null argument gives false.
	 */
	public boolean equals(java.lang.Object o) {
		if (o == null)
		{
			return false;
		}
		OnRouteReq t = (OnRouteReq) o;

		return (
		JceUtil.equals(this.routeId, t.routeId)) && (
		JceUtil.equals(this.curPos, t.curPos)) && (
		JceUtil.equals(this.dist, t.dist)) && (
		JceUtil.equals(this.user_id, t.user_id)) && (
		JceUtil.equals(this.time, t.time)) && (
		JceUtil.equals(this.IMEI, t.IMEI)) && (
		JceUtil.equals(this.mode, t.mode));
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
	 * Numeric fields are always written. The two strings are written only when non-null, which
	 * matches their optional reads, so leaving either one out still gives decodable output.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.routeId, 0);
		_os.write(this.curPos, 1);
		_os.write(this.dist, 2);
		_os.write(this.user_id, 3);
		if (time != null)
		{
			_os.write(this.time, 4);
		}
		if (IMEI != null)
		{
			_os.write(this.IMEI, 5);
		}
		_os.write(this.mode, 6);
	}

	/**
	 * Tags 0 and 1 are required, and a message lacking them is a decoding error. Tags 2 to 6 are
	 * optional: for the numeric ones a missing tag leaves the current value, so on a new instance
	 * dist, user_id and mode stay 0.
	 */
	public void readFrom(JceInputStream _is) {
		this.routeId = _is.read(this.routeId, 0, true);
		this.curPos = _is.read(this.curPos, 1, true);
		this.dist = _is.read(this.dist, 2, false);
		this.user_id = _is.read(this.user_id, 3, false);
		// readString takes no default, so the empty-string defaults from the constructor are not
		// passed in here.
		this.time = _is.readString(4, false);
		this.IMEI = _is.readString(5, false);
		this.mode = _is.read(this.mode, 6, false);
	}

	public void display(java.lang.StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.routeId, "routeId");
		_ds.display(this.curPos, "curPos");
		_ds.display(this.dist, "dist");
		_ds.display(this.user_id, "user_id");
		_ds.display(this.time, "time");
		_ds.display(this.IMEI, "IMEI");
		_ds.display(this.mode, "mode");
	}

	/**
	 * The flag is true for every field except mode, so a separator follows each value but the
	 * last.
	 */
	public void displaySimple(java.lang.StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.routeId, true);
		_ds.displaySimple(this.curPos, true);
		_ds.displaySimple(this.dist, true);
		_ds.displaySimple(this.user_id, true);
		_ds.displaySimple(this.time, true);
		_ds.displaySimple(this.IMEI, true);
		_ds.displaySimple(this.mode, false);
	}

}
