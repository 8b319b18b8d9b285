package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/**
 * One recorded location, as the tracking upload sends it.
 */
public final class LocationInfo extends Message<LocationInfo> {

  public static final ProtoAdapter<LocationInfo> ADAPTER = ProtoAdapter.newMessageAdapter(LocationInfo.class);

  private static final long serialVersionUID = 0L;

  public static final Double DEFAULT_X = 0D;

  public static final Double DEFAULT_Y = 0D;

  public static final CoordinateType DEFAULT_TYPE = CoordinateType.BD_09;

  public static final Double DEFAULT_ACCURACY = 0D;

  public static final Double DEFAULT_DIRECTION = 0D;

  public static final Double DEFAULT_SPEED = 0D;

  public static final Float DEFAULT_ACCELERATEDSPEEDX = 0F;

  public static final Float DEFAULT_ACCELERATEDSPEEDY = 0F;

  public static final Float DEFAULT_ACCELERATEDSPEEDZ = 0F;

  public static final Float DEFAULT_INCLUDEDANGLEYAW = 0F;

  public static final Float DEFAULT_INCLUDEDANGLEROLL = 0F;

  public static final Float DEFAULT_INCLUDEDANGLEPITCH = 0F;

  public static final Integer DEFAULT_TIMESTAMP = 0;

