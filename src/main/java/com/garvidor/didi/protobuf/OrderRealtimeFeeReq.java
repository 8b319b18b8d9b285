package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import java.util.Collections;
import java.util.List;

/**
 * Fee of an order so far, pushed during the trip.
 */
public final class OrderRealtimeFeeReq extends Message<OrderRealtimeFeeReq> {

  public static final ProtoAdapter<OrderRealtimeFeeReq> ADAPTER = ProtoAdapter.newMessageAdapter(OrderRealtimeFeeReq.class);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_OID = "";

  public static final String DEFAULT_TOTAL_FEE = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String oid;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String total_fee;

  @WireField(
      tag = 3,
      adapter = "com.garvidor.didi.protobuf.FeeInfoItem#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<FeeInfoItem> fee_info;

  public OrderRealtimeFeeReq(String oid, String total_fee, List<FeeInfoItem> fee_info) {
    this.oid = oid;
    this.total_fee = total_fee;
    this.fee_info = immutableCopyOf(fee_info);
  }

  private OrderRealtimeFeeReq(Builder builder) {
    this(builder.oid, builder.total_fee, builder.fee_info);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OrderRealtimeFeeReq)) return false;
    OrderRealtimeFeeReq o = (OrderRealtimeFeeReq) other;
    return equals(oid, o.oid)
        && equals(total_fee, o.total_fee)
        && equals(fee_info, o.fee_info);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = oid != null ? oid.hashCode() : 0;
      result = result * 37 + (total_fee != null ? total_fee.hashCode() : 0);
      result = result * 37 + (fee_info != null ? fee_info.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<OrderRealtimeFeeReq, Builder> {
    public String oid;

    public String total_fee;

    public List<FeeInfoItem> fee_info = Collections.emptyList();

    public Builder() {
    }

    public Builder(OrderRealtimeFeeReq message) {
      super(message);
      if (message == null) return;
      this.oid = message.oid;
      this.total_fee = message.total_fee;
      this.fee_info = copyOf(message.fee_info);
    }

    public Builder oid(String oid) {
      this.oid = oid;
      return this;
    }

    public Builder total_fee(String total_fee) {
      this.total_fee = total_fee;
      return this;
    }

    public Builder fee_info(List<FeeInfoItem> fee_info) {
      this.fee_info = canonicalizeList(fee_info);
      return this;
    }

    @Override
    public OrderRealtimeFeeReq build() {
      return new OrderRealtimeFeeReq(this);
    }
  }
}
