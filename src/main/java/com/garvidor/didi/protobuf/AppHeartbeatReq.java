/*
 * Wire protobuf message with no fields, sent as an empty heartbeat request. Because it carries no
 * data, every instance equals every other and all of them hash to 0. Its Builder can only produce
 * a new empty message, and ADAPTER encodes it as zero field bytes.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

public final class AppHeartbeatReq extends Message<AppHeartbeatReq> {
  public static final ProtoAdapter<AppHeartbeatReq> ADAPTER = ProtoAdapter.newMessageAdapter(AppHeartbeatReq.class);

  private static final long serialVersionUID = 0L;

  public AppHeartbeatReq() {
  }

  private AppHeartbeatReq(Builder builder) {
    setBuilder(builder);
  }

  @Override public boolean equals(Object other) {
    if (other instanceof AppHeartbeatReq) return true;
    return false;
  }

  @Override public int hashCode() {
    return 0;
  }

  public static final class Builder extends Message.Builder<AppHeartbeatReq, Builder> {
    public Builder() {
    }

    public Builder(AppHeartbeatReq message) {
      super(message);
    }

    @Override public AppHeartbeatReq build() {
      return new AppHeartbeatReq(this);
    }
  }
}
