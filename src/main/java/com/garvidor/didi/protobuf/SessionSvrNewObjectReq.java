/*
 * Requests creation of an object in a session and carries two required values: a uint64 session ID
 * in field 1 and a uint32 object type in field 2, both encoded through ADAPTER. Builder collects
 * them, and build refuses to construct a message until both are present. equals and hashCode cover
 * both fields.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

public final class SessionSvrNewObjectReq extends Message<SessionSvrNewObjectReq> {
  public static final ProtoAdapter<SessionSvrNewObjectReq> ADAPTER = ProtoAdapter.newMessageAdapter(SessionSvrNewObjectReq.class);

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_SID = 0L;

  public static final Integer DEFAULT_TYPE = 0;

  /**
   * Session ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long sid;

  /**
   * Object Type
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer type;

  /**
   * The type is a uint32 held in a signed Integer, so any value at or above 2^31 reads back as a
   * negative number.
   */
  public SessionSvrNewObjectReq(Long sid, Integer type) {
    this.sid = sid;
    this.type = type;
  }

  private SessionSvrNewObjectReq(Builder builder) {
    this(builder.sid, builder.type);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SessionSvrNewObjectReq)) return false;
    SessionSvrNewObjectReq o = (SessionSvrNewObjectReq) other;
    return equals(sid, o.sid)
        && equals(type, o.type);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = sid != null ? sid.hashCode() : 0;
      // Combines sid and then type with multiplier 37; sid 4 and type 2 give 4*37+2=150.
      result = result * 37 + (type != null ? type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<SessionSvrNewObjectReq, Builder> {
    public Long sid;

    public Integer type;

    public Builder() {
    }

    public Builder(SessionSvrNewObjectReq message) {
      super(message);
      if (message == null) return;
      this.sid = message.sid;
      this.type = message.type;
    }

    /**
     * Session ID
     */
    public Builder sid(Long sid) {
      this.sid = sid;
      return this;
    }

    /**
     * Object Type
     */
    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    @Override
    public SessionSvrNewObjectReq build() {
      // Build throws if either value is null, passing each value with its name to
      // missingRequiredFields. No message is ever built with only one of the two.
      if (sid == null
          || type == null) {
        throw missingRequiredFields(sid, "sid",
            type, "type");
      }
      return new SessionSvrNewObjectReq(this);
    }
  }
}
