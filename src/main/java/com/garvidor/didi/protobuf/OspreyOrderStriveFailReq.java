package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/**
 * The driver lost an Osprey strive.
 */
public final class OspreyOrderStriveFailReq extends Message<OspreyOrderStriveFailReq> {

  public static final ProtoAdapter<OspreyOrderStriveFailReq> ADAPTER = ProtoAdapter.newMessageAdapter(OspreyOrderStriveFailReq.class);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_OID = "";

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_TEXT = "";

  public static final DriverMessageTipShowType DEFAULT_SHOWTYPE = DriverMessageTipShowType.DriverMessageTipShowTypeWindow;

  public static final String DEFAULT_RST_TTS = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String oid;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String text;

  @WireField(
      tag = 4,
      adapter = "com.garvidor.didi.protobuf.DriverMessageTipShowType#ADAPTER"
  )
  public final DriverMessageTipShowType showType;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String rst_tts;

  @WireField(
      tag = 6,
      adapter = "com.garvidor.didi.protobuf.OspreyDriverDiffInfo#ADAPTER"
  )
  public final OspreyDriverDiffInfo self_info;

  @WireField(
      tag = 7,
      adapter = "com.garvidor.didi.protobuf.OspreyDriverDiffInfo#ADAPTER"
  )
  public final OspreyDriverDiffInfo other_info;

  public OspreyOrderStriveFailReq(String oid, String title, String text, DriverMessageTipShowType showType, String rst_tts, OspreyDriverDiffInfo self_info, OspreyDriverDiffInfo other_info) {
    this.oid = oid;
    this.title = title;
    this.text = text;
    this.showType = showType;
    this.rst_tts = rst_tts;
    this.self_info = self_info;
    this.other_info = other_info;
  }

  private OspreyOrderStriveFailReq(Builder builder) {
    this(builder.oid, builder.title, builder.text, builder.showType, builder.rst_tts, builder.self_info, builder.other_info);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OspreyOrderStriveFailReq)) return false;
    OspreyOrderStriveFailReq o = (OspreyOrderStriveFailReq) other;
    return equals(oid, o.oid)
        && equals(title, o.title)
        && equals(text, o.text)
        && equals(showType, o.showType)
        && equals(rst_tts, o.rst_tts)
        && equals(self_info, o.self_info)
        && equals(other_info, o.other_info);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = oid != null ? oid.hashCode() : 0;
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (text != null ? text.hashCode() : 0);
      result = result * 37 + (showType != null ? showType.hashCode() : 0);
      result = result * 37 + (rst_tts != null ? rst_tts.hashCode() : 0);
      result = result * 37 + (self_info != null ? self_info.hashCode() : 0);
      result = result * 37 + (other_info != null ? other_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<OspreyOrderStriveFailReq, Builder> {
    public String oid;

    public String title;

    public String text;

    public DriverMessageTipShowType showType;

    public String rst_tts;

    public OspreyDriverDiffInfo self_info;

    public OspreyDriverDiffInfo other_info;

    public Builder() {
    }

    public Builder(OspreyOrderStriveFailReq message) {
      super(message);
      if (message == null) return;
      this.oid = message.oid;
      this.title = message.title;
      this.text = message.text;
      this.showType = message.showType;
      this.rst_tts = message.rst_tts;
      this.self_info = message.self_info;
      this.other_info = message.other_info;
    }

    public Builder oid(String oid) {
      this.oid = oid;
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

    public Builder showType(DriverMessageTipShowType showType) {
      this.showType = showType;
      return this;
    }

    public Builder rst_tts(String rst_tts) {
      this.rst_tts = rst_tts;
      return this;
    }

    public Builder self_info(OspreyDriverDiffInfo self_info) {
      this.self_info = self_info;
      return this;
    }

    public Builder other_info(OspreyDriverDiffInfo other_info) {
      this.other_info = other_info;
      return this;
    }

    @Override
    public OspreyOrderStriveFailReq build() {
      return new OspreyOrderStriveFailReq(this);
    }
  }
}
