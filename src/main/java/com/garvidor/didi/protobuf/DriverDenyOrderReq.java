/*
 * Immutable protobuf request carrying a phone and token, a required nested LastStatus message,
 * optional coordinates and a fast-car flag. LastStatus is itself a message with four required
 * fields, one optional int32 and a repeated string list. It is encoded through its own ADAPTER,
 * which the outer lastStatus annotation names. Each type is assembled through its Builder, whose
 * build() checks every REQUIRED field and throws before the private constructor runs, so the
 * LastStatus builder must succeed before the outer one can. equals compares all fields, and
 * hashCode mixes them with a factor of 37 and caches the result.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import java.util.Collections;
import java.util.List;

public final class DriverDenyOrderReq extends Message<DriverDenyOrderReq> {

  public static final ProtoAdapter<DriverDenyOrderReq> ADAPTER = ProtoAdapter.newMessageAdapter(DriverDenyOrderReq.class);

  private static final long serialVersionUID = 0L;

  /**
   * These are the protobuf defaults for absent fields. The constructors never substitute them, so
   * unset fields stay null.
   */
  public static final String DEFAULT_PHONE = "";

  public static final String DEFAULT_TOKEN = "";

  public static final Double DEFAULT_LNG = 0D;

  public static final Double DEFAULT_LAT = 0D;

  public static final Integer DEFAULT_IS_FASTCAR = 0;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1,
      label = WireField.Label.REQUIRED
  )
  public final String phone;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2,
      label = WireField.Label.REQUIRED
  )
  public final String token;

  /**
   * Tag 3 is encoded by the nested type's own ADAPTER, which is referenced by its binary class
   * name containing "$".
   */
  @WireField(
      adapter = "com.garvidor.didi.protobuf.DriverDenyOrderReq$LastStatus#ADAPTER",
      tag = 3,
      label = WireField.Label.REQUIRED
  )
  public final LastStatus lastStatus;

  /**
   * 司机当前经度
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      tag = 4
  )
  public final Double lng;

  /**
   * 司机当前纬度
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      tag = 5
  )
  public final Double lat;

  /**
   * 是否是快车
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 6
  )
  public final Integer is_fastcar;

  /**
   * The public constructor performs no required-field check, so phone, token and lastStatus may be
   * null here, unlike through Builder.build.
   */
  public DriverDenyOrderReq(String phone, String token, LastStatus lastStatus, Double lng,
      Double lat, Integer is_fastcar) {
    this.phone = phone;
    this.token = token;
    this.lastStatus = lastStatus;
    this.lng = lng;
    this.lat = lat;
    this.is_fastcar = is_fastcar;
  }

  private DriverDenyOrderReq(Builder builder) {
    this(builder.phone, builder.token, builder.lastStatus, builder.lng, builder.lat, builder.is_fastcar);
    // setBuilder runs only after the fields are assigned, and it passes the builder to the Message
    // base class.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DriverDenyOrderReq)) return false;
    DriverDenyOrderReq o = (DriverDenyOrderReq) other;
    // Every field is compared null-aware in tag order. lastStatus is compared through
    // LastStatus.equals, which also compares the sub_order_id lists.
    return equals(phone, o.phone)
        && equals(token, o.token)
        && equals(lastStatus, o.lastStatus)
        && equals(lng, o.lng)
        && equals(lat, o.lat)
        && equals(is_fastcar, o.is_fastcar);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = phone != null ? phone.hashCode() : 0;
      // Each step multiplies the running hash by 37 and adds the next field's hash, with null
      // counting as 0. For example, if only is_fastcar = 1 is set, the result stays 0 until the
      // last step and ends as 1.
      result = result * 37 + (token != null ? token.hashCode() : 0);
      result = result * 37 + (lastStatus != null ? lastStatus.hashCode() : 0);
      result = result * 37 + (lng != null ? lng.hashCode() : 0);
      result = result * 37 + (lat != null ? lat.hashCode() : 0);
      result = result * 37 + (is_fastcar != null ? is_fastcar.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Nested message encoded at tag 3 of the outer request. It holds a string oid, three required
   * int32 values, an optional cancelOrder and a list of sub-order ids.
   */
  public static final class LastStatus extends Message<LastStatus> {

    public static final ProtoAdapter<LastStatus> ADAPTER = ProtoAdapter.newMessageAdapter(LastStatus.class);

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_OID = "";

    public static final Integer DEFAULT_DOWN = 0;

    public static final Integer DEFAULT_PLAY = 0;

    public static final Integer DEFAULT_CANCEL = 0;

    public static final Integer DEFAULT_CANCELORDER = 0;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 1,
        label = WireField.Label.REQUIRED
    )
    public final String oid;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        tag = 2,
        label = WireField.Label.REQUIRED
    )
    public final Integer down;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        tag = 3,
        label = WireField.Label.REQUIRED
    )
    public final Integer play;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        tag = 4,
        label = WireField.Label.REQUIRED
    )
    public final Integer cancel;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        tag = 5
    )
    public final Integer cancelOrder;

    /**
     * This is a repeated field, so it is an ordered list that may be empty.
     */
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 6,
        label = WireField.Label.REPEATED
    )
    public final List<String> sub_order_id;

    public LastStatus(String oid, Integer down, Integer play, Integer cancel, Integer cancelOrder,
        List<String> sub_order_id) {
      this.oid = oid;
      this.down = down;
      this.play = play;
      this.cancel = cancel;
      this.cancelOrder = cancelOrder;
      // Only the list goes through immutableCopyOf, while the scalar fields are stored as passed.
      this.sub_order_id = immutableCopyOf(sub_order_id);
    }

    private LastStatus(Builder builder) {
      this(builder.oid, builder.down, builder.play, builder.cancel, builder.cancelOrder, builder.sub_order_id);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof LastStatus)) return false;
      LastStatus o = (LastStatus) other;
      return equals(oid, o.oid)
          && equals(down, o.down)
          && equals(play, o.play)
          && equals(cancel, o.cancel)
          && equals(cancelOrder, o.cancelOrder)
          && equals(sub_order_id, o.sub_order_id);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = oid != null ? oid.hashCode() : 0;
        result = result * 37 + (down != null ? down.hashCode() : 0);
        result = result * 37 + (play != null ? play.hashCode() : 0);
        result = result * 37 + (cancel != null ? cancel.hashCode() : 0);
        result = result * 37 + (cancelOrder != null ? cancelOrder.hashCode() : 0);
        // A null list contributes 1 rather than 0, which differs from the scalar fields above.
        result = result * 37 + (sub_order_id != null ? sub_order_id.hashCode() : 1);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<LastStatus, Builder> {
      public String oid;

      public Integer down;

      public Integer play;

      public Integer cancel;

      public Integer cancelOrder;

      /**
       * The list starts empty, so a LastStatus built without calling sub_order_id(...) gets an
       * empty list.
       */
      public List<String> sub_order_id = Collections.emptyList();

      public Builder() {
      }

      public Builder(LastStatus message) {
        super(message);
        // A null source leaves every field unset, and sub_order_id keeps its empty-list start.
        if (message == null) return;
        this.oid = message.oid;
        this.down = message.down;
        this.play = message.play;
        this.cancel = message.cancel;
        this.cancelOrder = message.cancelOrder;
        // sub_order_id goes through copyOf, while the other fields are assigned directly from the
        // message.
        this.sub_order_id = copyOf(message.sub_order_id);
      }

      /**
       * 订单ID
       */
      public Builder oid(String oid) {
        this.oid = oid;
        return this;
      }

      public Builder down(Integer down) {
        this.down = down;
        return this;
      }

      public Builder play(Integer play) {
        this.play = play;
        return this;
      }

      public Builder cancel(Integer cancel) {
        this.cancel = cancel;
        return this;
      }

      public Builder cancelOrder(Integer cancelOrder) {
        this.cancelOrder = cancelOrder;
        return this;
      }

      /**
       * 子订单id列表
       */
      public Builder sub_order_id(List<String> sub_order_id) {
        this.sub_order_id = canonicalizeList(sub_order_id);
        return this;
      }

      @Override
      public LastStatus build() {
        // Only the four REQUIRED fields are checked, so cancelOrder and sub_order_id may be left
        // unset. For example, a builder with only oid set throws and reports down, play and
        // cancel.
        if (oid == null
            || down == null
            || play == null
            || cancel == null) {
          throw missingRequiredFields(oid, "oid",
              down, "down",
              play, "play",
              cancel, "cancel");
        }
        return new LastStatus(this);
      }
    }
  }

  public static final class Builder extends Message.Builder<DriverDenyOrderReq, Builder> {
    public String phone;

    public String token;

    public LastStatus lastStatus;

    public Double lng;

    public Double lat;

    public Integer is_fastcar;

    public Builder() {
    }

    /**
     * The nested lastStatus reference is reused from the source message rather than rebuilt.
     */
    public Builder(DriverDenyOrderReq message) {
      super(message);
      if (message == null) return;
      this.phone = message.phone;
      this.token = message.token;
      this.lastStatus = message.lastStatus;
      this.lng = message.lng;
      this.lat = message.lat;
      this.is_fastcar = message.is_fastcar;
    }

    /**
     * 手机号
     */
    public Builder phone(String phone) {
      this.phone = phone;
      return this;
    }

    public Builder token(String token) {
      this.token = token;
      return this;
    }

    /**
     * 司机上次拒绝订单时的状态
     */
    public Builder lastStatus(LastStatus lastStatus) {
      this.lastStatus = lastStatus;
      return this;
    }

    /**
     * 司机当前经度
     */
    public Builder lng(Double lng) {
      this.lng = lng;
      return this;
    }

    /**
     * 司机当前纬度
     */
    public Builder lat(Double lat) {
      this.lat = lat;
      return this;
    }

    /**
     * 是否是快车
     */
    public Builder is_fastcar(Integer is_fastcar) {
      this.is_fastcar = is_fastcar;
      return this;
    }

    @Override
    public DriverDenyOrderReq build() {
      // lastStatus must already be a built LastStatus, so its own build() with its four required
      // fields has to succeed first. lng, lat and is_fastcar may remain null.
      if (phone == null
          || token == null
          || lastStatus == null) {
        throw missingRequiredFields(phone, "phone",
            token, "token",
            lastStatus, "lastStatus");
      }
      return new DriverDenyOrderReq(this);
    }
  }
}
