package com.garvidor.didi.protobuf;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Result code of a chat server reply.
 */
public enum RspCode implements WireEnum {
  kRspCodeSuccess(0),

  kRspCodeSessionSvrVanished(1),

  kRspCodeSessionSvrFrozen(2);

  public static final ProtoAdapter<RspCode> ADAPTER = ProtoAdapter.newEnumAdapter(RspCode.class);

  private final int value;

  private RspCode(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
}
