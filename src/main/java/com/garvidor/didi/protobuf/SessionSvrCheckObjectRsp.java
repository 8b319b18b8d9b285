/*
 * Immutable Wire protobuf response holding a required int32 result code rc and an optional string
 * token. Builder gathers the two values, and build passes itself to the private constructor once
 * rc is present. ADAPTER does the encoding and decoding.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

public final class SessionSvrCheckObjectRsp extends Message<SessionSvrCheckObjectRsp> {

  public static final ProtoAdapter<SessionSvrCheckObjectRsp> ADAPTER = ProtoAdapter.newMessageAdapter(SessionSvrCheckObjectRsp.class);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_RC = 0;

  public static final String DEFAULT_TOKEN = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer rc;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String token;

  public SessionSvrCheckObjectRsp(Integer rc, String token) {
    this.rc = rc;
    this.token = token;
  }

  private SessionSvrCheckObjectRsp(Builder builder) {
    this(builder.rc, builder.token);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SessionSvrCheckObjectRsp)) return false;
    SessionSvrCheckObjectRsp o = (SessionSvrCheckObjectRsp) other;
    return equals(rc, o.rc)
        && equals(token, o.token);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // For rc 3 and a null token the cached hash is 3 * 37 + 0 = 111; only a result of zero is
      // recomputed on later calls.
      result = rc != null ? rc.hashCode() : 0;
      result = result * 37 + (token != null ? token.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<SessionSvrCheckObjectRsp, Builder> {
    public Integer rc;

    public String token;

    public Builder() {
    }

    public Builder(SessionSvrCheckObjectRsp message) {
      super(message);
      if (message == null) return;
      this.rc = message.rc;
      this.token = message.token;
    }

    public Builder rc(Integer rc) {
      this.rc = rc;
      return this;
    }

    public Builder token(String token) {
      this.token = token;
      return this;
    }

    @Override
    public SessionSvrCheckObjectRsp build() {
      // Only rc is checked here, so a response without a token builds successfully.
      if(rc == null){
        throw missingRequiredFields(rc, "rc");
      }
      return new SessionSvrCheckObjectRsp(this);
    }
  }
}
