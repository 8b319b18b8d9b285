/*
 * Holds one optional string, fee_label, as a Wire protobuf message at tag 1. Callers either use
 * the public constructor or fill a Builder and call build(), which goes through the private
 * constructor. ADAPTER encodes and decodes instances from the annotated field and the Builder.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

public final class FeeBottom extends Message<FeeBottom> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<FeeBottom> ADAPTER = ProtoAdapter.newMessageAdapter(FeeBottom.class);

  public static final String DEFAULT_FEE_LABEL = "";

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
  public final String fee_label;

  /**
   * Stores the value as given, null included; DEFAULT_FEE_LABEL is not substituted.
   */
  public FeeBottom(String fee_label) {
    this.fee_label = fee_label;
  }

  private FeeBottom(Builder builder) {
    this(builder.fee_label);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FeeBottom)) return false;
    FeeBottom o = (FeeBottom) other;
    return equals(fee_label, o.fee_label);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // 0 means "not yet computed", so a null fee_label, or a label whose hash is 0, gives 0 again
    // and is rehashed on every call.
    if (result == 0) {
      result = fee_label != null ? fee_label.hashCode() : 0;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<FeeBottom, Builder> {
    public String fee_label;

    public Builder() {
    }

    public Builder(FeeBottom message) {
      super(message);
      if (message == null) return;
      this.fee_label = message.fee_label;
    }

    public Builder fee_label(String fee_label) {
      this.fee_label = fee_label;
      return this;
    }

    @Override
    public FeeBottom build() {
      return new FeeBottom(this);
    }
  }
}
