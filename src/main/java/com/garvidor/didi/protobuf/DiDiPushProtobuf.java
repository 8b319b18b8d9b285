package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import java.util.Collections;
import java.util.List;

/**
 * Push messages of the older push protocol that have no top-level class; the others
 * (DriverOrderCancelledReq, DriverUploadLogReq, ...) are the top-level classes of this package.
 */
public final class DiDiPushProtobuf {

  private DiDiPushProtobuf() {
  }

  /**
   * Order-coming push of the older protocol (push type 1): one order, flat. The same push bytes
   * are read as TaxiDriverOrderComingReq, so the listening preferences and key share its tags
   * (4, 9-16, 24) and the flat order fields sit above them.
   */
  public static final class DriverOrderComingReq extends Message<DriverOrderComingReq> {

    public static final ProtoAdapter<DriverOrderComingReq> ADAPTER = ProtoAdapter.newMessageAdapter(DriverOrderComingReq.class);

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_OID = "";

    public static final String DEFAULT_KEY = "";

    public static final Integer DEFAULT_TYPE = 0;

    public static final Integer DEFAULT_INPUT = 0;

    public static final Long DEFAULT_SETUPTIME = 0L;

    public static final Integer DEFAULT_TIP = 0;

    public static final Integer DEFAULT_BONUS = 0;

    public static final String DEFAULT_DISTANCE = "";

    public static final String DEFAULT_FROM = "";

    public static final String DEFAULT_TO = "";

    public static final String DEFAULT_EXTRAINFO = "";

    public static final Integer DEFAULT_DISABLETIME = 0;

    public static final Integer DEFAULT_TWAIT = 0;

    public static final Integer DEFAULT_DISABLETIME4LOOK = 0;

    public static final Integer DEFAULT_TWAITMAX4LOOK = 0;

    public static final String DEFAULT_PLAYTXT2 = "";

    public static final Double DEFAULT_FROMLNG = 0D;

    public static final Double DEFAULT_FROMLAT = 0D;

    public static final Integer DEFAULT_EXP = 0;

    public static final String DEFAULT_AUDIOURL = "";

    public static final String DEFAULT_PHONE = "";

    public static final Double DEFAULT_TOLNG = 0D;

    public static final Double DEFAULT_TOLAT = 0D;

    public static final Integer DEFAULT_LISTENMODEL = 0;

    public static final Integer DEFAULT_LASTUPDATE = 0;

    public static final Integer DEFAULT_LISTENMETHOD = 0;

    public static final Integer DEFAULT_REALLIMIT = 0;

    public static final Double DEFAULT_REALTOLNG = 0D;

    public static final Double DEFAULT_REALTOLAT = 0D;

    public static final Integer DEFAULT_PRESTART = 0;

    public static final Integer DEFAULT_PREEND = 0;

    public static final Integer DEFAULT_EXP2 = 0;

    public static final Integer DEFAULT_ONBOARD = 0;

    public static final Integer DEFAULT_FORCEPLAY = 0;

