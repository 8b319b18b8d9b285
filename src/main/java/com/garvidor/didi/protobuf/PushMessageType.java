package com.garvidor.didi.protobuf;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Type of a push carried in BinaryMsg.type; the numbers are those the older parser
 * switches on (1 order coming, 6 cancelled, 26-28 Osprey results, ...).
 */
public enum PushMessageType implements WireEnum {
  kPushMessageTypeTaxiDriverOrderComingReq(1),

  kPushMessageTypeTaxiDriverOrderStriveSuccReq(2),

  kPushMessageTypeTaxiDriverOrderStriveFailReq(3),

  /** Answer to a listen-order self-check (DispatchMessageType 5), one per check. */
  kPushMessageTypeTaxiDriverDetectListenOrderExceptionRsp(5),

  kPushMessageTypeDriverOrderCancelledReq(6),

  kPushMessageTypeDriverMsgBroadcastReq(10),

  kPushMessageTypeDriverUploadLogReq(12),

  kPushMessageTypeDriverTraceLogReq(13),

  kPushMessageTypeDriverMonitorInfoReq(14),

  kPushMessageTypeDriverAppCheckReq(16),

  kPushMessageTypeDriverAppRestartReq(18),

  kPushMessageTypeDriverMsgPayReq(19),

  kPushMessageTypeOspreyOrderStriveSuccReq(26),

  kPushMessageTypeOspreyOrderStriveFailReq(27),

  kPushMessageTypeOspreyOrderStrivedReq(28);

  public static final ProtoAdapter<PushMessageType> ADAPTER = ProtoAdapter.newEnumAdapter(PushMessageType.class);

  private final int value;

  private PushMessageType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
}
