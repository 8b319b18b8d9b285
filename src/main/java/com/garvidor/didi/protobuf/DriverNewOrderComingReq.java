package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/**
 * A new order to fetch by pull: only its id and the flags the discard rules read.
 */
public final class DriverNewOrderComingReq extends Message<DriverNewOrderComingReq> {

  public static final ProtoAdapter<DriverNewOrderComingReq> ADAPTER = ProtoAdapter.newMessageAdapter(DriverNewOrderComingReq.class);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_OID = "";

  public static final String DEFAULT_TOKEN = "";

  public static final Integer DEFAULT_TYPE = 0;

  public static final Integer DEFAULT_IS_BUSY = 0;

  public static final Integer DEFAULT_IS_ZHIPAI_ORDER = 0;

  public static final Integer DEFAULT_IS_GS_ORDER = 0;

  public static final Integer DEFAULT_FORCEPLAY = 0;

  public static final Integer DEFAULT_HISTORY_NUM = 0;

  public static final Integer DEFAULT_SRC_TYPE = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String oid;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String token;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer type;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer is_busy;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer is_zhipai_order;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer is_gs_order;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer forcePlay;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer history_num;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer src_type;

  public DriverNewOrderComingReq(String oid, String token, Integer type, Integer is_busy, Integer is_zhipai_order, Integer is_gs_order, Integer forcePlay, Integer history_num, Integer src_type) {
    this.oid = oid;
    this.token = token;
    this.type = type;
    this.is_busy = is_busy;
    this.is_zhipai_order = is_zhipai_order;
    this.is_gs_order = is_gs_order;
    this.forcePlay = forcePlay;
    this.history_num = history_num;
    this.src_type = src_type;
  }

  private DriverNewOrderComingReq(Builder builder) {
    this(builder.oid, builder.token, builder.type, builder.is_busy, builder.is_zhipai_order, builder.is_gs_order, builder.forcePlay, builder.history_num, builder.src_type);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DriverNewOrderComingReq)) return false;
    DriverNewOrderComingReq o = (DriverNewOrderComingReq) other;
    return equals(oid, o.oid)
        && equals(token, o.token)
        && equals(type, o.type)
        && equals(is_busy, o.is_busy)
        && equals(is_zhipai_order, o.is_zhipai_order)
        && equals(is_gs_order, o.is_gs_order)
        && equals(forcePlay, o.forcePlay)
        && equals(history_num, o.history_num)
        && equals(src_type, o.src_type);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = oid != null ? oid.hashCode() : 0;
      result = result * 37 + (token != null ? token.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (is_busy != null ? is_busy.hashCode() : 0);
      result = result * 37 + (is_zhipai_order != null ? is_zhipai_order.hashCode() : 0);
      result = result * 37 + (is_gs_order != null ? is_gs_order.hashCode() : 0);
      result = result * 37 + (forcePlay != null ? forcePlay.hashCode() : 0);
      result = result * 37 + (history_num != null ? history_num.hashCode() : 0);
      result = result * 37 + (src_type != null ? src_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<DriverNewOrderComingReq, Builder> {
    public String oid;

    public String token;

    public Integer type;

    public Integer is_busy;

    public Integer is_zhipai_order;

    public Integer is_gs_order;

    public Integer forcePlay;

    public Integer history_num;

    public Integer src_type;

    public Builder() {
    }

    public Builder(DriverNewOrderComingReq message) {
      super(message);
      if (message == null) return;
      this.oid = message.oid;
      this.token = message.token;
      this.type = message.type;
      this.is_busy = message.is_busy;
      this.is_zhipai_order = message.is_zhipai_order;
      this.is_gs_order = message.is_gs_order;
      this.forcePlay = message.forcePlay;
      this.history_num = message.history_num;
      this.src_type = message.src_type;
    }

    public Builder oid(String oid) {
      this.oid = oid;
      return this;
    }

    public Builder token(String token) {
      this.token = token;
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder is_busy(Integer is_busy) {
      this.is_busy = is_busy;
      return this;
    }

    public Builder is_zhipai_order(Integer is_zhipai_order) {
      this.is_zhipai_order = is_zhipai_order;
      return this;
    }

    public Builder is_gs_order(Integer is_gs_order) {
      this.is_gs_order = is_gs_order;
      return this;
    }

    public Builder forcePlay(Integer forcePlay) {
      this.forcePlay = forcePlay;
      return this;
    }

    public Builder history_num(Integer history_num) {
      this.history_num = history_num;
      return this;
    }

    public Builder src_type(Integer src_type) {
      this.src_type = src_type;
      return this;
    }

    @Override
    public DriverNewOrderComingReq build() {
      return new DriverNewOrderComingReq(this);
    }
  }
}
