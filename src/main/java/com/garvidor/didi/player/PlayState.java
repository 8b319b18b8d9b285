/*
 * Plain holder for the current and next PlayData plus raw audio bytes.
 */
package com.garvidor.didi.player;

public class PlayState {
  public PlayData current = null;

  public PlayData next = null;

  public byte[] audioData = null;
}
