/*
 * A model with a single trace-log flag, false by default and changed only through its setter.
 */
package com.garvidor.didi.model;

/** 
 * 可以设置是否实时上传APP运行日志
 */
public class TraceLogMsg extends BaseModel {

	private boolean mTracelogEnabled = false;

	public boolean isTracelogEnabled() {
		return mTracelogEnabled;
	}

	public void setTracelogEnabled(boolean tracelogEnabled) {
		mTracelogEnabled = tracelogEnabled;
	}

}
