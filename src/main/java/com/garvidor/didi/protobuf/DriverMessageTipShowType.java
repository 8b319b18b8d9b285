/*
 * Enum of two tip display kinds, numbered 1 and 2; ADAPTER uses getValue() to map each constant to
 * and from its int on the wire.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum DriverMessageTipShowType
    implements WireEnum {
  DriverMessageTipShowTypeWindow(1),

  DriverMessageTipShowTypeBubble(2);

  public static final ProtoAdapter<DriverMessageTipShowType> ADAPTER = ProtoAdapter.newEnumAdapter(DriverMessageTipShowType.class);

  private final int value;

  private DriverMessageTipShowType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
}
