package com.garvidor.didi.protobuf;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Type of a request to the collect server, carried in BinaryMsg.type.
 */
public enum CollectSvrMessageType implements WireEnum {
  kCollectSvrMessageTypeCollectSvrCoordinateReq(1);

  public static final ProtoAdapter<CollectSvrMessageType> ADAPTER = ProtoAdapter.newEnumAdapter(CollectSvrMessageType.class);

  private final int value;

  private CollectSvrMessageType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
}
