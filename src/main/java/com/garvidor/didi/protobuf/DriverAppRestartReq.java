package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/**
 * The server asks the app to restart, and maybe to sign out.
 */
public final class DriverAppRestartReq extends Message<DriverAppRestartReq> {

  public static final ProtoAdapter<DriverAppRestartReq> ADAPTER = ProtoAdapter.newMessageAdapter(DriverAppRestartReq.class);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_TIPMSG = "";

  public static final Boolean DEFAULT_LOGOUT = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tipMsg;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean logout;

  public DriverAppRestartReq(String tipMsg, Boolean logout) {
    this.tipMsg = tipMsg;
    this.logout = logout;
  }

  private DriverAppRestartReq(Builder builder) {
    this(builder.tipMsg, builder.logout);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DriverAppRestartReq)) return false;
    DriverAppRestartReq o = (DriverAppRestartReq) other;
    return equals(tipMsg, o.tipMsg)
        && equals(logout, o.logout);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = tipMsg != null ? tipMsg.hashCode() : 0;
      result = result * 37 + (logout != null ? logout.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<DriverAppRestartReq, Builder> {
    public String tipMsg;

    public Boolean logout;

    public Builder() {
    }

    public Builder(DriverAppRestartReq message) {
      super(message);
      if (message == null) return;
      this.tipMsg = message.tipMsg;
      this.logout = message.logout;
    }

    public Builder tipMsg(String tipMsg) {
      this.tipMsg = tipMsg;
      return this;
    }

    public Builder logout(Boolean logout) {
      this.logout = logout;
      return this;
    }

    @Override
    public DriverAppRestartReq build() {
      return new DriverAppRestartReq(this);
    }
  }
}
