package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/**
 * One line of an order's fee detail.
 */
public final class FeeInfoItem extends Message<FeeInfoItem> {

  public static final ProtoAdapter<FeeInfoItem> ADAPTER = ProtoAdapter.newMessageAdapter(FeeInfoItem.class);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_FEE_LABEL = "";

  public static final String DEFAULT_FEE_VALUE = "";

  public static final Integer DEFAULT_FEE_TYPE = 0;

  public static final String DEFAULT_FEE_API = "";

  public static final String DEFAULT_FEE_KEY = "";

  public static final Integer DEFAULT_IS_EDIT = 0;

  public static final Integer DEFAULT_IS_BASE_FEE = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String fee_label;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String fee_value;

  /**
   * 0 base fee, 1 regular fee
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer fee_type;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String fee_api;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String fee_key;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer is_edit;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer is_base_fee;

  public FeeInfoItem(String fee_label, String fee_value, Integer fee_type, String fee_api, String fee_key, Integer is_edit, Integer is_base_fee) {
    this.fee_label = fee_label;
    this.fee_value = fee_value;
    this.fee_type = fee_type;
    this.fee_api = fee_api;
    this.fee_key = fee_key;
    this.is_edit = is_edit;
    this.is_base_fee = is_base_fee;
  }

  private FeeInfoItem(Builder builder) {
    this(builder.fee_label, builder.fee_value, builder.fee_type, builder.fee_api, builder.fee_key, builder.is_edit, builder.is_base_fee);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FeeInfoItem)) return false;
    FeeInfoItem o = (FeeInfoItem) other;
    return equals(fee_label, o.fee_label)
        && equals(fee_value, o.fee_value)
        && equals(fee_type, o.fee_type)
        && equals(fee_api, o.fee_api)
        && equals(fee_key, o.fee_key)
        && equals(is_edit, o.is_edit)
        && equals(is_base_fee, o.is_base_fee);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = fee_label != null ? fee_label.hashCode() : 0;
      result = result * 37 + (fee_value != null ? fee_value.hashCode() : 0);
      result = result * 37 + (fee_type != null ? fee_type.hashCode() : 0);
      result = result * 37 + (fee_api != null ? fee_api.hashCode() : 0);
      result = result * 37 + (fee_key != null ? fee_key.hashCode() : 0);
      result = result * 37 + (is_edit != null ? is_edit.hashCode() : 0);
      result = result * 37 + (is_base_fee != null ? is_base_fee.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<FeeInfoItem, Builder> {
    public String fee_label;

    public String fee_value;

    public Integer fee_type;

    public String fee_api;

    public String fee_key;

    public Integer is_edit;

    public Integer is_base_fee;

    public Builder() {
    }

    public Builder(FeeInfoItem message) {
      super(message);
      if (message == null) return;
      this.fee_label = message.fee_label;
      this.fee_value = message.fee_value;
      this.fee_type = message.fee_type;
      this.fee_api = message.fee_api;
      this.fee_key = message.fee_key;
      this.is_edit = message.is_edit;
      this.is_base_fee = message.is_base_fee;
    }

    public Builder fee_label(String fee_label) {
      this.fee_label = fee_label;
      return this;
    }

    public Builder fee_value(String fee_value) {
      this.fee_value = fee_value;
      return this;
    }

    public Builder fee_type(Integer fee_type) {
      this.fee_type = fee_type;
      return this;
    }

    public Builder fee_api(String fee_api) {
      this.fee_api = fee_api;
      return this;
    }

    public Builder fee_key(String fee_key) {
      this.fee_key = fee_key;
      return this;
    }

    public Builder is_edit(Integer is_edit) {
      this.is_edit = is_edit;
      return this;
    }

    public Builder is_base_fee(Integer is_base_fee) {
      this.is_base_fee = is_base_fee;
      return this;
    }

    @Override
    public FeeInfoItem build() {
      return new FeeInfoItem(this);
    }
  }
}
