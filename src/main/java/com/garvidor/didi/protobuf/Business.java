/*
 * Wire enum of two business kinds; getValue returns the number sent on the wire, 0 or 1.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum Business implements WireEnum {
  Taxi(0),

  GulfStream(1);

  public static final ProtoAdapter<Business> ADAPTER = ProtoAdapter.newEnumAdapter(Business.class);

  private final int value;

  private Business(int value) {
    this.value = value;
  }

  @Override public int getValue() {
    return value;
  }
}
