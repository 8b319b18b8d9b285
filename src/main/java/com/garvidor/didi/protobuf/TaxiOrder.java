package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/**
 * One order of an order-coming push.
 */
public final class TaxiOrder extends Message<TaxiOrder> {

  public static final ProtoAdapter<TaxiOrder> ADAPTER = ProtoAdapter.newMessageAdapter(TaxiOrder.class);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ORDERID = "";

  public static final Integer DEFAULT_MEDIATYPE = 0;

  public static final Integer DEFAULT_TIMELINESSTYPE = 0;

  public static final Long DEFAULT_SETOFFTIME = 0L;

  public static final String DEFAULT_FROM = "";

  public static final String DEFAULT_TO = "";

  public static final Double DEFAULT_FROMLONGITUDE = 0D;

  public static final Double DEFAULT_FROMLATITUDE = 0D;

  public static final Double DEFAULT_TOLONGITUDE = 0D;

  public static final Double DEFAULT_TOLATITUDE = 0D;

  public static final String DEFAULT_EXTRAINFO = "";

  public static final Integer DEFAULT_TIP = 0;

  public static final Integer DEFAULT_DIST = 0;

  public static final String DEFAULT_VOICEURL = "";

  public static final Integer DEFAULT_ASSIGNTYPE = 0;

  public static final Integer DEFAULT_IS_FASTCAR = 0;

  public static final String DEFAULT_PUSH_TOKEN = "";

  public static final Integer DEFAULT_HISTORY_NUM = 0;

  public static final Integer DEFAULT_IS_DESTINATION_HIDE = 0;

  public static final Integer DEFAULT_TRIPDISTANCE = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String orderId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer mediaType;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer timeLinessType;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long setOffTime;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String from;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String to;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double fromLongitude;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double fromLatitude;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double toLongitude;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double toLatitude;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String extraInfo;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer tip;

  /**
   * distance to the start, in metres
   */
  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer dist;

  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String voiceUrl;

  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer assignType;

  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer is_fastcar;

  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String push_token;

  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer history_num;

  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer is_destination_hide;

  /**
   * trip length, in metres
   */
  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer tripDistance;

  public TaxiOrder(String orderId, Integer mediaType, Integer timeLinessType, Long setOffTime, String from, String to, Double fromLongitude, Double fromLatitude, Double toLongitude, Double toLatitude, String extraInfo, Integer tip, Integer dist, String voiceUrl, Integer assignType, Integer is_fastcar, String push_token, Integer history_num, Integer is_destination_hide, Integer tripDistance) {
    this.orderId = orderId;
    this.mediaType = mediaType;
    this.timeLinessType = timeLinessType;
    this.setOffTime = setOffTime;
    this.from = from;
    this.to = to;
    this.fromLongitude = fromLongitude;
    this.fromLatitude = fromLatitude;
    this.toLongitude = toLongitude;
    this.toLatitude = toLatitude;
    this.extraInfo = extraInfo;
    this.tip = tip;
    this.dist = dist;
    this.voiceUrl = voiceUrl;
    this.assignType = assignType;
    this.is_fastcar = is_fastcar;
    this.push_token = push_token;
    this.history_num = history_num;
    this.is_destination_hide = is_destination_hide;
    this.tripDistance = tripDistance;
  }

