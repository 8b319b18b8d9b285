package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/**
 * The driver's position report to the collect server (tags 1-18 as in the older collect protocol).
 */
public final class CollectSvrCoordinateReq extends Message<CollectSvrCoordinateReq> {

  public static final ProtoAdapter<CollectSvrCoordinateReq> ADAPTER = ProtoAdapter.newMessageAdapter(CollectSvrCoordinateReq.class);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_PHONE = "";

  public static final Double DEFAULT_LNG = 0D;

  public static final Double DEFAULT_LAT = 0D;

  public static final CoordinateType DEFAULT_TYPE = CoordinateType.BD_09;

  public static final Double DEFAULT_ACCURACY = 0D;

  public static final Double DEFAULT_DIRECTION = 0D;

  public static final Double DEFAULT_SPEED = 0D;

  public static final Boolean DEFAULT_PULL_PEER = false;

  public static final Integer DEFAULT_STATE = 0;

  public static final Integer DEFAULT_GPS_SOURCE = 0;

  public static final Float DEFAULT_ALTITUDE = 0F;

  public static final Float DEFAULT_AIR_PRESSURE = 0F;

  public static final Integer DEFAULT_LISTEN_STATUS = 0;

  public static final Integer DEFAULT_RT_STATUS = 0;

  public static final Integer DEFAULT_BIZSTATUS = 0;

  public static final Integer DEFAULT_ASSIGN_MODEL = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String phone;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double lng;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double lat;

  @WireField(
      tag = 4,
      adapter = "com.garvidor.didi.protobuf.CoordinateType#ADAPTER"
  )
  public final CoordinateType type;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double accuracy;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double direction;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double speed;

  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean pull_peer;

  /**
   * 1 at work, 2 off work
   */
  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer state;

  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer gps_source;

  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float altitude;

  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float air_pressure;

  @WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer listen_status;

  @WireField(
      tag = 22,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer rt_status;

  @WireField(
      tag = 23,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer bizstatus;

  @WireField(
      tag = 24,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer assign_model;

  public CollectSvrCoordinateReq(String phone, Double lng, Double lat, CoordinateType type, Double accuracy, Double direction, Double speed, Boolean pull_peer, Integer state, Integer gps_source, Float altitude, Float air_pressure, Integer listen_status, Integer rt_status, Integer bizstatus, Integer assign_model) {
    this.phone = phone;
    this.lng = lng;
    this.lat = lat;
    this.type = type;
    this.accuracy = accuracy;
    this.direction = direction;
    this.speed = speed;
    this.pull_peer = pull_peer;
    this.state = state;
    this.gps_source = gps_source;
    this.altitude = altitude;
    this.air_pressure = air_pressure;
    this.listen_status = listen_status;
    this.rt_status = rt_status;
    this.bizstatus = bizstatus;
    this.assign_model = assign_model;
  }

  private CollectSvrCoordinateReq(Builder builder) {
    this(builder.phone, builder.lng, builder.lat, builder.type, builder.accuracy, builder.direction, builder.speed, builder.pull_peer, builder.state, builder.gps_source, builder.altitude, builder.air_pressure, builder.listen_status, builder.rt_status, builder.bizstatus, builder.assign_model);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CollectSvrCoordinateReq)) return false;
    CollectSvrCoordinateReq o = (CollectSvrCoordinateReq) other;
    return equals(phone, o.phone)
        && equals(lng, o.lng)
        && equals(lat, o.lat)
        && equals(type, o.type)
        && equals(accuracy, o.accuracy)
        && equals(direction, o.direction)
        && equals(speed, o.speed)
        && equals(pull_peer, o.pull_peer)
        && equals(state, o.state)
        && equals(gps_source, o.gps_source)
        && equals(altitude, o.altitude)
        && equals(air_pressure, o.air_pressure)
        && equals(listen_status, o.listen_status)
        && equals(rt_status, o.rt_status)
        && equals(bizstatus, o.bizstatus)
        && equals(assign_model, o.assign_model);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = phone != null ? phone.hashCode() : 0;
      result = result * 37 + (lng != null ? lng.hashCode() : 0);
      result = result * 37 + (lat != null ? lat.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (accuracy != null ? accuracy.hashCode() : 0);
      result = result * 37 + (direction != null ? direction.hashCode() : 0);
      result = result * 37 + (speed != null ? speed.hashCode() : 0);
      result = result * 37 + (pull_peer != null ? pull_peer.hashCode() : 0);
      result = result * 37 + (state != null ? state.hashCode() : 0);
      result = result * 37 + (gps_source != null ? gps_source.hashCode() : 0);
      result = result * 37 + (altitude != null ? altitude.hashCode() : 0);
      result = result * 37 + (air_pressure != null ? air_pressure.hashCode() : 0);
      result = result * 37 + (listen_status != null ? listen_status.hashCode() : 0);
      result = result * 37 + (rt_status != null ? rt_status.hashCode() : 0);
      result = result * 37 + (bizstatus != null ? bizstatus.hashCode() : 0);
      result = result * 37 + (assign_model != null ? assign_model.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<CollectSvrCoordinateReq, Builder> {
    public String phone;

    public Double lng;

    public Double lat;

    public CoordinateType type;

    public Double accuracy;

    public Double direction;

    public Double speed;

    public Boolean pull_peer;

    public Integer state;

    public Integer gps_source;

    public Float altitude;

    public Float air_pressure;

    public Integer listen_status;

    public Integer rt_status;

    public Integer bizstatus;

    public Integer assign_model;

    public Builder() {
    }

    public Builder(CollectSvrCoordinateReq message) {
      super(message);
      if (message == null) return;
      this.phone = message.phone;
      this.lng = message.lng;
      this.lat = message.lat;
      this.type = message.type;
      this.accuracy = message.accuracy;
      this.direction = message.direction;
      this.speed = message.speed;
      this.pull_peer = message.pull_peer;
      this.state = message.state;
      this.gps_source = message.gps_source;
      this.altitude = message.altitude;
      this.air_pressure = message.air_pressure;
      this.listen_status = message.listen_status;
      this.rt_status = message.rt_status;
      this.bizstatus = message.bizstatus;
      this.assign_model = message.assign_model;
    }

    public Builder phone(String phone) {
      this.phone = phone;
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

    public Builder type(CoordinateType type) {
      this.type = type;
      return this;
    }

    public Builder accuracy(Double accuracy) {
      this.accuracy = accuracy;
      return this;
    }

    public Builder direction(Double direction) {
      this.direction = direction;
      return this;
    }

    public Builder speed(Double speed) {
      this.speed = speed;
      return this;
    }

    public Builder pull_peer(Boolean pull_peer) {
      this.pull_peer = pull_peer;
      return this;
    }

    public Builder state(Integer state) {
      this.state = state;
      return this;
    }

    public Builder gps_source(Integer gps_source) {
      this.gps_source = gps_source;
      return this;
    }

    public Builder altitude(Float altitude) {
      this.altitude = altitude;
      return this;
    }

    public Builder air_pressure(Float air_pressure) {
      this.air_pressure = air_pressure;
      return this;
    }

    public Builder listen_status(Integer listen_status) {
      this.listen_status = listen_status;
      return this;
    }

    public Builder rt_status(Integer rt_status) {
      this.rt_status = rt_status;
      return this;
    }

    public Builder bizstatus(Integer bizstatus) {
      this.bizstatus = bizstatus;
      return this;
    }

    public Builder assign_model(Integer assign_model) {
      this.assign_model = assign_model;
      return this;
    }

    @Override
    public CollectSvrCoordinateReq build() {
      return new CollectSvrCoordinateReq(this);
    }
  }
}
