package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/**
 * One driver's side of an Osprey strive comparison.
 */
public final class OspreyDriverDiffInfo extends Message<OspreyDriverDiffInfo> {

  public static final ProtoAdapter<OspreyDriverDiffInfo> ADAPTER = ProtoAdapter.newMessageAdapter(OspreyDriverDiffInfo.class);

  private static final long serialVersionUID = 0L;

  public static final Float DEFAULT_MULTI = 0F;

  public static final Float DEFAULT_LENG = 0F;

  public static final Float DEFAULT_BUFF = 0F;

  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_LICENSE = "";

  public static final String DEFAULT_NEW_MULTI = "";

  public static final String DEFAULT_MULTI_DESC = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float multi;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float leng;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float buff;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String license;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String new_multi;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String multi_desc;

  public OspreyDriverDiffInfo(Float multi, Float leng, Float buff, String name, String license, String new_multi, String multi_desc) {
    this.multi = multi;
    this.leng = leng;
    this.buff = buff;
    this.name = name;
    this.license = license;
    this.new_multi = new_multi;
    this.multi_desc = multi_desc;
  }

  private OspreyDriverDiffInfo(Builder builder) {
    this(builder.multi, builder.leng, builder.buff, builder.name, builder.license, builder.new_multi, builder.multi_desc);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OspreyDriverDiffInfo)) return false;
    OspreyDriverDiffInfo o = (OspreyDriverDiffInfo) other;
    return equals(multi, o.multi)
        && equals(leng, o.leng)
        && equals(buff, o.buff)
        && equals(name, o.name)
        && equals(license, o.license)
        && equals(new_multi, o.new_multi)
        && equals(multi_desc, o.multi_desc);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = multi != null ? multi.hashCode() : 0;
      result = result * 37 + (leng != null ? leng.hashCode() : 0);
      result = result * 37 + (buff != null ? buff.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (license != null ? license.hashCode() : 0);
      result = result * 37 + (new_multi != null ? new_multi.hashCode() : 0);
      result = result * 37 + (multi_desc != null ? multi_desc.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<OspreyDriverDiffInfo, Builder> {
    public Float multi;

    public Float leng;

    public Float buff;

    public String name;

    public String license;

    public String new_multi;

    public String multi_desc;

    public Builder() {
    }

    public Builder(OspreyDriverDiffInfo message) {
      super(message);
      if (message == null) return;
      this.multi = message.multi;
      this.leng = message.leng;
      this.buff = message.buff;
      this.name = message.name;
      this.license = message.license;
      this.new_multi = message.new_multi;
      this.multi_desc = message.multi_desc;
    }

    public Builder multi(Float multi) {
      this.multi = multi;
      return this;
    }

    public Builder leng(Float leng) {
      this.leng = leng;
      return this;
    }

    public Builder buff(Float buff) {
      this.buff = buff;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder license(String license) {
      this.license = license;
      return this;
    }

    public Builder new_multi(String new_multi) {
      this.new_multi = new_multi;
      return this;
    }

    public Builder multi_desc(String multi_desc) {
      this.multi_desc = multi_desc;
      return this;
    }

    @Override
    public OspreyDriverDiffInfo build() {
      return new OspreyDriverDiffInfo(this);
    }
  }
}
