/*
 * Immutable protobuf message holding one required int32 field, type, at tag 1. It is made either
 * through the public constructor, which accepts null, or through the Builder, whose build()
 * rejects a missing type before handing itself to the private constructor. ADAPTER comes from the
 * WireField annotation. equals and hashCode depend on type alone, and the hash is cached in the
 * inherited hashCode field.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

public final class DriverCoordinateUploadReq extends Message<DriverCoordinateUploadReq> {

  public static final ProtoAdapter<DriverCoordinateUploadReq> ADAPTER = ProtoAdapter.newMessageAdapter(DriverCoordinateUploadReq.class);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_TYPE = 0;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 1,
      label = WireField.Label.REQUIRED
  )
  public final Integer type;

  /**
   * This constructor skips the required-field check that Builder.build performs, so it is the only
   * path by which a null type can reach a message.
   */
  public DriverCoordinateUploadReq(Integer type) {
    this.type = type;
  }

  private DriverCoordinateUploadReq(Builder builder) {
    this(builder.type);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DriverCoordinateUploadReq)) return false;
    DriverCoordinateUploadReq o = (DriverCoordinateUploadReq) other;
    return equals(type, o.type);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // A type of 0 or null hashes to 0, so for those values the hash is recomputed on every call
    // instead of being cached.
    if (result == 0) {
      result = type != null ? type.hashCode() : 0;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<DriverCoordinateUploadReq, Builder> {
    public Integer type;

    public Builder() {
    }

    public Builder(DriverCoordinateUploadReq message) {
      super(message);
      // A null source leaves type unset, and build() will then throw until type(...) is called.
      if (message == null) return;
      this.type = message.type;
    }

    /**
     * 上传类型（必填）
     */
    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    @Override
    public DriverCoordinateUploadReq build() {
      // A builder made with new Builder() and never given type(...) ends here and throws an
      // exception naming "type" instead of producing a message without it.
      if (type == null) {
        throw missingRequiredFields(type, "type");
      }
      return new DriverCoordinateUploadReq(this);
    }
  }
}