  public static final LocationType DEFAULT_LOCTYPE = LocationType.LOC_GPS;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      label = WireField.Label.REQUIRED
  )
  public final Double x;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      label = WireField.Label.REQUIRED
  )
  public final Double y;

  @WireField(
      tag = 3,
      adapter = "com.garvidor.didi.protobuf.CoordinateType#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final CoordinateType type;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      label = WireField.Label.REQUIRED
  )
  public final Double accuracy;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      label = WireField.Label.REQUIRED
  )
  public final Double direction;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      label = WireField.Label.REQUIRED
  )
  public final Double speed;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
      label = WireField.Label.REQUIRED
  )
  public final Float acceleratedSpeedX;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
      label = WireField.Label.REQUIRED
  )
  public final Float acceleratedSpeedY;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
      label = WireField.Label.REQUIRED
  )
  public final Float acceleratedSpeedZ;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
      label = WireField.Label.REQUIRED
  )
  public final Float includedAngleYaw;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
      label = WireField.Label.REQUIRED
  )
  public final Float includedAngleRoll;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
      label = WireField.Label.REQUIRED
  )
  public final Float includedAnglePitch;

  /**
   * seconds
   */
  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer timestamp;

  @WireField(
      tag = 14,
      adapter = "com.garvidor.didi.protobuf.LocationType#ADAPTER"
  )
  public final LocationType locType;

  public LocationInfo(Double x, Double y, CoordinateType type, Double accuracy, Double direction, Double speed, Float acceleratedSpeedX, Float acceleratedSpeedY, Float acceleratedSpeedZ, Float includedAngleYaw, Float includedAngleRoll, Float includedAnglePitch, Integer timestamp, LocationType locType) {
    this.x = x;
    this.y = y;
    this.type = type;
    this.accuracy = accuracy;
    this.direction = direction;
    this.speed = speed;
    this.acceleratedSpeedX = acceleratedSpeedX;
    this.acceleratedSpeedY = acceleratedSpeedY;
    this.acceleratedSpeedZ = acceleratedSpeedZ;
    this.includedAngleYaw = includedAngleYaw;
    this.includedAngleRoll = includedAngleRoll;
    this.includedAnglePitch = includedAnglePitch;
    this.timestamp = timestamp;
    this.locType = locType;
  }

  private LocationInfo(Builder builder) {
    this(builder.x, builder.y, builder.type, builder.accuracy, builder.direction, builder.speed, builder.acceleratedSpeedX, builder.acceleratedSpeedY, builder.acceleratedSpeedZ, builder.includedAngleYaw, builder.includedAngleRoll, builder.includedAnglePitch, builder.timestamp, builder.locType);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LocationInfo)) return false;
    LocationInfo o = (LocationInfo) other;
    return equals(x, o.x)
        && equals(y, o.y)
        && equals(type, o.type)
        && equals(accuracy, o.accuracy)
        && equals(direction, o.direction)
        && equals(speed, o.speed)
        && equals(acceleratedSpeedX, o.acceleratedSpeedX)
        && equals(acceleratedSpeedY, o.acceleratedSpeedY)
        && equals(acceleratedSpeedZ, o.acceleratedSpeedZ)
        && equals(includedAngleYaw, o.includedAngleYaw)
        && equals(includedAngleRoll, o.includedAngleRoll)
        && equals(includedAnglePitch, o.includedAnglePitch)
        && equals(timestamp, o.timestamp)
        && equals(locType, o.locType);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = x != null ? x.hashCode() : 0;
      result = result * 37 + (y != null ? y.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (accuracy != null ? accuracy.hashCode() : 0);
      result = result * 37 + (direction != null ? direction.hashCode() : 0);
      result = result * 37 + (speed != null ? speed.hashCode() : 0);
      result = result * 37 + (acceleratedSpeedX != null ? acceleratedSpeedX.hashCode() : 0);
      result = result * 37 + (acceleratedSpeedY != null ? acceleratedSpeedY.hashCode() : 0);
      result = result * 37 + (acceleratedSpeedZ != null ? acceleratedSpeedZ.hashCode() : 0);
      result = result * 37 + (includedAngleYaw != null ? includedAngleYaw.hashCode() : 0);
      result = result * 37 + (includedAngleRoll != null ? includedAngleRoll.hashCode() : 0);
      result = result * 37 + (includedAnglePitch != null ? includedAnglePitch.hashCode() : 0);
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      result = result * 37 + (locType != null ? locType.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<LocationInfo, Builder> {
    public Double x;

    public Double y;

    public CoordinateType type;

    public Double accuracy;

    public Double direction;

    public Double speed;

    public Float acceleratedSpeedX;

    public Float acceleratedSpeedY;

    public Float acceleratedSpeedZ;

    public Float includedAngleYaw;

    public Float includedAngleRoll;

    public Float includedAnglePitch;

    public Integer timestamp;

    public LocationType locType;

    public Builder() {
    }

    public Builder(LocationInfo message) {
      super(message);
      if (message == null) return;
      this.x = message.x;
      this.y = message.y;
      this.type = message.type;
      this.accuracy = message.accuracy;
      this.direction = message.direction;
      this.speed = message.speed;
      this.acceleratedSpeedX = message.acceleratedSpeedX;
      this.acceleratedSpeedY = message.acceleratedSpeedY;
      this.acceleratedSpeedZ = message.acceleratedSpeedZ;
      this.includedAngleYaw = message.includedAngleYaw;
      this.includedAngleRoll = message.includedAngleRoll;
      this.includedAnglePitch = message.includedAnglePitch;
      this.timestamp = message.timestamp;
      this.locType = message.locType;
    }

    public Builder x(Double x) {
      this.x = x;
      return this;
    }

    public Builder y(Double y) {
      this.y = y;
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

    public Builder acceleratedSpeedX(Float acceleratedSpeedX) {
      this.acceleratedSpeedX = acceleratedSpeedX;
      return this;
    }

    public Builder acceleratedSpeedY(Float acceleratedSpeedY) {
      this.acceleratedSpeedY = acceleratedSpeedY;
      return this;
    }

    public Builder acceleratedSpeedZ(Float acceleratedSpeedZ) {
      this.acceleratedSpeedZ = acceleratedSpeedZ;
      return this;
    }

    public Builder includedAngleYaw(Float includedAngleYaw) {
      this.includedAngleYaw = includedAngleYaw;
      return this;
    }

    public Builder includedAngleRoll(Float includedAngleRoll) {
      this.includedAngleRoll = includedAngleRoll;
      return this;
    }

    public Builder includedAnglePitch(Float includedAnglePitch) {
      this.includedAnglePitch = includedAnglePitch;
      return this;
    }

    public Builder timestamp(Integer timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public Builder locType(LocationType locType) {
      this.locType = locType;
      return this;
    }

    @Override
    public LocationInfo build() {
      if (x == null
          || y == null
          || type == null
          || accuracy == null
          || direction == null
          || speed == null
          || acceleratedSpeedX == null
          || acceleratedSpeedY == null
          || acceleratedSpeedZ == null
          || includedAngleYaw == null
          || includedAngleRoll == null
          || includedAnglePitch == null
          || timestamp == null) {
        throw missingRequiredFields(x, "x",
            y, "y",
            type, "type",
            accuracy, "accuracy",
            direction, "direction",
            speed, "speed",
            acceleratedSpeedX, "acceleratedSpeedX",
            acceleratedSpeedY, "acceleratedSpeedY",
            acceleratedSpeedZ, "acceleratedSpeedZ",
            includedAngleYaw, "includedAngleYaw",
            includedAngleRoll, "includedAngleRoll",
            includedAnglePitch, "includedAnglePitch",
            timestamp, "timestamp");
      }
      return new LocationInfo(this);
    }
  }
}
