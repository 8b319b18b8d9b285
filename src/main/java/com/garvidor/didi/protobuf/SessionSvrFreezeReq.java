/*
 * Carries a request holding one required session ID, encoded as protobuf field 1 of type uint64
 * through the reflective ADAPTER. Callers either pass the ID to the public constructor or set it
 * on a Builder and call build, which rejects a missing ID. Equality and the cached hash both
 * depend on that single field.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

public final class SessionSvrFreezeReq extends Message<SessionSvrFreezeReq> {
  public static final ProtoAdapter<SessionSvrFreezeReq> ADAPTER = ProtoAdapter.newMessageAdapter(SessionSvrFreezeReq.class);

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_SID = 0L;

  /**
   * Session ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long sid;

  public SessionSvrFreezeReq(Long sid) {
    this.sid = sid;
  }

  private SessionSvrFreezeReq(Builder builder) {
    this(builder.sid);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SessionSvrFreezeReq)) return false;
    SessionSvrFreezeReq o = (SessionSvrFreezeReq) other;
    return equals(sid, o.sid);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, and zero means not yet computed. So sid 0L,
    // whose Long hash is 0, is hashed again on every call.
    int result = hashCode;
    if (result == 0) {
      result = sid != null ? sid.hashCode() : 0;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<SessionSvrFreezeReq, Builder> {
    public Long sid;

    public Builder() {
    }

    public Builder(SessionSvrFreezeReq message) {
      super(message);
      if (message == null) return;
      this.sid = message.sid;
    }

    /**
     * Session ID
     */
    public Builder sid(Long sid) {
      this.sid = sid;
      return this;
    }

    @Override
    public SessionSvrFreezeReq build() {
      // Only build enforces the required label; the public constructor stores whatever it is
      // given, including null.
      if (sid == null) {
        throw missingRequiredFields(sid, "sid");
      }
      return new SessionSvrFreezeReq(this);
    }
  }
}
