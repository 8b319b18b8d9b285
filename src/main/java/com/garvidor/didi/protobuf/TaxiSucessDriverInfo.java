package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/**
 * The winning driver's side of a strive comparison.
 */
public final class TaxiSucessDriverInfo extends Message<TaxiSucessDriverInfo> {

  public static final ProtoAdapter<TaxiSucessDriverInfo> ADAPTER = ProtoAdapter.newMessageAdapter(TaxiSucessDriverInfo.class);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_MULTI = 0;

  public static final Integer DEFAULT_LENG = 0;

  public static final Integer DEFAULT_BUFF = 0;

  public static final String DEFAULT_DRIVERNAME = "";

  public static final String DEFAULT_LICENSE = "";

  public static final String DEFAULT_RANK = "";

  public static final Integer DEFAULT_PK_VALUE = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer multi;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer leng;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer buff;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String driverName;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String license;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String rank;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer pk_value;

  public TaxiSucessDriverInfo(Integer multi, Integer leng, Integer buff, String driverName, String license, String rank, Integer pk_value) {
    this.multi = multi;
    this.leng = leng;
    this.buff = buff;
    this.driverName = driverName;
    this.license = license;
    this.rank = rank;
    this.pk_value = pk_value;
  }

  private TaxiSucessDriverInfo(Builder builder) {
    this(builder.multi, builder.leng, builder.buff, builder.driverName, builder.license, builder.rank, builder.pk_value);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TaxiSucessDriverInfo)) return false;
    TaxiSucessDriverInfo o = (TaxiSucessDriverInfo) other;
    return equals(multi, o.multi)
        && equals(leng, o.leng)
        && equals(buff, o.buff)
        && equals(driverName, o.driverName)
        && equals(license, o.license)
        && equals(rank, o.rank)
        && equals(pk_value, o.pk_value);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = multi != null ? multi.hashCode() : 0;
      result = result * 37 + (leng != null ? leng.hashCode() : 0);
      result = result * 37 + (buff != null ? buff.hashCode() : 0);
      result = result * 37 + (driverName != null ? driverName.hashCode() : 0);
      result = result * 37 + (license != null ? license.hashCode() : 0);
      result = result * 37 + (rank != null ? rank.hashCode() : 0);
      result = result * 37 + (pk_value != null ? pk_value.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<TaxiSucessDriverInfo, Builder> {
    public Integer multi;

    public Integer leng;

    public Integer buff;

    public String driverName;

    public String license;

    public String rank;

    public Integer pk_value;

    public Builder() {
    }

    public Builder(TaxiSucessDriverInfo message) {
      super(message);
      if (message == null) return;
      this.multi = message.multi;
      this.leng = message.leng;
      this.buff = message.buff;
      this.driverName = message.driverName;
      this.license = message.license;
      this.rank = message.rank;
      this.pk_value = message.pk_value;
    }

    public Builder multi(Integer multi) {
      this.multi = multi;
      return this;
    }

    public Builder leng(Integer leng) {
      this.leng = leng;
      return this;
    }

    public Builder buff(Integer buff) {
      this.buff = buff;
      return this;
    }

    public Builder driverName(String driverName) {
      this.driverName = driverName;
      return this;
    }

    public Builder license(String license) {
      this.license = license;
      return this;
    }

    public Builder rank(String rank) {
      this.rank = rank;
      return this;
    }

    public Builder pk_value(Integer pk_value) {
      this.pk_value = pk_value;
      return this;
    }

    @Override
    public TaxiSucessDriverInfo build() {
      return new TaxiSucessDriverInfo(this);
    }
  }
}