    @WireField(
        tag = 25,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String oid;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String key;

    /**
     * 0 now, 1 booked
     */
    @WireField(
        tag = 26,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer type;

    @WireField(
        tag = 27,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer input;

    @WireField(
        tag = 28,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long setupTime;

    @WireField(
        tag = 29,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer tip;

    @WireField(
        tag = 30,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer bonus;

    /**
     * km
     */
    @WireField(
        tag = 31,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String distance;

    @WireField(
        tag = 32,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String from;

    @WireField(
        tag = 33,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String to;

    @WireField(
        tag = 34,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String extraInfo;

    @WireField(
        tag = 35,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer disableTime;

    @WireField(
        tag = 36,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer tWait;

    @WireField(
        tag = 37,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer disableTime4Look;

    @WireField(
        tag = 38,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer tWaitMax4Look;

    @WireField(
        tag = 39,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String playTxt2;

    @WireField(
        tag = 40,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double fromLng;

    @WireField(
        tag = 41,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double fromLat;

    @WireField(
        tag = 42,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer exp;

    @WireField(
        tag = 43,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String audioUrl;

    @WireField(
        tag = 44,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String phone;

    @WireField(
        tag = 45,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double toLng;

    @WireField(
        tag = 46,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double toLat;

    @WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer listenModel;

    @WireField(
        tag = 47,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer lastUpdate;

    @WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer listenMethod;

    @WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer realLimit;

    @WireField(
        tag = 12,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double realtoLng;

    @WireField(
        tag = 13,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double realtoLat;

    /**
     * seconds
     */
    @WireField(
        tag = 14,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer preStart;

    /**
     * seconds
     */
    @WireField(
        tag = 15,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer preEnd;

    @WireField(
        tag = 48,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String exp2;

    @WireField(
        tag = 16,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer onBoard;

    @WireField(
        tag = 24,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer forcePlay;

    public DriverOrderComingReq(String oid, String key, Integer type, Integer input, Long setupTime, Integer tip, Integer bonus, String distance, String from, String to, String extraInfo, Integer disableTime, Integer tWait, Integer disableTime4Look, Integer tWaitMax4Look, String playTxt2, Double fromLng, Double fromLat, Integer exp, String audioUrl, String phone, Double toLng, Double toLat, Integer listenModel, Integer lastUpdate, Integer listenMethod, Integer realLimit, Double realtoLng, Double realtoLat, Integer preStart, Integer preEnd, String exp2, Integer onBoard, Integer forcePlay) {
      this.oid = oid;
      this.key = key;
      this.type = type;
      this.input = input;
      this.setupTime = setupTime;
      this.tip = tip;
      this.bonus = bonus;
      this.distance = distance;
      this.from = from;
      this.to = to;
      this.extraInfo = extraInfo;
      this.disableTime = disableTime;
      this.tWait = tWait;
      this.disableTime4Look = disableTime4Look;
      this.tWaitMax4Look = tWaitMax4Look;
      this.playTxt2 = playTxt2;
      this.fromLng = fromLng;
      this.fromLat = fromLat;
      this.exp = exp;
      this.audioUrl = audioUrl;
      this.phone = phone;
      this.toLng = toLng;
      this.toLat = toLat;
      this.listenModel = listenModel;
      this.lastUpdate = lastUpdate;
      this.listenMethod = listenMethod;
      this.realLimit = realLimit;
      this.realtoLng = realtoLng;
      this.realtoLat = realtoLat;
      this.preStart = preStart;
      this.preEnd = preEnd;
      this.exp2 = exp2;
      this.onBoard = onBoard;
      this.forcePlay = forcePlay;
    }

    private DriverOrderComingReq(Builder builder) {
      this(builder.oid, builder.key, builder.type, builder.input, builder.setupTime, builder.tip, builder.bonus, builder.distance, builder.from, builder.to, builder.extraInfo, builder.disableTime, builder.tWait, builder.disableTime4Look, builder.tWaitMax4Look, builder.playTxt2, builder.fromLng, builder.fromLat, builder.exp, builder.audioUrl, builder.phone, builder.toLng, builder.toLat, builder.listenModel, builder.lastUpdate, builder.listenMethod, builder.realLimit, builder.realtoLng, builder.realtoLat, builder.preStart, builder.preEnd, builder.exp2, builder.onBoard, builder.forcePlay);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof DriverOrderComingReq)) return false;
      DriverOrderComingReq o = (DriverOrderComingReq) other;
      return equals(oid, o.oid)
          && equals(key, o.key)
          && equals(type, o.type)
          && equals(input, o.input)
          && equals(setupTime, o.setupTime)
          && equals(tip, o.tip)
          && equals(bonus, o.bonus)
          && equals(distance, o.distance)
          && equals(from, o.from)
          && equals(to, o.to)
          && equals(extraInfo, o.extraInfo)
          && equals(disableTime, o.disableTime)
          && equals(tWait, o.tWait)
          && equals(disableTime4Look, o.disableTime4Look)
          && equals(tWaitMax4Look, o.tWaitMax4Look)
          && equals(playTxt2, o.playTxt2)
          && equals(fromLng, o.fromLng)
          && equals(fromLat, o.fromLat)
          && equals(exp, o.exp)
          && equals(audioUrl, o.audioUrl)
          && equals(phone, o.phone)
          && equals(toLng, o.toLng)
          && equals(toLat, o.toLat)
          && equals(listenModel, o.listenModel)
          && equals(lastUpdate, o.lastUpdate)
          && equals(listenMethod, o.listenMethod)
          && equals(realLimit, o.realLimit)
          && equals(realtoLng, o.realtoLng)
          && equals(realtoLat, o.realtoLat)
          && equals(preStart, o.preStart)
          && equals(preEnd, o.preEnd)
          && equals(exp2, o.exp2)
          && equals(onBoard, o.onBoard)
          && equals(forcePlay, o.forcePlay);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = oid != null ? oid.hashCode() : 0;
        result = result * 37 + (key != null ? key.hashCode() : 0);
        result = result * 37 + (type != null ? type.hashCode() : 0);
        result = result * 37 + (input != null ? input.hashCode() : 0);
        result = result * 37 + (setupTime != null ? setupTime.hashCode() : 0);
        result = result * 37 + (tip != null ? tip.hashCode() : 0);
        result = result * 37 + (bonus != null ? bonus.hashCode() : 0);
        result = result * 37 + (distance != null ? distance.hashCode() : 0);
        result = result * 37 + (from != null ? from.hashCode() : 0);
        result = result * 37 + (to != null ? to.hashCode() : 0);
        result = result * 37 + (extraInfo != null ? extraInfo.hashCode() : 0);
        result = result * 37 + (disableTime != null ? disableTime.hashCode() : 0);
        result = result * 37 + (tWait != null ? tWait.hashCode() : 0);
        result = result * 37 + (disableTime4Look != null ? disableTime4Look.hashCode() : 0);
        result = result * 37 + (tWaitMax4Look != null ? tWaitMax4Look.hashCode() : 0);
        result = result * 37 + (playTxt2 != null ? playTxt2.hashCode() : 0);
        result = result * 37 + (fromLng != null ? fromLng.hashCode() : 0);
        result = result * 37 + (fromLat != null ? fromLat.hashCode() : 0);
        result = result * 37 + (exp != null ? exp.hashCode() : 0);
        result = result * 37 + (audioUrl != null ? audioUrl.hashCode() : 0);
        result = result * 37 + (phone != null ? phone.hashCode() : 0);
        result = result * 37 + (toLng != null ? toLng.hashCode() : 0);
        result = result * 37 + (toLat != null ? toLat.hashCode() : 0);
        result = result * 37 + (listenModel != null ? listenModel.hashCode() : 0);
        result = result * 37 + (lastUpdate != null ? lastUpdate.hashCode() : 0);
        result = result * 37 + (listenMethod != null ? listenMethod.hashCode() : 0);
        result = result * 37 + (realLimit != null ? realLimit.hashCode() : 0);
        result = result * 37 + (realtoLng != null ? realtoLng.hashCode() : 0);
        result = result * 37 + (realtoLat != null ? realtoLat.hashCode() : 0);
        result = result * 37 + (preStart != null ? preStart.hashCode() : 0);
        result = result * 37 + (preEnd != null ? preEnd.hashCode() : 0);
        result = result * 37 + (exp2 != null ? exp2.hashCode() : 0);
        result = result * 37 + (onBoard != null ? onBoard.hashCode() : 0);
        result = result * 37 + (forcePlay != null ? forcePlay.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<DriverOrderComingReq, Builder> {
      public String oid;

      public String key;

      public Integer type;

      public Integer input;

      public Long setupTime;

      public Integer tip;

      public Integer bonus;

      public String distance;

      public String from;

      public String to;

      public String extraInfo;

      public Integer disableTime;

      public Integer tWait;

      public Integer disableTime4Look;

      public Integer tWaitMax4Look;

      public String playTxt2;

      public Double fromLng;

      public Double fromLat;

      public Integer exp;

      public String audioUrl;

      public String phone;

      public Double toLng;

      public Double toLat;

      public Integer listenModel;

      public Integer lastUpdate;

      public Integer listenMethod;

      public Integer realLimit;

      public Double realtoLng;

      public Double realtoLat;

      public Integer preStart;

      public Integer preEnd;

      public String exp2;

      public Integer onBoard;

      public Integer forcePlay;

      public Builder() {
      }

      public Builder(DriverOrderComingReq message) {
        super(message);
        if (message == null) return;
        this.oid = message.oid;
        this.key = message.key;
        this.type = message.type;
        this.input = message.input;
        this.setupTime = message.setupTime;
        this.tip = message.tip;
        this.bonus = message.bonus;
        this.distance = message.distance;
        this.from = message.from;
        this.to = message.to;
        this.extraInfo = message.extraInfo;
        this.disableTime = message.disableTime;
        this.tWait = message.tWait;
        this.disableTime4Look = message.disableTime4Look;
        this.tWaitMax4Look = message.tWaitMax4Look;
        this.playTxt2 = message.playTxt2;
        this.fromLng = message.fromLng;
        this.fromLat = message.fromLat;
        this.exp = message.exp;
        this.audioUrl = message.audioUrl;
        this.phone = message.phone;
        this.toLng = message.toLng;
        this.toLat = message.toLat;
        this.listenModel = message.listenModel;
        this.lastUpdate = message.lastUpdate;
        this.listenMethod = message.listenMethod;
        this.realLimit = message.realLimit;
        this.realtoLng = message.realtoLng;
        this.realtoLat = message.realtoLat;
        this.preStart = message.preStart;
        this.preEnd = message.preEnd;
        this.exp2 = message.exp2;
        this.onBoard = message.onBoard;
        this.forcePlay = message.forcePlay;
      }

      public Builder oid(String oid) {
        this.oid = oid;
        return this;
      }

      public Builder key(String key) {
        this.key = key;
        return this;
      }

      public Builder type(Integer type) {
        this.type = type;
        return this;
      }

      public Builder input(Integer input) {
        this.input = input;
        return this;
      }

      public Builder setupTime(Long setupTime) {
        this.setupTime = setupTime;
        return this;
      }

      public Builder tip(Integer tip) {
        this.tip = tip;
        return this;
      }

      public Builder bonus(Integer bonus) {
        this.bonus = bonus;
        return this;
      }

      public Builder distance(String distance) {
        this.distance = distance;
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

      public Builder extraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
      }

      public Builder disableTime(Integer disableTime) {
        this.disableTime = disableTime;
        return this;
      }

      public Builder tWait(Integer tWait) {
        this.tWait = tWait;
        return this;
      }

      public Builder disableTime4Look(Integer disableTime4Look) {
        this.disableTime4Look = disableTime4Look;
        return this;
      }

      public Builder tWaitMax4Look(Integer tWaitMax4Look) {
        this.tWaitMax4Look = tWaitMax4Look;
        return this;
      }

      public Builder playTxt2(String playTxt2) {
        this.playTxt2 = playTxt2;
        return this;
      }

      public Builder fromLng(Double fromLng) {
        this.fromLng = fromLng;
        return this;
      }

      public Builder fromLat(Double fromLat) {
        this.fromLat = fromLat;
        return this;
      }

      public Builder exp(Integer exp) {
        this.exp = exp;
        return this;
      }

      public Builder audioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
        return this;
      }

      public Builder phone(String phone) {
        this.phone = phone;
        return this;
      }

      public Builder toLng(Double toLng) {
        this.toLng = toLng;
        return this;
      }

      public Builder toLat(Double toLat) {
        this.toLat = toLat;
        return this;
      }

      public Builder listenModel(Integer listenModel) {
        this.listenModel = listenModel;
        return this;
      }

      public Builder lastUpdate(Integer lastUpdate) {
        this.lastUpdate = lastUpdate;
        return this;
      }

      public Builder listenMethod(Integer listenMethod) {
        this.listenMethod = listenMethod;
        return this;
      }

      public Builder realLimit(Integer realLimit) {
        this.realLimit = realLimit;
        return this;
      }

      public Builder realtoLng(Double realtoLng) {
        this.realtoLng = realtoLng;
        return this;
      }

      public Builder realtoLat(Double realtoLat) {
        this.realtoLat = realtoLat;
        return this;
      }

      public Builder preStart(Integer preStart) {
        this.preStart = preStart;
        return this;
      }

      public Builder preEnd(Integer preEnd) {
        this.preEnd = preEnd;
        return this;
      }

      public Builder exp2(String exp2) {
        this.exp2 = exp2;
        return this;
      }

      public Builder onBoard(Integer onBoard) {
        this.onBoard = onBoard;
        return this;
      }

      public Builder forcePlay(Integer forcePlay) {
        this.forcePlay = forcePlay;
        return this;
      }

      @Override
      public DriverOrderComingReq build() {
        return new DriverOrderComingReq(this);
      }
    }
  }

  /**
   * Another driver took the order (push type 4).
   */
  public static final class DriverOrderStrivedReq extends Message<DriverOrderStrivedReq> {

    public static final ProtoAdapter<DriverOrderStrivedReq> ADAPTER = ProtoAdapter.newMessageAdapter(DriverOrderStrivedReq.class);

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_OID = "";

    public static final String DEFAULT_MSG = "";

    public static final String DEFAULT_DINFO = "";

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String oid;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String msg;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String dInfo;

    public DriverOrderStrivedReq(String oid, String msg, String dInfo) {
      this.oid = oid;
      this.msg = msg;
      this.dInfo = dInfo;
    }

    private DriverOrderStrivedReq(Builder builder) {
      this(builder.oid, builder.msg, builder.dInfo);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof DriverOrderStrivedReq)) return false;
      DriverOrderStrivedReq o = (DriverOrderStrivedReq) other;
      return equals(oid, o.oid)
          && equals(msg, o.msg)
          && equals(dInfo, o.dInfo);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = oid != null ? oid.hashCode() : 0;
        result = result * 37 + (msg != null ? msg.hashCode() : 0);
        result = result * 37 + (dInfo != null ? dInfo.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<DriverOrderStrivedReq, Builder> {
      public String oid;

      public String msg;

      public String dInfo;

      public Builder() {
      }

      public Builder(DriverOrderStrivedReq message) {
        super(message);
        if (message == null) return;
        this.oid = message.oid;
        this.msg = message.msg;
        this.dInfo = message.dInfo;
      }

      public Builder oid(String oid) {
        this.oid = oid;
        return this;
      }

      public Builder msg(String msg) {
        this.msg = msg;
        return this;
      }

      public Builder dInfo(String dInfo) {
        this.dInfo = dInfo;
        return this;
      }

      @Override
      public DriverOrderStrivedReq build() {
        return new DriverOrderStrivedReq(this);
      }
    }
  }

  /**
   * Suggests a free-ride destination (push type 50).
   */
  public static final class FreeRideDigAddressReq extends Message<FreeRideDigAddressReq> {

    public static final ProtoAdapter<FreeRideDigAddressReq> ADAPTER = ProtoAdapter.newMessageAdapter(FreeRideDigAddressReq.class);

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_PUSHTIME = 0L;

    public static final Long DEFAULT_EXPIRETIME = 0L;

    public static final String DEFAULT_TITLE = "";

    public static final String DEFAULT_TEXT = "";

    public static final String DEFAULT_ADDRESS = "";

    public static final Double DEFAULT_LNG = 0D;

    public static final Double DEFAULT_LAT = 0D;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long pushTime;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long expireTime;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String title;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String text;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String address;

    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double lng;

    @WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double lat;

    public FreeRideDigAddressReq(Long pushTime, Long expireTime, String title, String text, String address, Double lng, Double lat) {
      this.pushTime = pushTime;
      this.expireTime = expireTime;
      this.title = title;
      this.text = text;
      this.address = address;
      this.lng = lng;
      this.lat = lat;
    }

    private FreeRideDigAddressReq(Builder builder) {
      this(builder.pushTime, builder.expireTime, builder.title, builder.text, builder.address, builder.lng, builder.lat);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof FreeRideDigAddressReq)) return false;
      FreeRideDigAddressReq o = (FreeRideDigAddressReq) other;
      return equals(pushTime, o.pushTime)
          && equals(expireTime, o.expireTime)
          && equals(title, o.title)
          && equals(text, o.text)
          && equals(address, o.address)
          && equals(lng, o.lng)
          && equals(lat, o.lat);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = pushTime != null ? pushTime.hashCode() : 0;
        result = result * 37 + (expireTime != null ? expireTime.hashCode() : 0);
        result = result * 37 + (title != null ? title.hashCode() : 0);
        result = result * 37 + (text != null ? text.hashCode() : 0);
        result = result * 37 + (address != null ? address.hashCode() : 0);
        result = result * 37 + (lng != null ? lng.hashCode() : 0);
        result = result * 37 + (lat != null ? lat.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<FreeRideDigAddressReq, Builder> {
      public Long pushTime;

      public Long expireTime;

      public String title;

      public String text;

      public String address;

      public Double lng;

      public Double lat;

      public Builder() {
      }

      public Builder(FreeRideDigAddressReq message) {
        super(message);
        if (message == null) return;
        this.pushTime = message.pushTime;
        this.expireTime = message.expireTime;
        this.title = message.title;
        this.text = message.text;
        this.address = message.address;
        this.lng = message.lng;
        this.lat = message.lat;
      }

      public Builder pushTime(Long pushTime) {
        this.pushTime = pushTime;
        return this;
      }

      public Builder expireTime(Long expireTime) {
        this.expireTime = expireTime;
        return this;
      }

      public Builder title(String title) {
        this.title = title;
        return this;
      }

      public Builder text(String text) {
        this.text = text;
        return this;
      }

      public Builder address(String address) {
        this.address = address;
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

      @Override
      public FreeRideDigAddressReq build() {
        return new FreeRideDigAddressReq(this);
      }
    }
  }

  /**
   * The driver's strive bonus changed.
   */
  public static final class OspreyDriverBuffChangeReq extends Message<OspreyDriverBuffChangeReq> {

    public static final ProtoAdapter<OspreyDriverBuffChangeReq> ADAPTER = ProtoAdapter.newMessageAdapter(OspreyDriverBuffChangeReq.class);

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_BUFFSTR = "";

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String buffStr;

    public OspreyDriverBuffChangeReq(String buffStr) {
      this.buffStr = buffStr;
    }

    private OspreyDriverBuffChangeReq(Builder builder) {
      this(builder.buffStr);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof OspreyDriverBuffChangeReq)) return false;
      OspreyDriverBuffChangeReq o = (OspreyDriverBuffChangeReq) other;
      return equals(buffStr, o.buffStr);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = buffStr != null ? buffStr.hashCode() : 0;
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<OspreyDriverBuffChangeReq, Builder> {
      public String buffStr;

      public Builder() {
      }

      public Builder(OspreyDriverBuffChangeReq message) {
        super(message);
        if (message == null) return;
        this.buffStr = message.buffStr;
      }

      public Builder buffStr(String buffStr) {
        this.buffStr = buffStr;
        return this;
      }

      @Override
      public OspreyDriverBuffChangeReq build() {
        return new OspreyDriverBuffChangeReq(this);
      }
    }
  }

  /**
   * The server asks which apps are installed, and for time and root checks (push type 16).
   */
  public static final class DriverAppCheckReq extends Message<DriverAppCheckReq> {

    public static final ProtoAdapter<DriverAppCheckReq> ADAPTER = ProtoAdapter.newMessageAdapter(DriverAppCheckReq.class);

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_APPTYPE = 0;

    public static final Boolean DEFAULT_CHECKTIME = false;

    public static final Boolean DEFAULT_CHECKROOT = false;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer appType;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean checkTime;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean checkRoot;

    @WireField(
        tag = 4,
        adapter = "com.garvidor.didi.protobuf.DiDiPushProtobuf$DriverAppCheckReq$CheckMessage#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<DiDiPushProtobuf.DriverAppCheckReq.CheckMessage> checkList;

    public DriverAppCheckReq(Integer appType, Boolean checkTime, Boolean checkRoot, List<DiDiPushProtobuf.DriverAppCheckReq.CheckMessage> checkList) {
      this.appType = appType;
      this.checkTime = checkTime;
      this.checkRoot = checkRoot;
      this.checkList = immutableCopyOf(checkList);
    }

    private DriverAppCheckReq(Builder builder) {
      this(builder.appType, builder.checkTime, builder.checkRoot, builder.checkList);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof DriverAppCheckReq)) return false;
      DriverAppCheckReq o = (DriverAppCheckReq) other;
      return equals(appType, o.appType)
          && equals(checkTime, o.checkTime)
          && equals(checkRoot, o.checkRoot)
          && equals(checkList, o.checkList);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = appType != null ? appType.hashCode() : 0;
        result = result * 37 + (checkTime != null ? checkTime.hashCode() : 0);
        result = result * 37 + (checkRoot != null ? checkRoot.hashCode() : 0);
        result = result * 37 + (checkList != null ? checkList.hashCode() : 1);
        hashCode = result;
      }
      return result;
    }

    /**
     * An app to look for: package name and signature MD5.
     */
    public static final class CheckMessage extends Message<CheckMessage> {

      public static final ProtoAdapter<CheckMessage> ADAPTER = ProtoAdapter.newMessageAdapter(CheckMessage.class);

      private static final long serialVersionUID = 0L;

      public static final String DEFAULT_PACKAGE_ = "";

      public static final String DEFAULT_MD5 = "";

      @WireField(
          tag = 1,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
      )
      public final String package_;

      @WireField(
          tag = 2,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
      )
      public final String md5;

      public CheckMessage(String package_, String md5) {
        this.package_ = package_;
        this.md5 = md5;
      }

      private CheckMessage(Builder builder) {
        this(builder.package_, builder.md5);
        setBuilder(builder);
      }

      @Override
      public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CheckMessage)) return false;
        CheckMessage o = (CheckMessage) other;
        return equals(package_, o.package_)
            && equals(md5, o.md5);
      }

      @Override
      public int hashCode() {
        int result = hashCode;
        if (result == 0) {
          result = package_ != null ? package_.hashCode() : 0;
          result = result * 37 + (md5 != null ? md5.hashCode() : 0);
          hashCode = result;
        }
        return result;
      }

      public static final class Builder extends Message.Builder<CheckMessage, Builder> {
        public String package_;

        public String md5;

        public Builder() {
        }

        public Builder(CheckMessage message) {
          super(message);
          if (message == null) return;
          this.package_ = message.package_;
          this.md5 = message.md5;
        }

        public Builder package_(String package_) {
          this.package_ = package_;
          return this;
        }

        public Builder md5(String md5) {
          this.md5 = md5;
          return this;
        }

        @Override
        public CheckMessage build() {
          return new CheckMessage(this);
        }
      }
    }

    public static final class Builder extends Message.Builder<DriverAppCheckReq, Builder> {
      public Integer appType;

      public Boolean checkTime;

      public Boolean checkRoot;

      public List<DiDiPushProtobuf.DriverAppCheckReq.CheckMessage> checkList = Collections.emptyList();

      public Builder() {
      }

      public Builder(DriverAppCheckReq message) {
        super(message);
        if (message == null) return;
        this.appType = message.appType;
        this.checkTime = message.checkTime;
        this.checkRoot = message.checkRoot;
        this.checkList = copyOf(message.checkList);
      }

      public Builder appType(Integer appType) {
        this.appType = appType;
        return this;
      }

      public Builder checkTime(Boolean checkTime) {
        this.checkTime = checkTime;
        return this;
      }

      public Builder checkRoot(Boolean checkRoot) {
        this.checkRoot = checkRoot;
        return this;
      }

      public Builder checkList(List<DiDiPushProtobuf.DriverAppCheckReq.CheckMessage> checkList) {
        this.checkList = canonicalizeList(checkList);
        return this;
      }

      @Override
      public DriverAppCheckReq build() {
        return new DriverAppCheckReq(this);
      }
    }
  }

  /**
   * The passenger paid the order.
   */
  public static final class PassengerPaySuccReq extends Message<PassengerPaySuccReq> {

    public static final ProtoAdapter<PassengerPaySuccReq> ADAPTER = ProtoAdapter.newMessageAdapter(PassengerPaySuccReq.class);

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_ORDERID = "";

    public static final String DEFAULT_CONTENT = "";

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String orderId;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String content;

    public PassengerPaySuccReq(String orderId, String content) {
      this.orderId = orderId;
      this.content = content;
    }

    private PassengerPaySuccReq(Builder builder) {
      this(builder.orderId, builder.content);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof PassengerPaySuccReq)) return false;
      PassengerPaySuccReq o = (PassengerPaySuccReq) other;
      return equals(orderId, o.orderId)
          && equals(content, o.content);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = orderId != null ? orderId.hashCode() : 0;
        result = result * 37 + (content != null ? content.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<PassengerPaySuccReq, Builder> {
      public String orderId;

      public String content;

      public Builder() {
      }

      public Builder(PassengerPaySuccReq message) {
        super(message);
        if (message == null) return;
        this.orderId = message.orderId;
        this.content = message.content;
      }

      public Builder orderId(String orderId) {
        this.orderId = orderId;
        return this;
      }

      public Builder content(String content) {
        this.content = content;
        return this;
      }

      @Override
      public PassengerPaySuccReq build() {
        return new PassengerPaySuccReq(this);
      }
    }
  }
}
