/*
 * Immutable protobuf message with two required numbers, a UINT64 sid and a UINT32 type. ADAPTER
 * encodes and decodes it from the annotations. Builder.build() checks that both are set before
 * creating the message, while the public constructor accepts nulls as given.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

public final class MessageSvrNewObjectReq extends Message<MessageSvrNewObjectReq> {
  public static final ProtoAdapter<MessageSvrNewObjectReq> ADAPTER = ProtoAdapter.newMessageAdapter(MessageSvrNewObjectReq.class);

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_SID = 0L;

  /**
   * The DEFAULT_ constants aren't used by the constructor or builder, so unset fields stay null.
   */
  public static final Integer DEFAULT_TYPE = 0;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED,
      tag = 1
  )
  public final Long sid;

  /**
   * UINT32 in a signed Integer: values above Integer.MAX_VALUE read as negative.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.REQUIRED,
      tag = 2
  )
  public final Integer type;

  public MessageSvrNewObjectReq(Long sid, Integer type) {
    this.sid = sid;
    this.type = type;
  }

  private MessageSvrNewObjectReq(Builder builder) {
    this(builder.sid, builder.type);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MessageSvrNewObjectReq)) return false;
    MessageSvrNewObjectReq o = (MessageSvrNewObjectReq) other;
    return equals(sid, o.sid)
        && equals(type, o.type);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Example: sid=2L (hash 2) and type=3 give 2*37+3=77.
      result = sid != null ? sid.hashCode() : 0;
      result = result * 37 + (type != null ? type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<MessageSvrNewObjectReq, Builder> {
    public Long sid;

    public Integer type;

    public Builder() {
    }

    public Builder(MessageSvrNewObjectReq message) {
      super(message);
      if (message == null) return;
      this.sid = message.sid;
      this.type = message.type;
    }

    public Builder sid(Long sid) {
      this.sid = sid;
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    @Override
    public MessageSvrNewObjectReq build() {
      // The helper takes value and name pairs, so it can name just the null ones; with sid set and
      // type null, only "type" is reported.
      if (sid == null || type == null) {
        throw missingRequiredFields(sid, "sid", type, "type");
      }
      return new MessageSvrNewObjectReq(this);
    }
  }
}
