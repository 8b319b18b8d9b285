package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/**
 * One passenger order of a won strive.
 */
public final class TaxiSuccOrderInfo extends Message<TaxiSuccOrderInfo> {

  public static final ProtoAdapter<TaxiSuccOrderInfo> ADAPTER = ProtoAdapter.newMessageAdapter(TaxiSuccOrderInfo.class);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ORDERID = "";

  public static final String DEFAULT_PHONE = "";

  public static final Integer DEFAULT_PUSHRELATION = 0;

  public static final Long DEFAULT_SESSIONID = 0L;

  public static final Long DEFAULT_EXPECTGOPICKTIME = 0L;

  public static final String DEFAULT_EXTRAINFO = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String orderId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String phone;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer pushRelation;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long sessionId;

  /**
   * minutes
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long expectGoPickTime;

  /**
   * JSON with the useTaxi and callTaxi contacts
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String extrainfo;

  public TaxiSuccOrderInfo(String orderId, String phone, Integer pushRelation, Long sessionId, Long expectGoPickTime, String extrainfo) {
    this.orderId = orderId;
    this.phone = phone;
    this.pushRelation = pushRelation;
    this.sessionId = sessionId;
    this.expectGoPickTime = expectGoPickTime;
    this.extrainfo = extrainfo;
  }

  private TaxiSuccOrderInfo(Builder builder) {
    this(builder.orderId, builder.phone, builder.pushRelation, builder.sessionId, builder.expectGoPickTime, builder.extrainfo);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TaxiSuccOrderInfo)) return false;
    TaxiSuccOrderInfo o = (TaxiSuccOrderInfo) other;
    return equals(orderId, o.orderId)
        && equals(phone, o.phone)
        && equals(pushRelation, o.pushRelation)
        && equals(sessionId, o.sessionId)
        && equals(expectGoPickTime, o.expectGoPickTime)
        && equals(extrainfo, o.extrainfo);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = orderId != null ? orderId.hashCode() : 0;
      result = result * 37 + (phone != null ? phone.hashCode() : 0);
      result = result * 37 + (pushRelation != null ? pushRelation.hashCode() : 0);
      result = result * 37 + (sessionId != null ? sessionId.hashCode() : 0);
      result = result * 37 + (expectGoPickTime != null ? expectGoPickTime.hashCode() : 0);
      result = result * 37 + (extrainfo != null ? extrainfo.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<TaxiSuccOrderInfo, Builder> {
    public String orderId;

    public String phone;

    public Integer pushRelation;

    public Long sessionId;

    public Long expectGoPickTime;

    public String extrainfo;

    public Builder() {
    }

    public Builder(TaxiSuccOrderInfo message) {
      super(message);
      if (message == null) return;
      this.orderId = message.orderId;
      this.phone = message.phone;
      this.pushRelation = message.pushRelation;
      this.sessionId = message.sessionId;
      this.expectGoPickTime = message.expectGoPickTime;
      this.extrainfo = message.extrainfo;
    }

    public Builder orderId(String orderId) {
      this.orderId = orderId;
      return this;
    }

    public Builder phone(String phone) {
      this.phone = phone;
      return this;
    }

    public Builder pushRelation(Integer pushRelation) {
      this.pushRelation = pushRelation;
      return this;
    }

    public Builder sessionId(Long sessionId) {
      this.sessionId = sessionId;
      return this;
    }

    public Builder expectGoPickTime(Long expectGoPickTime) {
      this.expectGoPickTime = expectGoPickTime;
      return this;
    }

    public Builder extrainfo(String extrainfo) {
      this.extrainfo = extrainfo;
      return this;
    }

    @Override
    public TaxiSuccOrderInfo build() {
      return new TaxiSuccOrderInfo(this);
    }
  }
}
