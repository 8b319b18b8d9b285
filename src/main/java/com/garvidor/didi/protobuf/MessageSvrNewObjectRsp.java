/*
 * Immutable protobuf message with a required rc and an optional fid string. ADAPTER encodes and
 * decodes it from the annotations. Builder.build() rejects only a null rc, so a message may carry
 * rc with no fid.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

public final class MessageSvrNewObjectRsp extends Message<MessageSvrNewObjectRsp> {
  public static final ProtoAdapter<MessageSvrNewObjectRsp> ADAPTER = ProtoAdapter.newMessageAdapter(MessageSvrNewObjectRsp.class);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_RC = 0;

  /**
   * Not applied by the constructor or builder: a missing fid stays null rather than becoming this
   * value.
   */
  public static final String DEFAULT_FID = "";

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED,
      tag = 1
  )
  public final Integer rc;

  /**
   * No REQUIRED label, so fid may be absent on the wire and null here.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String fid;

  public MessageSvrNewObjectRsp(Integer rc, String fid) {
    this.rc = rc;
    this.fid = fid;
  }

  private MessageSvrNewObjectRsp(Builder builder) {
    this(builder.rc, builder.fid);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MessageSvrNewObjectRsp)) return false;
    MessageSvrNewObjectRsp o = (MessageSvrNewObjectRsp) other;
    return equals(rc, o.rc)
        && equals(fid, o.fid);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Example: rc=0 with fid=null gives 0, then 0*37+0=0. A zero result is never cached, so it
      // is recomputed on each call.
      result = rc != null ? rc.hashCode() : 0;
      result = result * 37 + (fid != null ? fid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<MessageSvrNewObjectRsp, Builder> {
    public Integer rc;

    public String fid;

    public Builder() {
    }

    public Builder(MessageSvrNewObjectRsp message) {
      super(message);
      if (message == null) return;
      this.rc = message.rc;
      this.fid = message.fid;
    }

    public Builder rc(Integer rc) {
      this.rc = rc;
      return this;
    }

    public Builder fid(String fid) {
      this.fid = fid;
      return this;
    }

    @Override
    public MessageSvrNewObjectRsp build() {
      // fid isn't checked, since it is optional.
      if (rc == null) {
        throw missingRequiredFields(rc, "rc");
      }
      return new MessageSvrNewObjectRsp(this);
    }
  }
}
