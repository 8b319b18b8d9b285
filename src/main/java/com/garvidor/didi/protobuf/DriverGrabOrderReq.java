/*
 * Wire protobuf request carrying phone and token strings, a required broadcastId, a repeated list
 * of sub-order ids, optional lng and lat doubles and two optional int fields. The Builder collects
 * the values, and build() checks the three required strings. The constructor then copies the list
 * into an immutable one, and the message is encoded through ADAPTER by its @WireField tags.
 * Equality and the cached hash cover all eight fields.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import java.util.Collections;
import java.util.List;

public final class DriverGrabOrderReq extends Message<DriverGrabOrderReq> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<DriverGrabOrderReq> ADAPTER = ProtoAdapter.newMessageAdapter(DriverGrabOrderReq.class);

  public static final String DEFAULT_PHONE = "";

  public static final String DEFAULT_TOKEN = "";

  public static final Integer DEFAULT_ASSIGNTYPE = 0;

  public static final String DEFAULT_BROADCASTID = "";

  public static final Double DEFAULT_LNG = 0.0D;

  public static final Double DEFAULT_LAT = 0.0D;

  public static final Integer DEFAULT_IS_FASTCAR = 0;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED,
      tag = 1
  )
  public final String phone;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED,
      tag = 2
  )
  public final String token;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 3
  )
  public final Integer assignType;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED,
      tag = 4
  )
  public final String broadcastId;

  /**
   * Repeated strings: each element goes on the wire under tag 5, and an empty list writes nothing.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED,
      tag = 5
  )
  public final List<String> subOrderId;

  /**
   * Optional double, where null means the coordinate was not set, which is distinct from 0.0.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      tag = 6
  )
  public final Double lng;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      tag = 7
  )
  public final Double lat;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 8
  )
  public final Integer is_fastcar;

  /**
   * The list goes through immutableCopyOf, so later changes to the caller's list do not reach the
   * message; the other values are stored as given, with no required-field check.
   */
  public DriverGrabOrderReq(String phone, String token, Integer assignType, String broadcastId, List<String> subOrderId, Double lng, Double lat, Integer is_fastcar) {
    this.phone = phone;
    this.token = token;
    this.assignType = assignType;
    this.broadcastId = broadcastId;
    this.subOrderId = immutableCopyOf(subOrderId);
    this.lng = lng;
    this.lat = lat;
    this.is_fastcar = is_fastcar;
  }

  private DriverGrabOrderReq(Builder builder) {
    this(builder.phone, builder.token, builder.assignType, builder.broadcastId, builder.subOrderId, builder.lng, builder.lat, builder.is_fastcar);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DriverGrabOrderReq)) return false;
    DriverGrabOrderReq o = (DriverGrabOrderReq) other;
    return equals(phone, o.phone)
        && equals(token, o.token)
        && equals(assignType, o.assignType)
        && equals(broadcastId, o.broadcastId)
        && equals(subOrderId, o.subOrderId)
        && equals(lng, o.lng)
        && equals(lat, o.lat)
        && equals(is_fastcar, o.is_fastcar);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = phone != null ? phone.hashCode() : 0;
      result = result * 37 + (token != null ? token.hashCode() : 0);
      result = result * 37 + (assignType != null ? assignType.hashCode() : 0);
      result = result * 37 + (broadcastId != null ? broadcastId.hashCode() : 0);
      // A null list contributes 1 where the other fields contribute 0. For example, with every
      // field null the running value goes 0, 1, then 37, 1369 and finally 50653.
      result = result * 37 + (subOrderId != null ? subOrderId.hashCode() : 1);
      result = result * 37 + (lng != null ? lng.hashCode() : 0);
      result = result * 37 + (lat != null ? lat.hashCode() : 0);
      result = result * 37 + (is_fastcar != null ? is_fastcar.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<DriverGrabOrderReq, Builder> {
    public String phone;

    public String token;

    public Integer assignType;

    public String broadcastId;

    /**
     * Starts as an empty list, so a builder that never sets subOrderId passes a list, not null, to
     * the constructor.
     */
    public List<String> subOrderId = Collections.emptyList();

    public Double lng;

    public Double lat;

    public Integer is_fastcar;

    public Builder() {
    }

    public Builder(DriverGrabOrderReq message) {
      super(message);
      if (message == null) return;
      this.phone = message.phone;
      this.token = message.token;
      this.assignType = message.assignType;
      this.broadcastId = message.broadcastId;
      // copyOf gives the builder its own list, so edits made through the builder do not touch the
      // source message's list.
      this.subOrderId = copyOf(message.subOrderId);
      this.lng = message.lng;
      this.lat = message.lat;
      this.is_fastcar = message.is_fastcar;
    }

    public Builder phone(String phone) {
      this.phone = phone;
      return this;
    }

    public Builder token(String token) {
      this.token = token;
      return this;
    }

    public Builder assignType(Integer assignType) {
      this.assignType = assignType;
      return this;
    }

    public Builder broadcastId(String broadcastId) {
      this.broadcastId = broadcastId;
      return this;
    }

    public Builder subOrderId(List<String> subOrderId) {
      this.subOrderId = canonicalizeList(subOrderId);
      return this;
    }

    public Builder lng(Double lng) {
      this.lng = lng;
      return this;
    }

    public Builder lat(Double lat) {
      this.lat = lat;
      return this;
    }

    public Builder is_fastcar(Integer is_fastcar) {
      this.is_fastcar = is_fastcar;
      return this;
    }

    @Override
    public DriverGrabOrderReq build() {
      // assignType, subOrderId, lng, lat and is_fastcar are optional and not checked; only a null
      // phone, token or broadcastId makes build() throw.
      if (phone == null
          || token == null
          || broadcastId == null) {
        throw missingRequiredFields(phone, "phone", token, "token", broadcastId, "broadcastId");
      }
      return new DriverGrabOrderReq(this);
    }
  }
}
