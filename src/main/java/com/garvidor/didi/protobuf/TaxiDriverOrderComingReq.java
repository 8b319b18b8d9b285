package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 * Order-coming push: the orders offered to the driver and the listen settings they matched.
 */
public final class TaxiDriverOrderComingReq extends Message<TaxiDriverOrderComingReq> {

  public static final ProtoAdapter<TaxiDriverOrderComingReq> ADAPTER = ProtoAdapter.newMessageAdapter(TaxiDriverOrderComingReq.class);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_BROADCASTID = "";

  public static final Integer DEFAULT_CARPOOL = 0;

  public static final String DEFAULT_TEXT = "";

  public static final String DEFAULT_KEY = "";

  public static final ByteString DEFAULT_SENDINFO = ByteString.EMPTY;

  public static final Integer DEFAULT_ORDERMODE = 0;

  public static final Integer DEFAULT_ORDERPATTERN = 0;

  public static final Integer DEFAULT_PREFERDISTANCE = 0;

  public static final Double DEFAULT_PREFERLONGITUDE = 0D;

  public static final Double DEFAULT_PREFERLATITUDE = 0D;

  public static final Long DEFAULT_PREFERSTARTTIME = 0L;

  public static final Long DEFAULT_PREFERTOTIME = 0L;

  public static final Integer DEFAULT_ONBOARD = 0;

  public static final Boolean DEFAULT_ISENABLECARSHARINGMODE = false;

  public static final Integer DEFAULT_LISTENNEARHOME = 0;

  public static final Integer DEFAULT_GOHOME = 0;

  public static final Integer DEFAULT_BUSY = 0;

  public static final Integer DEFAULT_ASSIGNSTATUS = 0;

  public static final Integer DEFAULT_FASTCAR_SW = 0;

  public static final Integer DEFAULT_AUTO_GRAB_FLAG = 0;

  public static final Integer DEFAULT_FORCEPLAY = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String broadcastId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer carpool;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String text;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String key;

  /**
   * encoded DriverBroadcastOrderExtraInfo
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString sendInfo;

  @WireField(
      tag = 6,
      adapter = "com.garvidor.didi.protobuf.TaxiExtraInfo#ADAPTER"
  )
  public final TaxiExtraInfo extraInfo;

  @WireField(
      tag = 7,
      adapter = "com.garvidor.didi.protobuf.TaxiTimeout#ADAPTER"
  )
  public final TaxiTimeout timeout;

  @WireField(
      tag = 8,
      adapter = "com.garvidor.didi.protobuf.TaxiOrder#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<TaxiOrder> orders;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer orderMode;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer orderPattern;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer preferDistance;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double preferLongitude;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double preferLatitude;

  /**
   * seconds
   */
  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long preferStartTime;

  /**
   * seconds
   */
  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long preferToTime;

  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer onBoard;

  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean isEnableCarSharingMode;

  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer listenNearHome;

  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer goHome;

  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer busy;

  @WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer assignStatus;

