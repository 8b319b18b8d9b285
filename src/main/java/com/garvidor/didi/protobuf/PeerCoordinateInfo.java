package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/**
 * Position of a peer (passenger or nearby driver).
 */
public final class PeerCoordinateInfo extends Message<PeerCoordinateInfo> {

  public static final ProtoAdapter<PeerCoordinateInfo> ADAPTER = ProtoAdapter.newMessageAdapter(PeerCoordinateInfo.class);

  private static final long serialVersionUID = 0L;

  public static final Boolean DEFAULT_IS_ARRIVED_LIMITED = false;

  public static final Integer DEFAULT_DISTANCE = 0;

  public static final String DEFAULT_LOCAL_ID = "";

  public static final Integer DEFAULT_WAIT_TIME = 0;

  @WireField(
      tag = 1,
      adapter = "com.garvidor.didi.protobuf.Coordinate#ADAPTER"
  )
  public final Coordinate coordinate;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_arrived_limited;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer distance;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String local_id;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer wait_time;

  public PeerCoordinateInfo(Coordinate coordinate, Boolean is_arrived_limited, Integer distance, String local_id, Integer wait_time) {
    this.coordinate = coordinate;
    this.is_arrived_limited = is_arrived_limited;
    this.distance = distance;
    this.local_id = local_id;
    this.wait_time = wait_time;
  }

  private PeerCoordinateInfo(Builder builder) {
    this(builder.coordinate, builder.is_arrived_limited, builder.distance, builder.local_id, builder.wait_time);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PeerCoordinateInfo)) return false;
    PeerCoordinateInfo o = (PeerCoordinateInfo) other;
    return equals(coordinate, o.coordinate)
        && equals(is_arrived_limited, o.is_arrived_limited)
        && equals(distance, o.distance)
        && equals(local_id, o.local_id)
        && equals(wait_time, o.wait_time);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = coordinate != null ? coordinate.hashCode() : 0;
      result = result * 37 + (is_arrived_limited != null ? is_arrived_limited.hashCode() : 0);
      result = result * 37 + (distance != null ? distance.hashCode() : 0);
      result = result * 37 + (local_id != null ? local_id.hashCode() : 0);
      result = result * 37 + (wait_time != null ? wait_time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PeerCoordinateInfo, Builder> {
    public Coordinate coordinate;

    public Boolean is_arrived_limited;

    public Integer distance;

    public String local_id;

    public Integer wait_time;

    public Builder() {
    }

    public Builder(PeerCoordinateInfo message) {
      super(message);
      if (message == null) return;
      this.coordinate = message.coordinate;
      this.is_arrived_limited = message.is_arrived_limited;
      this.distance = message.distance;
      this.local_id = message.local_id;
      this.wait_time = message.wait_time;
    }

    public Builder coordinate(Coordinate coordinate) {
      this.coordinate = coordinate;
      return this;
    }

    public Builder is_arrived_limited(Boolean is_arrived_limited) {
      this.is_arrived_limited = is_arrived_limited;
      return this;
    }

    public Builder distance(Integer distance) {
      this.distance = distance;
      return this;
    }

    public Builder local_id(String local_id) {
      this.local_id = local_id;
      return this;
    }

    public Builder wait_time(Integer wait_time) {
      this.wait_time = wait_time;
      return this;
    }

    @Override
    public PeerCoordinateInfo build() {
      return new PeerCoordinateInfo(this);
    }
  }
}
