/*
 * Holds one instant message as an immutable protobuf record that ADAPTER encodes and decodes.
 * Values are gathered in the nested Builder, whose build() rejects a missing mid, type, time or
 * request_id and then hands itself to the private constructor. The public constructor takes the
 * eight values directly without that check. equals and hashCode cover every field, and the hash is
 * computed once and then cached.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import okio.ByteString;

public final class InstantMessageMessage extends Message<InstantMessageMessage> {

  private static final long serialVersionUID = 0L;

  /**
   * The adapter follows the WireField annotations below, so each field's tag and adapter name fix
   * its encoding; changing a tag makes data already encoded read back into the wrong field.
   */
  public static final ProtoAdapter<InstantMessageMessage> ADAPTER = ProtoAdapter.newMessageAdapter(InstantMessageMessage.class);

  /**
   * These are the zero or empty value for each field; the fields themselves stay null when unset,
   * and build() never puts these constants in their place.
   */
  public static final Long DEFAULT_MID = 0L;

  public static final Integer DEFAULT_TYPE = 0;

  public static final Long DEFAULT_TIME = 0L;

  public static final Long DEFAULT_UID = 0L;

  public static final String DEFAULT_TEXT = "";

  public static final String DEFAULT_FID = "";

  public static final Long DEFAULT_REQUEST_ID = 0L;

  public static final ByteString DEFAULT_META = ByteString.EMPTY;

  /**
   * 消息ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long mid;

  /**
   * 消息类型
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer type;

  /**
   * 消息发送时间
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long time;

  /**
   * 消息所有者
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uid;

  /**
   * 消息内容
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String text;

  /**
   * 消息最初来源
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String fid;

  /**
   * 消息请求ID
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long request_id;

  /**
   * Optional opaque byte payload under tag 8; nothing in this class interprets its content, and it
   * may be null.
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString meta;

  /**
   * Stores the values as given with no null check, so a message made this way may lack required
   * fields, unlike one from Builder.build(). UINT64 fields are held in a signed Long, so values
   * above 2^63-1 read back as negative.
   */
  public InstantMessageMessage(Long mid, Integer type, Long time, Long uid, String text, String fid, Long request_id, ByteString meta) {
    this.mid = mid;
    this.type = type;
    this.time = time;
    this.uid = uid;
    this.text = text;
    this.fid = fid;
    this.request_id = request_id;
    this.meta = meta;
  }

  /**
   * Reached only from build(), after the required fields were checked; setBuilder passes the
   * builder to the Message base class.
   */
  private InstantMessageMessage(Builder builder) {
    this(builder.mid, builder.type, builder.time, builder.uid, builder.text, builder.fid, builder.request_id, builder.meta);
    setBuilder(builder);
  }

  /**
   * Identity short-circuits first; otherwise this is equal only to another InstantMessageMessage
   * whose eight fields all match under the inherited equals(a, b) helper.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof InstantMessageMessage)) return false;
    InstantMessageMessage o = (InstantMessageMessage) other;
    return equals(mid, o.mid)
        && equals(type, o.type)
        && equals(time, o.time)
        && equals(uid, o.uid)
        && equals(text, o.text)
        && equals(fid, o.fid)
        && equals(request_id, o.request_id)
        && equals(meta, o.meta);
  }

  /**
   * The inherited hashCode field serves as a cache where 0 means not yet computed. Each field is
   * folded in as result*37 + its hash, with null counting as 0. A message whose hash works out to
   * 0, such as one with every field null, recomputes on each call but still returns the same
   * value.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = mid != null ? mid.hashCode() : 0;
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (time != null ? time.hashCode() : 0);
      result = result * 37 + (uid != null ? uid.hashCode() : 0);
      result = result * 37 + (text != null ? text.hashCode() : 0);
      result = result * 37 + (fid != null ? fid.hashCode() : 0);
      result = result * 37 + (request_id != null ? request_id.hashCode() : 0);
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * A mutable collector with public fields and setters that each return this, so calls can be
   * chained before build().
   */
  public static final class Builder extends Message.Builder<InstantMessageMessage, Builder> {
    public Long mid;

    public Integer type;

    public Long time;

    public Long uid;

    public String text;

    public String fid;

    public Long request_id;

    public ByteString meta;

    public Builder() {
    }

    /**
     * Copies every field of an existing message so it can be altered and rebuilt; when the message
     * is null, the builder keeps all fields null after super runs.
     */
    public Builder(InstantMessageMessage message) {
      super(message);
      if (message == null) return;
      this.mid = message.mid;
      this.type = message.type;
      this.time = message.time;
      this.uid = message.uid;
      this.text = message.text;
      this.fid = message.fid;
      this.request_id = message.request_id;
      this.meta = message.meta;
    }

    public Builder mid(Long mid) {
      this.mid = mid;
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder time(Long time) {
      this.time = time;
      return this;
    }

    public Builder uid(Long uid) {
      this.uid = uid;
      return this;
    }

    public Builder text(String text) {
      this.text = text;
      return this;
    }

    public Builder fid(String fid) {
      this.fid = fid;
      return this;
    }

    public Builder request_id(Long request_id) {
      this.request_id = request_id;
      return this;
    }

    public Builder meta(ByteString meta) {
      this.meta = meta;
      return this;
    }

    @Override
    public InstantMessageMessage build() {
      // Only the four REQUIRED fields are checked; uid, text, fid and meta may stay null. The
      // check runs before construction, so build() never returns a message with a null required
      // field.
      if (mid == null
          || type == null
          || time == null
          || request_id == null
          ) {
        // Each required value is passed next to its field name so that the exception can name the
        // ones that are null.
        throw missingRequiredFields(mid, "mid", type, "type", time, "time", request_id, "request_id");
      }
      return new InstantMessageMessage(this);
    }
  }
}
