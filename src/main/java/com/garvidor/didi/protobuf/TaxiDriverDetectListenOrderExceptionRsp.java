package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/**
 * Result of one check of the "no orders" diagnosis.
 */
public final class TaxiDriverDetectListenOrderExceptionRsp extends Message<TaxiDriverDetectListenOrderExceptionRsp> {

  public static final ProtoAdapter<TaxiDriverDetectListenOrderExceptionRsp> ADAPTER = ProtoAdapter.newMessageAdapter(TaxiDriverDetectListenOrderExceptionRsp.class);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_LISTENORDEREXCEPTIONTYPE = 0;

  public static final Long DEFAULT_ID = 0L;

  public static final String DEFAULT_VCODE = "";

  public static final String DEFAULT_TEXT = "";

  public static final Boolean DEFAULT_ISOK = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer listenOrderExceptionType;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String vcode;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String text;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean isOk;

  public TaxiDriverDetectListenOrderExceptionRsp(Integer listenOrderExceptionType, Long id, String vcode, String text, Boolean isOk) {
    this.listenOrderExceptionType = listenOrderExceptionType;
    this.id = id;
    this.vcode = vcode;
    this.text = text;
    this.isOk = isOk;
  }

  private TaxiDriverDetectListenOrderExceptionRsp(Builder builder) {
    this(builder.listenOrderExceptionType, builder.id, builder.vcode, builder.text, builder.isOk);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TaxiDriverDetectListenOrderExceptionRsp)) return false;
    TaxiDriverDetectListenOrderExceptionRsp o = (TaxiDriverDetectListenOrderExceptionRsp) other;
    return equals(listenOrderExceptionType, o.listenOrderExceptionType)
        && equals(id, o.id)
        && equals(vcode, o.vcode)
        && equals(text, o.text)
        && equals(isOk, o.isOk);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = listenOrderExceptionType != null ? listenOrderExceptionType.hashCode() : 0;
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (vcode != null ? vcode.hashCode() : 0);
      result = result * 37 + (text != null ? text.hashCode() : 0);
      result = result * 37 + (isOk != null ? isOk.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<TaxiDriverDetectListenOrderExceptionRsp, Builder> {
    public Integer listenOrderExceptionType;

    public Long id;

    public String vcode;

    public String text;

    public Boolean isOk;

    public Builder() {
    }

    public Builder(TaxiDriverDetectListenOrderExceptionRsp message) {
      super(message);
      if (message == null) return;
      this.listenOrderExceptionType = message.listenOrderExceptionType;
      this.id = message.id;
      this.vcode = message.vcode;
      this.text = message.text;
      this.isOk = message.isOk;
    }

    public Builder listenOrderExceptionType(Integer listenOrderExceptionType) {
      this.listenOrderExceptionType = listenOrderExceptionType;
      return this;
    }

    public Builder id(Long id) {
      this.id = id;
      return this;
    }

    public Builder vcode(String vcode) {
      this.vcode = vcode;
      return this;
    }

    public Builder text(String text) {
      this.text = text;
      return this;
    }

    public Builder isOk(Boolean isOk) {
      this.isOk = isOk;
      return this;
    }

    @Override
    public TaxiDriverDetectListenOrderExceptionRsp build() {
      return new TaxiDriverDetectListenOrderExceptionRsp(this);
    }
  }
}