  @WireField(
      tag = 22,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer fastcar_sw;

  @WireField(
      tag = 23,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer auto_grab_flag;

  @WireField(
      tag = 24,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer forcePlay;

  public TaxiDriverOrderComingReq(String broadcastId, Integer carpool, String text, String key, ByteString sendInfo, TaxiExtraInfo extraInfo, TaxiTimeout timeout, List<TaxiOrder> orders, Integer orderMode, Integer orderPattern, Integer preferDistance, Double preferLongitude, Double preferLatitude, Long preferStartTime, Long preferToTime, Integer onBoard, Boolean isEnableCarSharingMode, Integer listenNearHome, Integer goHome, Integer busy, Integer assignStatus, Integer fastcar_sw, Integer auto_grab_flag, Integer forcePlay) {
    this.broadcastId = broadcastId;
    this.carpool = carpool;
    this.text = text;
    this.key = key;
    this.sendInfo = sendInfo;
    this.extraInfo = extraInfo;
    this.timeout = timeout;
    this.orders = immutableCopyOf(orders);
    this.orderMode = orderMode;
    this.orderPattern = orderPattern;
    this.preferDistance = preferDistance;
    this.preferLongitude = preferLongitude;
    this.preferLatitude = preferLatitude;
    this.preferStartTime = preferStartTime;
    this.preferToTime = preferToTime;
    this.onBoard = onBoard;
    this.isEnableCarSharingMode = isEnableCarSharingMode;
    this.listenNearHome = listenNearHome;
    this.goHome = goHome;
    this.busy = busy;
    this.assignStatus = assignStatus;
    this.fastcar_sw = fastcar_sw;
    this.auto_grab_flag = auto_grab_flag;
    this.forcePlay = forcePlay;
  }

  private TaxiDriverOrderComingReq(Builder builder) {
    this(builder.broadcastId, builder.carpool, builder.text, builder.key, builder.sendInfo, builder.extraInfo, builder.timeout, builder.orders, builder.orderMode, builder.orderPattern, builder.preferDistance, builder.preferLongitude, builder.preferLatitude, builder.preferStartTime, builder.preferToTime, builder.onBoard, builder.isEnableCarSharingMode, builder.listenNearHome, builder.goHome, builder.busy, builder.assignStatus, builder.fastcar_sw, builder.auto_grab_flag, builder.forcePlay);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TaxiDriverOrderComingReq)) return false;
    TaxiDriverOrderComingReq o = (TaxiDriverOrderComingReq) other;
    return equals(broadcastId, o.broadcastId)
        && equals(carpool, o.carpool)
        && equals(text, o.text)
        && equals(key, o.key)
        && equals(sendInfo, o.sendInfo)
        && equals(extraInfo, o.extraInfo)
        && equals(timeout, o.timeout)
        && equals(orders, o.orders)
        && equals(orderMode, o.orderMode)
        && equals(orderPattern, o.orderPattern)
        && equals(preferDistance, o.preferDistance)
        && equals(preferLongitude, o.preferLongitude)
        && equals(preferLatitude, o.preferLatitude)
        && equals(preferStartTime, o.preferStartTime)
        && equals(preferToTime, o.preferToTime)
        && equals(onBoard, o.onBoard)
        && equals(isEnableCarSharingMode, o.isEnableCarSharingMode)
        && equals(listenNearHome, o.listenNearHome)
        && equals(goHome, o.goHome)
        && equals(busy, o.busy)
        && equals(assignStatus, o.assignStatus)
        && equals(fastcar_sw, o.fastcar_sw)
        && equals(auto_grab_flag, o.auto_grab_flag)
        && equals(forcePlay, o.forcePlay);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = broadcastId != null ? broadcastId.hashCode() : 0;
      result = result * 37 + (carpool != null ? carpool.hashCode() : 0);
      result = result * 37 + (text != null ? text.hashCode() : 0);
      result = result * 37 + (key != null ? key.hashCode() : 0);
      result = result * 37 + (sendInfo != null ? sendInfo.hashCode() : 0);
      result = result * 37 + (extraInfo != null ? extraInfo.hashCode() : 0);
      result = result * 37 + (timeout != null ? timeout.hashCode() : 0);
      result = result * 37 + (orders != null ? orders.hashCode() : 1);
      result = result * 37 + (orderMode != null ? orderMode.hashCode() : 0);
      result = result * 37 + (orderPattern != null ? orderPattern.hashCode() : 0);
      result = result * 37 + (preferDistance != null ? preferDistance.hashCode() : 0);
      result = result * 37 + (preferLongitude != null ? preferLongitude.hashCode() : 0);
      result = result * 37 + (preferLatitude != null ? preferLatitude.hashCode() : 0);
      result = result * 37 + (preferStartTime != null ? preferStartTime.hashCode() : 0);
      result = result * 37 + (preferToTime != null ? preferToTime.hashCode() : 0);
      result = result * 37 + (onBoard != null ? onBoard.hashCode() : 0);
      result = result * 37 + (isEnableCarSharingMode != null ? isEnableCarSharingMode.hashCode() : 0);
      result = result * 37 + (listenNearHome != null ? listenNearHome.hashCode() : 0);
      result = result * 37 + (goHome != null ? goHome.hashCode() : 0);
      result = result * 37 + (busy != null ? busy.hashCode() : 0);
      result = result * 37 + (assignStatus != null ? assignStatus.hashCode() : 0);
      result = result * 37 + (fastcar_sw != null ? fastcar_sw.hashCode() : 0);
      result = result * 37 + (auto_grab_flag != null ? auto_grab_flag.hashCode() : 0);
      result = result * 37 + (forcePlay != null ? forcePlay.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<TaxiDriverOrderComingReq, Builder> {
    public String broadcastId;

    public Integer carpool;

    public String text;

    public String key;

    public ByteString sendInfo;

    public TaxiExtraInfo extraInfo;

    public TaxiTimeout timeout;

    public List<TaxiOrder> orders = Collections.emptyList();

    public Integer orderMode;

    public Integer orderPattern;

    public Integer preferDistance;

    public Double preferLongitude;

    public Double preferLatitude;

    public Long preferStartTime;

    public Long preferToTime;

    public Integer onBoard;

    public Boolean isEnableCarSharingMode;

    public Integer listenNearHome;

    public Integer goHome;

    public Integer busy;

    public Integer assignStatus;

    public Integer fastcar_sw;

    public Integer auto_grab_flag;

    public Integer forcePlay;

    public Builder() {
    }

    public Builder(TaxiDriverOrderComingReq message) {
      super(message);
      if (message == null) return;
      this.broadcastId = message.broadcastId;
      this.carpool = message.carpool;
      this.text = message.text;
      this.key = message.key;
      this.sendInfo = message.sendInfo;
      this.extraInfo = message.extraInfo;
      this.timeout = message.timeout;
      this.orders = copyOf(message.orders);
      this.orderMode = message.orderMode;
      this.orderPattern = message.orderPattern;
      this.preferDistance = message.preferDistance;
      this.preferLongitude = message.preferLongitude;
      this.preferLatitude = message.preferLatitude;
      this.preferStartTime = message.preferStartTime;
      this.preferToTime = message.preferToTime;
      this.onBoard = message.onBoard;
      this.isEnableCarSharingMode = message.isEnableCarSharingMode;
      this.listenNearHome = message.listenNearHome;
      this.goHome = message.goHome;
      this.busy = message.busy;
      this.assignStatus = message.assignStatus;
      this.fastcar_sw = message.fastcar_sw;
      this.auto_grab_flag = message.auto_grab_flag;
      this.forcePlay = message.forcePlay;
    }

    public Builder broadcastId(String broadcastId) {
      this.broadcastId = broadcastId;
      return this;
    }

    public Builder carpool(Integer carpool) {
      this.carpool = carpool;
      return this;
    }

    public Builder text(String text) {
      this.text = text;
      return this;
    }

    public Builder key(String key) {
      this.key = key;
      return this;
    }

    public Builder sendInfo(ByteString sendInfo) {
      this.sendInfo = sendInfo;
      return this;
    }

    public Builder extraInfo(TaxiExtraInfo extraInfo) {
      this.extraInfo = extraInfo;
      return this;
    }

    public Builder timeout(TaxiTimeout timeout) {
      this.timeout = timeout;
      return this;
    }

    public Builder orders(List<TaxiOrder> orders) {
      this.orders = canonicalizeList(orders);
      return this;
    }

    public Builder orderMode(Integer orderMode) {
      this.orderMode = orderMode;
      return this;
    }

    public Builder orderPattern(Integer orderPattern) {
      this.orderPattern = orderPattern;
      return this;
    }

    public Builder preferDistance(Integer preferDistance) {
      this.preferDistance = preferDistance;
      return this;
    }

    public Builder preferLongitude(Double preferLongitude) {
      this.preferLongitude = preferLongitude;
      return this;
    }

    public Builder preferLatitude(Double preferLatitude) {
      this.preferLatitude = preferLatitude;
      return this;
    }

    public Builder preferStartTime(Long preferStartTime) {
      this.preferStartTime = preferStartTime;
      return this;
    }

    public Builder preferToTime(Long preferToTime) {
      this.preferToTime = preferToTime;
      return this;
    }

    public Builder onBoard(Integer onBoard) {
      this.onBoard = onBoard;
      return this;
    }

    public Builder isEnableCarSharingMode(Boolean isEnableCarSharingMode) {
      this.isEnableCarSharingMode = isEnableCarSharingMode;
      return this;
    }

    public Builder listenNearHome(Integer listenNearHome) {
      this.listenNearHome = listenNearHome;
      return this;
    }

    public Builder goHome(Integer goHome) {
      this.goHome = goHome;
      return this;
    }

    public Builder busy(Integer busy) {
      this.busy = busy;
      return this;
    }

    public Builder assignStatus(Integer assignStatus) {
      this.assignStatus = assignStatus;
      return this;
    }

    public Builder fastcar_sw(Integer fastcar_sw) {
      this.fastcar_sw = fastcar_sw;
      return this;
    }

    public Builder auto_grab_flag(Integer auto_grab_flag) {
      this.auto_grab_flag = auto_grab_flag;
      return this;
    }

    public Builder forcePlay(Integer forcePlay) {
      this.forcePlay = forcePlay;
      return this;
    }

    @Override
    public TaxiDriverOrderComingReq build() {
      return new TaxiDriverOrderComingReq(this);
    }
  }
}
