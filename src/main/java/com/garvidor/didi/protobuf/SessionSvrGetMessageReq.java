/*
 * Requests a message for one session, identified by a required uint64 session ID in field 1 that
 * is encoded and decoded through ADAPTER. Construction goes either straight through the public
 * constructor or through Builder. Builder's build checks that the ID was set before handing itself
 * to the private constructor.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

public final class SessionSvrGetMessageReq extends Message<SessionSvrGetMessageReq> {
  public static final ProtoAdapter<SessionSvrGetMessageReq> ADAPTER = ProtoAdapter.newMessageAdapter(SessionSvrGetMessageReq.class);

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

  /**
   * Stores sid without the null check that build performs. As a uint64 held in a signed Long, any
   * ID at or above 2^63 reads back as a negative number.
   */
  public SessionSvrGetMessageReq(Long sid) {
    this.sid = sid;
  }

  private SessionSvrGetMessageReq(Builder builder) {
    this(builder.sid);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SessionSvrGetMessageReq)) return false;
    SessionSvrGetMessageReq o = (SessionSvrGetMessageReq) other;
    return equals(sid, o.sid);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = sid != null ? sid.hashCode() : 0;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<SessionSvrGetMessageReq, Builder> {
    public Long sid;

    public Builder() {
    }

    public Builder(SessionSvrGetMessageReq message) {
      super(message);
      // Copying from a null message yields an empty builder whose sid stays null.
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
    public SessionSvrGetMessageReq build() {
      // Throws instead of building when sid is null, naming the missing field.
      if (sid == null) {
        throw missingRequiredFields(sid, "sid");
      }
      return new SessionSvrGetMessageReq(this);
    }
  }
}