  private TaxiOrder(Builder builder) {
    this(builder.orderId, builder.mediaType, builder.timeLinessType, builder.setOffTime, builder.from, builder.to, builder.fromLongitude, builder.fromLatitude, builder.toLongitude, builder.toLatitude, builder.extraInfo, builder.tip, builder.dist, builder.voiceUrl, builder.assignType, builder.is_fastcar, builder.push_token, builder.history_num, builder.is_destination_hide, builder.tripDistance);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TaxiOrder)) return false;
    TaxiOrder o = (TaxiOrder) other;
    return equals(orderId, o.orderId)
        && equals(mediaType, o.mediaType)
        && equals(timeLinessType, o.timeLinessType)
        && equals(setOffTime, o.setOffTime)
        && equals(from, o.from)
        && equals(to, o.to)
        && equals(fromLongitude, o.fromLongitude)
        && equals(fromLatitude, o.fromLatitude)
        && equals(toLongitude, o.toLongitude)
        && equals(toLatitude, o.toLatitude)
        && equals(extraInfo, o.extraInfo)
        && equals(tip, o.tip)
        && equals(dist, o.dist)
        && equals(voiceUrl, o.voiceUrl)
        && equals(assignType, o.assignType)
        && equals(is_fastcar, o.is_fastcar)
        && equals(push_token, o.push_token)
        && equals(history_num, o.history_num)
        && equals(is_destination_hide, o.is_destination_hide)
        && equals(tripDistance, o.tripDistance);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = orderId != null ? orderId.hashCode() : 0;
      result = result * 37 + (mediaType != null ? mediaType.hashCode() : 0);
      result = result * 37 + (timeLinessType != null ? timeLinessType.hashCode() : 0);
      result = result * 37 + (setOffTime != null ? setOffTime.hashCode() : 0);
      result = result * 37 + (from != null ? from.hashCode() : 0);
      result = result * 37 + (to != null ? to.hashCode() : 0);
      result = result * 37 + (fromLongitude != null ? fromLongitude.hashCode() : 0);
      result = result * 37 + (fromLatitude != null ? fromLatitude.hashCode() : 0);
      result = result * 37 + (toLongitude != null ? toLongitude.hashCode() : 0);
      result = result * 37 + (toLatitude != null ? toLatitude.hashCode() : 0);
      result = result * 37 + (extraInfo != null ? extraInfo.hashCode() : 0);
      result = result * 37 + (tip != null ? tip.hashCode() : 0);
      result = result * 37 + (dist != null ? dist.hashCode() : 0);
      result = result * 37 + (voiceUrl != null ? voiceUrl.hashCode() : 0);
      result = result * 37 + (assignType != null ? assignType.hashCode() : 0);
      result = result * 37 + (is_fastcar != null ? is_fastcar.hashCode() : 0);
      result = result * 37 + (push_token != null ? push_token.hashCode() : 0);
      result = result * 37 + (history_num != null ? history_num.hashCode() : 0);
      result = result * 37 + (is_destination_hide != null ? is_destination_hide.hashCode() : 0);
      result = result * 37 + (tripDistance != null ? tripDistance.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<TaxiOrder, Builder> {
    public String orderId;

    public Integer mediaType;

    public Integer timeLinessType;

    public Long setOffTime;

    public String from;

    public String to;

    public Double fromLongitude;

    public Double fromLatitude;

    public Double toLongitude;

    public Double toLatitude;

    public String extraInfo;

    public Integer tip;

    public Integer dist;

    public String voiceUrl;

    public Integer assignType;

    public Integer is_fastcar;

    public String push_token;

    public Integer history_num;

    public Integer is_destination_hide;

    public Integer tripDistance;

    public Builder() {
    }

    public Builder(TaxiOrder message) {
      super(message);
      if (message == null) return;
      this.orderId = message.orderId;
      this.mediaType = message.mediaType;
      this.timeLinessType = message.timeLinessType;
      this.setOffTime = message.setOffTime;
      this.from = message.from;
      this.to = message.to;
      this.fromLongitude = message.fromLongitude;
      this.fromLatitude = message.fromLatitude;
      this.toLongitude = message.toLongitude;
      this.toLatitude = message.toLatitude;
      this.extraInfo = message.extraInfo;
      this.tip = message.tip;
      this.dist = message.dist;
      this.voiceUrl = message.voiceUrl;
      this.assignType = message.assignType;
      this.is_fastcar = message.is_fastcar;
      this.push_token = message.push_token;
      this.history_num = message.history_num;
      this.is_destination_hide = message.is_destination_hide;
      this.tripDistance = message.tripDistance;
    }

    public Builder orderId(String orderId) {
      this.orderId = orderId;
      return this;
    }

    public Builder mediaType(Integer mediaType) {
      this.mediaType = mediaType;
      return this;
    }

    public Builder timeLinessType(Integer timeLinessType) {
      this.timeLinessType = timeLinessType;
      return this;
    }

    public Builder setOffTime(Long setOffTime) {
      this.setOffTime = setOffTime;
      return this;
    }

    public Builder from(String from) {
      this.from = from;
      return this;
    }

    public Builder to(String to) {
      this.to = to;
      return this;
    }

    public Builder fromLongitude(Double fromLongitude) {
      this.fromLongitude = fromLongitude;
      return this;
    }

    public Builder fromLatitude(Double fromLatitude) {
      this.fromLatitude = fromLatitude;
      return this;
    }

    public Builder toLongitude(Double toLongitude) {
      this.toLongitude = toLongitude;
      return this;
    }

    public Builder toLatitude(Double toLatitude) {
      this.toLatitude = toLatitude;
      return this;
    }

    public Builder extraInfo(String extraInfo) {
      this.extraInfo = extraInfo;
      return this;
    }

    public Builder tip(Integer tip) {
      this.tip = tip;
      return this;
    }

    public Builder dist(Integer dist) {
      this.dist = dist;
      return this;
    }

    public Builder voiceUrl(String voiceUrl) {
      this.voiceUrl = voiceUrl;
      return this;
    }

    public Builder assignType(Integer assignType) {
      this.assignType = assignType;
      return this;
    }

    public Builder is_fastcar(Integer is_fastcar) {
      this.is_fastcar = is_fastcar;
      return this;
    }

    public Builder push_token(String push_token) {
      this.push_token = push_token;
      return this;
    }

    public Builder history_num(Integer history_num) {
      this.history_num = history_num;
      return this;
    }

    public Builder is_destination_hide(Integer is_destination_hide) {
      this.is_destination_hide = is_destination_hide;
      return this;
    }

    public Builder tripDistance(Integer tripDistance) {
      this.tripDistance = tripDistance;
      return this;
    }

    @Override
    public TaxiOrder build() {
      return new TaxiOrder(this);
    }
  }
}
