/*
 * Holds an order update's play text, tip text and raw voice bytes.
 */
package com.garvidor.didi.player;

public class OrderUpdateData {
    public PlayData mPlayText = null;
    public PlayData mTipText = null;
    public byte[] mVoiceData = null;
}
