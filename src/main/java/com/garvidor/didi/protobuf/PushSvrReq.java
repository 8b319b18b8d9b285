package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/**
 * A push the server resends; its content travels as unknown fields.
 */
public final class PushSvrReq extends Message<PushSvrReq> {

  public static final ProtoAdapter<PushSvrReq> ADAPTER = ProtoAdapter.newMessageAdapter(PushSvrReq.class);

  private static final long serialVersionUID = 0L;

  public PushSvrReq() {
  }

  private PushSvrReq(Builder builder) {
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PushSvrReq)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  public static final class Builder extends Message.Builder<PushSvrReq, Builder> {
    public Builder() {
    }

    public Builder(PushSvrReq message) {
      super(message);
    }

    @Override
    public PushSvrReq build() {
      return new PushSvrReq(this);
    }
  }
}
