package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/**
 * The driver won an Osprey strive.
 */
public final class OspreyOrderStriveSuccReq extends Message<OspreyOrderStriveSuccReq> {

  public static final ProtoAdapter<OspreyOrderStriveSuccReq> ADAPTER = ProtoAdapter.newMessageAdapter(OspreyOrderStriveSuccReq.class);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_OID = "";

  public static final String DEFAULT_PHONE = "";

  public static final Integer DEFAULT_PUSH_RELATION = 0;

  public static final Integer DEFAULT_EXPECT_GOPICK_TIME = 0;

  public static final Integer DEFAULT_R_WITHINORDER = 0;

  public static final String DEFAULT_RST_TTS = "";

  public static final Long DEFAULT_SID = 0L;

  public static final Integer DEFAULT_STRIVED_POLL = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String oid;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String phone;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer push_relation;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer expect_gopick_time;

  /**
   * location upload interval during the order, in seconds
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer r_withinorder;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String rst_tts;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long sid;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer strived_poll;

  public OspreyOrderStriveSuccReq(String oid, String phone, Integer push_relation, Integer expect_gopick_time, Integer r_withinorder, String rst_tts, Long sid, Integer strived_poll) {
    this.oid = oid;
    this.phone = phone;
    this.push_relation = push_relation;
    this.expect_gopick_time = expect_gopick_time;
    this.r_withinorder = r_withinorder;
    this.rst_tts = rst_tts;
    this.sid = sid;
    this.strived_poll = strived_poll;
  }

  private OspreyOrderStriveSuccReq(Builder builder) {
    this(builder.oid, builder.phone, builder.push_relation, builder.expect_gopick_time, builder.r_withinorder, builder.rst_tts, builder.sid, builder.strived_poll);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OspreyOrderStriveSuccReq)) return false;
    OspreyOrderStriveSuccReq o = (OspreyOrderStriveSuccReq) other;
    return equals(oid, o.oid)
        && equals(phone, o.phone)
        && equals(push_relation, o.push_relation)
        && equals(expect_gopick_time, o.expect_gopick_time)
        && equals(r_withinorder, o.r_withinorder)
        && equals(rst_tts, o.rst_tts)
        && equals(sid, o.sid)
        && equals(strived_poll, o.strived_poll);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = oid != null ? oid.hashCode() : 0;
      result = result * 37 + (phone != null ? phone.hashCode() : 0);
      result = result * 37 + (push_relation != null ? push_relation.hashCode() : 0);
      result = result * 37 + (expect_gopick_time != null ? expect_gopick_time.hashCode() : 0);
      result = result * 37 + (r_withinorder != null ? r_withinorder.hashCode() : 0);
      result = result * 37 + (rst_tts != null ? rst_tts.hashCode() : 0);
      result = result * 37 + (sid != null ? sid.hashCode() : 0);
      result = result * 37 + (strived_poll != null ? strived_poll.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<OspreyOrderStriveSuccReq, Builder> {
    public String oid;

    public String phone;

    public Integer push_relation;

    public Integer expect_gopick_time;

    public Integer r_withinorder;

    public String rst_tts;

    public Long sid;

    public Integer strived_poll;

    public Builder() {
    }

    public Builder(OspreyOrderStriveSuccReq message) {
      super(message);
      if (message == null) return;
      this.oid = message.oid;
      this.phone = message.phone;
      this.push_relation = message.push_relation;
      this.expect_gopick_time = message.expect_gopick_time;
      this.r_withinorder = message.r_withinorder;
      this.rst_tts = message.rst_tts;
      this.sid = message.sid;
      this.strived_poll = message.strived_poll;
    }

    public Builder oid(String oid) {
      this.oid = oid;
      return this;
    }

    public Builder phone(String phone) {
      this.phone = phone;
      return this;
    }

    public Builder push_relation(Integer push_relation) {
      this.push_relation = push_relation;
      return this;
    }

    public Builder expect_gopick_time(Integer expect_gopick_time) {
      this.expect_gopick_time = expect_gopick_time;
      return this;
    }

    public Builder r_withinorder(Integer r_withinorder) {
      this.r_withinorder = r_withinorder;
      return this;
    }

    public Builder rst_tts(String rst_tts) {
      this.rst_tts = rst_tts;
      return this;
    }

    public Builder sid(Long sid) {
      this.sid = sid;
      return this;
    }

    public Builder strived_poll(Integer strived_poll) {
      this.strived_poll = strived_poll;
      return this;
    }

    @Override
    public OspreyOrderStriveSuccReq build() {
      return new OspreyOrderStriveSuccReq(this);
    }
  }
}
