/*
 * Wire protobuf message with one required string, info, encoded under tag 1 by ADAPTER. build()
 * throws if info is null, while the public constructor stores it as given without that check.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

public final class DriverMonitorInfoReq extends Message<DriverMonitorInfoReq> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<DriverMonitorInfoReq> ADAPTER = ProtoAdapter.newMessageAdapter(DriverMonitorInfoReq.class);

  public static final String DEFAULT_INFO = "";

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED,
      tag = 1
  )
  public final String info;

  public DriverMonitorInfoReq(String info) {
    this.info = info;
  }

  private DriverMonitorInfoReq(Builder builder) {
    this(builder.info);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DriverMonitorInfoReq)) return false;
    DriverMonitorInfoReq o = (DriverMonitorInfoReq) other;
    return equals(info, o.info);
  }

  @Override
  public int hashCode() {
    // The cached hash is info's hash, or 0 when info is null; because 0 marks "not computed", that
    // case is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = info != null ? info.hashCode() : 0;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<DriverMonitorInfoReq, Builder> {
    public String info;

    public Builder() {
    }

    /**
     * A null message leaves info unset, so build() throws until info() is called.
     */
    public Builder(DriverMonitorInfoReq message) {
      super(message);
      if (message == null) return;
      this.info = message.info;
    }

    public Builder info(String info) {
      this.info = info;
      return this;
    }

    @Override
    public DriverMonitorInfoReq build() {
      if (info == null) {
        throw missingRequiredFields(info, "info");
      }
      return new DriverMonitorInfoReq(this);
    }
  }
}
