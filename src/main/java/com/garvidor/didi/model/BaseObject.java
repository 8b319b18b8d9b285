/*
 * Holds a server error number, message and time offset, with a toString and a shallow copy that
 * works like BaseModel's.
 */
package com.garvidor.didi.model;

import java.io.Serializable;

public class BaseObject implements Serializable, Cloneable {
	/**
	 * Defaults to -800 until it is assigned, so it is not 0 on a fresh object.
	 */
	public int errno = -800;
	public String errmsg;
	public int timeoffset;

	@Override
	public String toString() {
		// timeoffset is left out of this text.
		return "BaseObject [errno=" + errno + ", errmsg=" + errmsg + "]";
	}

	@Override
    public Object clone() throws CloneNotSupportedException
    {
        return this.copy();
    }

    public BaseObject copy() {
        BaseObject obj = null;
        try {
            obj = (BaseObject) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }
	
}
