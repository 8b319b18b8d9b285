/*
 * Immutable Wire protobuf response holding a required int32 result code rc and an optional 64-bit
 * sid. Builder collects both values, and build checks only rc before passing itself to the private
 * constructor. ADAPTER encodes and decodes the message using tags 1 and 2.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

public final class SessionSvrCreateRsp extends Message<SessionSvrCreateRsp> {

  public static final ProtoAdapter<SessionSvrCreateRsp> ADAPTER = ProtoAdapter.newMessageAdapter(SessionSvrCreateRsp.class);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_RC = 0;

  public static final Long DEFAULT_SID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer rc;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long sid;

  public SessionSvrCreateRsp(Integer rc, Long sid) {
    this.rc = rc;
    this.sid = sid;
  }

  private SessionSvrCreateRsp(Builder builder) {
    this(builder.rc, builder.sid);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SessionSvrCreateRsp)) return false;
    SessionSvrCreateRsp o = (SessionSvrCreateRsp) other;
    return equals(rc, o.rc)
        && equals(sid, o.sid);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // For rc 0 and sid 7 the hash is 0 * 37 + 7 = 7; a combined result of zero, such as rc 0
      // with no sid, is never cached and is recomputed on each call.
      result = rc != null ? rc.hashCode() : 0;
      result = result * 37 + (sid != null ? sid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<SessionSvrCreateRsp, Builder> {
    public Integer rc;

    public Long sid;

    public Builder() {
    }

    public Builder(SessionSvrCreateRsp message) {
      super(message);
      if (message == null) return;
      this.rc = message.rc;
      this.sid = message.sid;
    }

    public Builder rc(Integer rc) {
      this.rc = rc;
      return this;
    }

    public Builder sid(Long sid) {
      this.sid = sid;
      return this;
    }

    @Override
    public SessionSvrCreateRsp build() {
      if(rc == null){
        throw missingRequiredFields(rc, "rc");
      }
      return new SessionSvrCreateRsp(this);
    }
  }
}
