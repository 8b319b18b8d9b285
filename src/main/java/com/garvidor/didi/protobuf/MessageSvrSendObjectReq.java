/*
 * Immutable protobuf message with six required fields: sid, type, fid, token, request_id and the
 * raw meta bytes. ADAPTER encodes and decodes it from the annotations, in tag order 1 to 6.
 * Builder gathers the values and build() refuses to create the message while any of the six is
 * null. The public constructor skips that check and stores whatever it is given. equals and
 * hashCode cover all six fields.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import okio.ByteString;

public final class MessageSvrSendObjectReq extends Message<MessageSvrSendObjectReq> {
  public static final ProtoAdapter<MessageSvrSendObjectReq> ADAPTER = ProtoAdapter.newMessageAdapter(MessageSvrSendObjectReq.class);

  private static final long serialVersionUID = 0L;

  /**
   * None of the DEFAULT_ constants are applied here: every field must be set explicitly or build()
   * throws.
   */
  public static final Long DEFAULT_SID = 0L;

  public static final Integer DEFAULT_TYPE = 0;

  public static final String DEFAULT_FID = "";

  public static final String DEFAULT_TOKEN = "";

  public static final Long DEFAULT_REQUEST_ID = 0L;

  /**
   * An empty byte string still counts as set, so meta(ByteString.EMPTY) passes the null check in
   * build().
   */
  public static final ByteString DEFAULT_META = ByteString.EMPTY;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED,
      tag = 1
  )
  public final Long sid;

  /**
   * UINT32 in a signed Integer: values above Integer.MAX_VALUE read as negative.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.REQUIRED,
      tag = 2
  )
  public final Integer type;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED,
      tag = 3
  )
  public final String fid;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED,
      tag = 4
  )
  public final String token;

  /**
   * UINT64 in a signed Long: values above Long.MAX_VALUE read as negative.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED,
      tag = 5
  )
  public final Long request_id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REQUIRED,
      tag = 6
  )
  public final ByteString meta;

  public MessageSvrSendObjectReq(Long sid, Integer type, String fid, String token, Long request_id,
      ByteString meta) {
    this.sid = sid;
    this.type = type;
    this.fid = fid;
    this.token = token;
    this.request_id = request_id;
    this.meta = meta;
  }

  private MessageSvrSendObjectReq(Builder builder) {
    this(builder.sid, builder.type, builder.fid, builder.token, builder.request_id, builder.meta);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MessageSvrSendObjectReq)) return false;
    MessageSvrSendObjectReq o = (MessageSvrSendObjectReq) other;
    return equals(sid, o.sid)
        && equals(type, o.type)
        && equals(fid, o.fid)
        && equals(token, o.token)
        && equals(request_id, o.request_id)
        && equals(meta, o.meta);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Each field folds in as result*37 plus its hash, or plus 0 when null. Example with only
      // sid=1L and type=2 set: 1, then 1*37+2=39, then four null steps give 39*37^4=73,186,479.
      result = sid != null ? sid.hashCode() : 0;
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (fid != null ? fid.hashCode() : 0);
      result = result * 37 + (token != null ? token.hashCode() : 0);
      result = result * 37 + (request_id != null ? request_id.hashCode() : 0);
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<MessageSvrSendObjectReq, Builder> {
    public Long sid;

    public Integer type;

    public String fid;

    public String token;

    public Long request_id;

    public ByteString meta;

    public Builder() {
    }

    /**
     * Field values are shared with the message rather than copied.
     */
    public Builder(MessageSvrSendObjectReq message) {
      super(message);
      if (message == null) return;
      this.sid = message.sid;
      this.type = message.type;
      this.fid = message.fid;
      this.token = message.token;
      this.request_id = message.request_id;
      this.meta = message.meta;
    }

    public Builder sid(Long sid) {
      this.sid = sid;
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder fid(String fid) {
      this.fid = fid;
      return this;
    }

    public Builder token(String token) {
      this.token = token;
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
    public MessageSvrSendObjectReq build() {
      // All six are required, so leaving any one unset makes build() throw.
      if (sid == null || type == null || fid == null || token == null || request_id == null || meta == null) {
        // The helper takes value and name pairs. With fid and token null, the exception names just
        // "fid" and "token".
        throw missingRequiredFields(sid, "sid", type, "type", fid, "fid", token, "token", request_id,
            "request_id", meta, "meta");
      }
      return new MessageSvrSendObjectReq(this);
    }
  }
}
