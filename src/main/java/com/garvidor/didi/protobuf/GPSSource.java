/*
 * Enumerates where a GPS reading came from. Each constant carries the fixed integer that getValue
 * returns, and that integer is what ADAPTER writes to and reads from the protobuf wire.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * GPS数据来源
 */
public enum GPSSource implements WireEnum {
  /**
   * GPS来源于GPS Model
   */
  GPSSourceFromGPSModel(0),
  /**
   * GPS来源于网络定位
   */
  GPSSourceFromNetwork(1),
  /**
   * GPS来源未知
   */
  GPSSourceFromUnknown(2);

  public static final ProtoAdapter<GPSSource> ADAPTER = ProtoAdapter.newEnumAdapter(GPSSource.class);

  private final int value;

  private GPSSource(int value) {
    this.value = value;
  }

  @Override public int getValue() {
    return value;
  }
}
