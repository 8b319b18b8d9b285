package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/**
 * An announcement to the driver.
 */
public final class DriverMsgBroadcastReq extends Message<DriverMsgBroadcastReq> {

  public static final ProtoAdapter<DriverMsgBroadcastReq> ADAPTER = ProtoAdapter.newMessageAdapter(DriverMsgBroadcastReq.class);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_POSTYPE = 0;

  public static final Integer DEFAULT_SHOWTYPE = 0;

  public static final Integer DEFAULT_PUSHTIME = 0;

  public static final Integer DEFAULT_EXPIRETIME = 0;

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_TEXT = "";

  public static final Integer DEFAULT_PORTALTYPE = 0;

  public static final String DEFAULT_PORTALURL = "";

  public static final Integer DEFAULT_NEEDPUBLICPARAMS = 0;

  public static final Integer DEFAULT_ANNOUNCETYPE = 0;

  public static final Integer DEFAULT_NEEDSHOW = 0;

  public static final String DEFAULT_VOICEURL = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer posType;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer showType;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer pushTime;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer expireTime;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String text;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer portalType;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String portalUrl;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer needPublicParams;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer announceType;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer needShow;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String voiceUrl;

  public DriverMsgBroadcastReq(Integer posType, Integer showType, Integer pushTime, Integer expireTime, String title, String text, Integer portalType, String portalUrl, Integer needPublicParams, Integer announceType, Integer needShow, String voiceUrl) {
    this.posType = posType;
    this.showType = showType;
    this.pushTime = pushTime;
    this.expireTime = expireTime;
    this.title = title;
    this.text = text;
    this.portalType = portalType;
    this.portalUrl = portalUrl;
    this.needPublicParams = needPublicParams;
    this.announceType = announceType;
    this.needShow = needShow;
    this.voiceUrl = voiceUrl;
  }

  private DriverMsgBroadcastReq(Builder builder) {
    this(builder.posType, builder.showType, builder.pushTime, builder.expireTime, builder.title, builder.text, builder.portalType, builder.portalUrl, builder.needPublicParams, builder.announceType, builder.needShow, builder.voiceUrl);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DriverMsgBroadcastReq)) return false;
    DriverMsgBroadcastReq o = (DriverMsgBroadcastReq) other;
    return equals(posType, o.posType)
        && equals(showType, o.showType)
        && equals(pushTime, o.pushTime)
        && equals(expireTime, o.expireTime)
        && equals(title, o.title)
        && equals(text, o.text)
        && equals(portalType, o.portalType)
        && equals(portalUrl, o.portalUrl)
        && equals(needPublicParams, o.needPublicParams)
        && equals(announceType, o.announceType)
        && equals(needShow, o.needShow)
        && equals(voiceUrl, o.voiceUrl);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = posType != null ? posType.hashCode() : 0;
      result = result * 37 + (showType != null ? showType.hashCode() : 0);
      result = result * 37 + (pushTime != null ? pushTime.hashCode() : 0);
      result = result * 37 + (expireTime != null ? expireTime.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (text != null ? text.hashCode() : 0);
      result = result * 37 + (portalType != null ? portalType.hashCode() : 0);
      result = result * 37 + (portalUrl != null ? portalUrl.hashCode() : 0);
      result = result * 37 + (needPublicParams != null ? needPublicParams.hashCode() : 0);
      result = result * 37 + (announceType != null ? announceType.hashCode() : 0);
      result = result * 37 + (needShow != null ? needShow.hashCode() : 0);
      result = result * 37 + (voiceUrl != null ? voiceUrl.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<DriverMsgBroadcastReq, Builder> {
    public Integer posType;

    public Integer showType;

    public Integer pushTime;

    public Integer expireTime;

    public String title;

    public String text;

    public Integer portalType;

    public String portalUrl;

    public Integer needPublicParams;

    public Integer announceType;

    public Integer needShow;

    public String voiceUrl;

    public Builder() {
    }

    public Builder(DriverMsgBroadcastReq message) {
      super(message);
      if (message == null) return;
      this.posType = message.posType;
      this.showType = message.showType;
      this.pushTime = message.pushTime;
      this.expireTime = message.expireTime;
      this.title = message.title;
      this.text = message.text;
      this.portalType = message.portalType;
      this.portalUrl = message.portalUrl;
      this.needPublicParams = message.needPublicParams;
      this.announceType = message.announceType;
      this.needShow = message.needShow;
      this.voiceUrl = message.voiceUrl;
    }

    public Builder posType(Integer posType) {
      this.posType = posType;
      return this;
    }

    public Builder showType(Integer showType) {
      this.showType = showType;
      return this;
    }

    public Builder pushTime(Integer pushTime) {
      this.pushTime = pushTime;
      return this;
    }

    public Builder expireTime(Integer expireTime) {
      this.expireTime = expireTime;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder text(String text) {
      this.text = text;
      return this;
    }

    public Builder portalType(Integer portalType) {
      this.portalType = portalType;
      return this;
    }

    public Builder portalUrl(String portalUrl) {
      this.portalUrl = portalUrl;
      return this;
    }

    public Builder needPublicParams(Integer needPublicParams) {
      this.needPublicParams = needPublicParams;
      return this;
    }

    public Builder announceType(Integer announceType) {
      this.announceType = announceType;
      return this;
    }

    public Builder needShow(Integer needShow) {
      this.needShow = needShow;
      return this;
    }

    public Builder voiceUrl(String voiceUrl) {
      this.voiceUrl = voiceUrl;
      return this;
    }

    @Override
    public DriverMsgBroadcastReq build() {
      return new DriverMsgBroadcastReq(this);
    }
  }
}
