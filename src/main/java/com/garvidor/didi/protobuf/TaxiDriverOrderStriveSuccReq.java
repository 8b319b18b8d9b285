package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import java.util.Collections;
import java.util.List;

/**
 * The driver won the strive for an order.
 */
public final class TaxiDriverOrderStriveSuccReq extends Message<TaxiDriverOrderStriveSuccReq> {

  public static final ProtoAdapter<TaxiDriverOrderStriveSuccReq> ADAPTER = ProtoAdapter.newMessageAdapter(TaxiDriverOrderStriveSuccReq.class);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ID = "";

  public static final String DEFAULT_RSTTTS = "";

  public static final Integer DEFAULT_RWITHINORDER = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String id;

  @WireField(
      tag = 2,
      adapter = "com.garvidor.didi.protobuf.TaxiTripInfo#ADAPTER"
  )
  public final TaxiTripInfo tripInfo;

  @WireField(
      tag = 3,
      adapter = "com.garvidor.didi.protobuf.TaxiSuccOrderInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<TaxiSuccOrderInfo> orders;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String rstTts;

  /**
   * location upload interval during the order, in seconds
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer rWithinorder;

  public TaxiDriverOrderStriveSuccReq(String id, TaxiTripInfo tripInfo, List<TaxiSuccOrderInfo> orders, String rstTts, Integer rWithinorder) {
    this.id = id;
    this.tripInfo = tripInfo;
    this.orders = immutableCopyOf(orders);
    this.rstTts = rstTts;
    this.rWithinorder = rWithinorder;
  }

  private TaxiDriverOrderStriveSuccReq(Builder builder) {
    this(builder.id, builder.tripInfo, builder.orders, builder.rstTts, builder.rWithinorder);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TaxiDriverOrderStriveSuccReq)) return false;
    TaxiDriverOrderStriveSuccReq o = (TaxiDriverOrderStriveSuccReq) other;
    return equals(id, o.id)
        && equals(tripInfo, o.tripInfo)
        && equals(orders, o.orders)
        && equals(rstTts, o.rstTts)
        && equals(rWithinorder, o.rWithinorder);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = id != null ? id.hashCode() : 0;
      result = result * 37 + (tripInfo != null ? tripInfo.hashCode() : 0);
      result = result * 37 + (orders != null ? orders.hashCode() : 1);
      result = result * 37 + (rstTts != null ? rstTts.hashCode() : 0);
      result = result * 37 + (rWithinorder != null ? rWithinorder.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<TaxiDriverOrderStriveSuccReq, Builder> {
    public String id;

    public TaxiTripInfo tripInfo;

    public List<TaxiSuccOrderInfo> orders = Collections.emptyList();

    public String rstTts;

    public Integer rWithinorder;

    public Builder() {
    }

    public Builder(TaxiDriverOrderStriveSuccReq message) {
      super(message);
      if (message == null) return;
      this.id = message.id;
      this.tripInfo = message.tripInfo;
      this.orders = copyOf(message.orders);
      this.rstTts = message.rstTts;
      this.rWithinorder = message.rWithinorder;
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder tripInfo(TaxiTripInfo tripInfo) {
      this.tripInfo = tripInfo;
      return this;
    }

    public Builder orders(List<TaxiSuccOrderInfo> orders) {
      this.orders = canonicalizeList(orders);
      return this;
    }

    public Builder rstTts(String rstTts) {
      this.rstTts = rstTts;
      return this;
    }

    public Builder rWithinorder(Integer rWithinorder) {
      this.rWithinorder = rWithinorder;
      return this;
    }

    @Override
    public TaxiDriverOrderStriveSuccReq build() {
      return new TaxiDriverOrderStriveSuccReq(this);
    }
  }
}
