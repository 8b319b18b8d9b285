// Stand-in for the TAF runtime: the reply a servant proxy hands to its callback.
package com.qq.taf;

public class ResponsePacket {
    /** Result code of the call; 0 means success. */
    public int iRet;
    /** The JCE-encoded return values. */
    public byte[] sBuffer;
}
