package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.WireEnum;

/**
 * The server turns log recording and upload on or off.
 */
public final class DriverUploadLogReq extends Message<DriverUploadLogReq> {

  public static final ProtoAdapter<DriverUploadLogReq> ADAPTER = ProtoAdapter.newMessageAdapter(DriverUploadLogReq.class);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_LOGENABLE = 0;

  public static final Integer DEFAULT_UPLOAD = 0;

  public static final Integer DEFAULT_LOGTYPE = 0;

  public static final Integer DEFAULT_COLLECTTYPE = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer logEnable;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer upload;

  /**
   * 0 pack and upload the log files, 1 network diagnosis
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer logType;

  /**
   * CollectType bits
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer collectType;

  public DriverUploadLogReq(Integer logEnable, Integer upload, Integer logType, Integer collectType) {
    this.logEnable = logEnable;
    this.upload = upload;
    this.logType = logType;
    this.collectType = collectType;
  }

  private DriverUploadLogReq(Builder builder) {
    this(builder.logEnable, builder.upload, builder.logType, builder.collectType);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DriverUploadLogReq)) return false;
    DriverUploadLogReq o = (DriverUploadLogReq) other;
    return equals(logEnable, o.logEnable)
        && equals(upload, o.upload)
        && equals(logType, o.logType)
        && equals(collectType, o.collectType);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = logEnable != null ? logEnable.hashCode() : 0;
      result = result * 37 + (upload != null ? upload.hashCode() : 0);
      result = result * 37 + (logType != null ? logType.hashCode() : 0);
      result = result * 37 + (collectType != null ? collectType.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Bits of collectType: which logs to collect.
   */
  public enum CollectType implements WireEnum {
    kCollectTypeCommon(1),

    kCollectTypePush(2),

    kCollectTypeLoc(4),

    kCollectTypeNet(8);

    public static final ProtoAdapter<CollectType> ADAPTER = ProtoAdapter.newEnumAdapter(CollectType.class);

    private final int value;

    private CollectType(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  public static final class Builder extends Message.Builder<DriverUploadLogReq, Builder> {
    public Integer logEnable;

    public Integer upload;

    public Integer logType;

    public Integer collectType;

    public Builder() {
    }

    public Builder(DriverUploadLogReq message) {
      super(message);
      if (message == null) return;
      this.logEnable = message.logEnable;
      this.upload = message.upload;
      this.logType = message.logType;
      this.collectType = message.collectType;
    }

    public Builder logEnable(Integer logEnable) {
      this.logEnable = logEnable;
      return this;
    }

    public Builder upload(Integer upload) {
      this.upload = upload;
      return this;
    }

    public Builder logType(Integer logType) {
      this.logType = logType;
      return this;
    }

    public Builder collectType(Integer collectType) {
      this.collectType = collectType;
      return this;
    }

    @Override
    public DriverUploadLogReq build() {
      return new DriverUploadLogReq(this);
    }
  }
}
