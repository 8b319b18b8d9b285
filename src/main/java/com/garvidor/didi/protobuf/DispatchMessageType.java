package com.garvidor.didi.protobuf;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Type of a request to the dispatch server, carried in BinaryMsg.type (1 and 2 as the older
 * generator sends them).
 */
public enum DispatchMessageType implements WireEnum {
  kDispatchMessageTypeDriverOrderGetReq(1),

  kDispatchMessageTypeMonitorResultReq(2),

  kDispatchMessageTypeDriverDenyOrderReq(3),

  kDispatchMessageTypeTaxiDriverFilterOrderReq(4),

  kDispatchMessageTypeTaxiDriverDetectListenOrderExceptionReq(5),

  kDispatchMessageTypeDriverGrabOrderReq(6),

  kDispatchMessageTypeDriverOrderMoneyGetReq(7);

  public static final ProtoAdapter<DispatchMessageType> ADAPTER = ProtoAdapter.newEnumAdapter(DispatchMessageType.class);

  private final int value;

  private DispatchMessageType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
}
