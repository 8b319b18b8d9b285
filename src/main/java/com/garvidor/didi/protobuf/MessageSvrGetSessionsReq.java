/*
 * Immutable protobuf message that carries only a repeated list of sid values. ADAPTER encodes and
 * decodes it from the field annotation. Builder starts with an empty list, and build() has no
 * required field to check, so it never throws on its own.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import java.util.Collections;
import java.util.List;

public final class MessageSvrGetSessionsReq extends Message<MessageSvrGetSessionsReq> {
  public static final ProtoAdapter<MessageSvrGetSessionsReq> ADAPTER = ProtoAdapter.newMessageAdapter(MessageSvrGetSessionsReq.class);

  private static final long serialVersionUID = 0L;

  /**
   * Each element is a UINT64 held in a signed Long, so values above Long.MAX_VALUE appear
   * negative.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REPEATED,
      tag = 1
  )
  public final List<Long> sid;

  public MessageSvrGetSessionsReq(List<Long> sid) {
    this.sid = immutableCopyOf(sid);
  }

  private MessageSvrGetSessionsReq(Builder builder) {
    this(builder.sid);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MessageSvrGetSessionsReq)) return false;
    MessageSvrGetSessionsReq o = (MessageSvrGetSessionsReq) other;
    return equals(sid, o.sid);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // A null list counts as 1, the same value an empty list's hash gives. If the computed result
      // is 0, it isn't cached and is recomputed on every call.
      result = sid != null ? sid.hashCode() : 1;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<MessageSvrGetSessionsReq, Builder> {
    public List<Long> sid = Collections.emptyList();

    public Builder() {
    }

    public Builder(MessageSvrGetSessionsReq message) {
      super(message);
      if (message == null) return;
      this.sid = copyOf(message.sid);
    }

    public Builder sid(List<Long> sid) {
      this.sid = canonicalizeList(sid);
      return this;
    }

    @Override
    public MessageSvrGetSessionsReq build() {
      // No required-field check here, unlike the response messages.
      return new MessageSvrGetSessionsReq(this);
    }
  }
}
