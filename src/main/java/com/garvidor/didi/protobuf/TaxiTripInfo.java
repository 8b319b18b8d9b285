package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/**
 * Trip created by a won order.
 */
public final class TaxiTripInfo extends Message<TaxiTripInfo> {

  public static final ProtoAdapter<TaxiTripInfo> ADAPTER = ProtoAdapter.newMessageAdapter(TaxiTripInfo.class);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_TRIPID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tripId;

  public TaxiTripInfo(String tripId) {
    this.tripId = tripId;
  }

  private TaxiTripInfo(Builder builder) {
    this(builder.tripId);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TaxiTripInfo)) return false;
    TaxiTripInfo o = (TaxiTripInfo) other;
    return equals(tripId, o.tripId);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = tripId != null ? tripId.hashCode() : 0;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<TaxiTripInfo, Builder> {
    public String tripId;

    public Builder() {
    }

    public Builder(TaxiTripInfo message) {
      super(message);
      if (message == null) return;
      this.tripId = message.tripId;
    }

    public Builder tripId(String tripId) {
      this.tripId = tripId;
      return this;
    }

    @Override
    public TaxiTripInfo build() {
      return new TaxiTripInfo(this);
    }
  }
}
