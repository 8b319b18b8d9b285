/*
 * Wire protobuf message with no fields, used as an empty synchronize request. Since there is
 * nothing to compare, any two instances are equal and each hashes to 0. The Builder exists only to
 * satisfy Wire's builder pattern and always yields a new empty message.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

public final class AppSynchronizeReq extends Message<AppSynchronizeReq> {
  public static final ProtoAdapter<AppSynchronizeReq> ADAPTER =
      ProtoAdapter.newMessageAdapter(AppSynchronizeReq.class);

  private static final long serialVersionUID = 0L;

  public AppSynchronizeReq() {
  }

  private AppSynchronizeReq(Builder builder) {
    setBuilder(builder);
  }

  @Override public boolean equals(Object other) {
    if (other instanceof AppSynchronizeReq) return true;
    return false;
  }

  @Override public int hashCode() {
    return 0;
  }

  public static final class Builder extends Message.Builder<AppSynchronizeReq, Builder> {
    public Builder() {
    }

    public Builder(AppSynchronizeReq message) {
      super(message);
    }

    @Override public AppSynchronizeReq build() {
      return new AppSynchronizeReq(this);
    }
  }
}
