package com.garvidor.didi.protobuf;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Type of a frame on the push connection: which server a request goes to, or what a
 * frame from the server holds.
 */
public enum MsgType implements WireEnum {
  kMsgTypeDispatchSvrNoRspReq(1),

  kMsgTypeCollectSvrNoRspReq(2),

  kMsgTypeCdntSvrDownReq(3),

  kMsgTypeAppPushMessageReq(4),

  kMsgTypeMessageSvrSendTextReq(5),

  kMsgTypeMessageSvrSendTextRsp(6),

  kMsgTypeMessageSvrSendObjectRsp(7),

  kMsgTypeFileSvrDownloadRsp(8),

  kMsgTypeMessageSvrGetMessagesReq(9),

  kMsgTypeMessageSvrGetMessagesRsp(10);

  public static final ProtoAdapter<MsgType> ADAPTER = ProtoAdapter.newEnumAdapter(MsgType.class);

  private final int value;

  private MsgType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
}
