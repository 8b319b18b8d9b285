/*
 * Carries the reply to a freeze request as a single required signed int32 return code in field 1,
 * serialized through the reflective ADAPTER. A Builder collects the code, and build refuses to
 * produce a message without it. equals and hashCode compare and hash rc alone.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

public final class SessionSvrFreezeRsp extends Message<SessionSvrFreezeRsp> {
  public static final ProtoAdapter<SessionSvrFreezeRsp> ADAPTER = ProtoAdapter.newMessageAdapter(SessionSvrFreezeRsp.class);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_RC = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer rc;

  public SessionSvrFreezeRsp(Integer rc) {
    this.rc = rc;
  }

  private SessionSvrFreezeRsp(Builder builder) {
    this(builder.rc);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SessionSvrFreezeRsp)) return false;
    SessionSvrFreezeRsp o = (SessionSvrFreezeRsp) other;
    return equals(rc, o.rc);
  }

  @Override
  public int hashCode() {
    // The hash is kept in the inherited hashCode field. An rc of 0 hashes to 0, so it is
    // recomputed each time rather than served from the cache.
    int result = hashCode;
    if (result == 0) {
      result = rc != null ? rc.hashCode() : 0;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<SessionSvrFreezeRsp, Builder> {
    public Integer rc;

    public Builder() {
    }

    public Builder(SessionSvrFreezeRsp message) {
      super(message);
      // A null source leaves rc unset, so calling build on this builder would then throw.
      if (message == null) return;
      this.rc = message.rc;
    }

    public Builder rc(Integer rc) {
      this.rc = rc;
      return this;
    }

    @Override
    public SessionSvrFreezeRsp build() {
      if (rc == null) {
        throw missingRequiredFields(rc, "rc");
      }
      return new SessionSvrFreezeRsp(this);
    }
  }
}
