/*
 * Immutable protobuf message with one optional int32 field at tag 1. It is made either through the
 * public constructor or through the nested Builder, whose build() hands itself to the private
 * constructor so that the Message base class receives the builder. ADAPTER is created from the
 * WireField annotation and handles encoding and decoding. equals and hashCode look only at
 * send_num, and the hash is cached in the inherited hashCode field.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

public final class DriverBroadcastOrderExtraInfo extends Message<DriverBroadcastOrderExtraInfo> {

  public static final ProtoAdapter<DriverBroadcastOrderExtraInfo> ADAPTER = ProtoAdapter.newMessageAdapter(DriverBroadcastOrderExtraInfo.class);

  private static final long serialVersionUID = 0L;

  /**
   * This is the protobuf default for an absent send_num. No constructor applies it, so a field
   * that is never set stays null.
   */
  public static final Integer DEFAULT_SEND_NUM = 0;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 1
  )
  public final Integer send_num;

  public DriverBroadcastOrderExtraInfo(Integer send_num) {
    this.send_num = send_num;
  }

  private DriverBroadcastOrderExtraInfo(Builder builder) {
    this(builder.send_num);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DriverBroadcastOrderExtraInfo)) return false;
    DriverBroadcastOrderExtraInfo o = (DriverBroadcastOrderExtraInfo) other;
    return equals(send_num, o.send_num);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero means the hash has not been computed yet. For example, send_num 5 caches 5, but null or
    // 0 gives 0 and is recomputed on every call.
    if (result == 0) {
      result = send_num != null ? send_num.hashCode() : 0;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<DriverBroadcastOrderExtraInfo, Builder> {
    public Integer send_num;

    public Builder() {
    }

    public Builder(DriverBroadcastOrderExtraInfo message) {
      super(message);
      // A null source leaves send_num null, the same result as the no-argument constructor.
      if (message == null) return;
      this.send_num = message.send_num;
    }

    /**
     * 进行过的播单轮次
     */
    public Builder send_num(Integer send_num) {
      this.send_num = send_num;
      return this;
    }

    @Override
    public DriverBroadcastOrderExtraInfo build() {
      return new DriverBroadcastOrderExtraInfo(this);
    }
  }
}
