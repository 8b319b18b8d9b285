/*
 * Immutable Wire protobuf request carrying three required fields: a 64-bit sid, a 32-bit type and
 * a string fid. Builder collects the values, and build checks that all three are present before
 * handing itself to the private constructor. ADAPTER encodes and decodes the message using
 * WireField tags 1 to 3.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

public final class SessionSvrCheckObjectReq extends Message<SessionSvrCheckObjectReq> {

  public static final ProtoAdapter<SessionSvrCheckObjectReq> ADAPTER = ProtoAdapter.newMessageAdapter(SessionSvrCheckObjectReq.class);

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_SID = 0L;

  public static final Integer DEFAULT_TYPE = 0;

  public static final String DEFAULT_FID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long sid;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer type;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String fid;

  public SessionSvrCheckObjectReq(Long sid, Integer type, String fid) {
    this.sid = sid;
    this.type = type;
    this.fid = fid;
  }

  private SessionSvrCheckObjectReq(Builder builder) {
    this(builder.sid, builder.type, builder.fid);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SessionSvrCheckObjectReq)) return false;
    SessionSvrCheckObjectReq o = (SessionSvrCheckObjectReq) other;
    return equals(sid, o.sid)
        && equals(type, o.type)
        && equals(fid, o.fid);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Fields are folded in declaration order with multiplier 37, and the result is cached in the
    // inherited hashCode field; for sid 1, type 2 and fid "a" the hash is ((1 * 37) + 2) * 37 + 97
    // = 1540.
    if (result == 0) {
      result = sid != null ? sid.hashCode() : 0;
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (fid != null ? fid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<SessionSvrCheckObjectReq, Builder> {
    public Long sid;

    public Integer type;

    public String fid;

    public Builder() {
    }

    public Builder(SessionSvrCheckObjectReq message) {
      super(message);
      // Copying from null leaves every field unset, so build throws until all three fields are
      // supplied.
      if (message == null) return;
      this.sid = message.sid;
      this.type = message.type;
      this.fid = message.fid;
    }

    public Builder sid(Long sid) {
      this.sid = sid;
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder fid(String fid) {
      this.fid = fid;
      return this;
    }

    @Override
    public SessionSvrCheckObjectReq build() {
      // The check runs before construction, so a message built through Builder never has a null
      // sid, type or fid.
      if(sid == null || type == null || fid == null){
        throw missingRequiredFields(sid, "sid", type, "type", fid, "fid");
      }
      return new SessionSvrCheckObjectReq(this);
    }
  }
}
