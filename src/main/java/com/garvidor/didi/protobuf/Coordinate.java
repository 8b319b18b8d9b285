package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/**
 * A point: x is the latitude, y the longitude.
 */
public final class Coordinate extends Message<Coordinate> {

  public static final ProtoAdapter<Coordinate> ADAPTER = ProtoAdapter.newMessageAdapter(Coordinate.class);

  private static final long serialVersionUID = 0L;

  public static final Double DEFAULT_X = 0D;

  public static final Double DEFAULT_Y = 0D;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double x;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double y;

  public Coordinate(Double x, Double y) {
    this.x = x;
    this.y = y;
  }

  private Coordinate(Builder builder) {
    this(builder.x, builder.y);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Coordinate)) return false;
    Coordinate o = (Coordinate) other;
    return equals(x, o.x)
        && equals(y, o.y);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = x != null ? x.hashCode() : 0;
      result = result * 37 + (y != null ? y.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<Coordinate, Builder> {
    public Double x;

    public Double y;

    public Builder() {
    }

    public Builder(Coordinate message) {
      super(message);
      if (message == null) return;
      this.x = message.x;
      this.y = message.y;
    }

    public Builder x(Double x) {
      this.x = x;
      return this;
    }

    public Builder y(Double y) {
      this.y = y;
      return this;
    }

    @Override
    public Coordinate build() {
      return new Coordinate(this);
    }
  }
}
