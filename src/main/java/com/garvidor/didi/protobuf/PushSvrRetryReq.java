/*
 * Immutable protobuf message, built with Wire, that wraps a PushSvrReq together with a 64-bit
 * message identifier. Instances come either from the public constructor or from Builder, whose
 * build call rejects a missing field before the private constructor takes the builder's values.
 * ADAPTER handles encoding and decoding, and equals and hashCode both take both fields into
 * account.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

public final class PushSvrRetryReq extends Message<PushSvrRetryReq> {

  public static final ProtoAdapter<PushSvrRetryReq> ADAPTER = ProtoAdapter.newMessageAdapter(PushSvrRetryReq.class);

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_MESSAGE_ID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.garvidor.didi.protobuf.PushSvrReq#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final PushSvrReq msg;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long message_id;

  /**
   * Unlike build, this constructor does no null check, so it can produce a message whose required
   * fields are null.
   */
  public PushSvrRetryReq(PushSvrReq msg, Long message_id) {
    this.msg = msg;
    this.message_id = message_id;
  }

  private PushSvrRetryReq(Builder builder) {
    this(builder.msg, builder.message_id);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PushSvrRetryReq)) return false;
    PushSvrRetryReq o = (PushSvrRetryReq) other;
    return equals(msg, o.msg)
        && equals(message_id, o.message_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The hash is cached in the inherited hashCode field, with zero meaning not yet computed, so a
    // result that really is zero is recomputed on every call; for msg null and message_id 5 the
    // result is 0 * 37 + 5 = 5.
    if (result == 0) {
      result = msg != null ? msg.hashCode() : 0;
      result = result * 37 + (message_id != null ? message_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PushSvrRetryReq, Builder> {
    public PushSvrReq msg;

    public Long message_id;

    public Builder() {
    }

    public Builder(PushSvrRetryReq message) {
      super(message);
      if (message == null) return;
      this.msg = message.msg;
      this.message_id = message.message_id;
    }

    public Builder msg(PushSvrReq msg) {
      this.msg = msg;
      return this;
    }

    public Builder message_id(Long message_id) {
      this.message_id = message_id;
      return this;
    }

    @Override
    public PushSvrRetryReq build() {
      // Both fields are required, so a builder missing either one throws here and names the
      // missing fields; it does not fall back to DEFAULT_MESSAGE_ID.
      if(msg == null || message_id == null){
        throw missingRequiredFields(msg, "msg", message_id, "message_id");
      }
      return new PushSvrRetryReq(this);
    }
  }
}
