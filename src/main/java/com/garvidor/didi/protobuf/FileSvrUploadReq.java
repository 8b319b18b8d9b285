/*
 * Models an upload request: the same fid, sid and type fields as the download request plus a
 * required byte payload in content. Values are gathered on a Builder whose build() refuses to
 * create the message unless all four are non-null; the public constructor skips that check.
 * Equality compares all four fields, and hashCode folds them in tag order with a multiplier of 37
 * and caches the result. ADAPTER encodes tags 1 to 4 from the annotations.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import okio.ByteString;

public final class FileSvrUploadReq extends Message<FileSvrUploadReq> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<FileSvrUploadReq> ADAPTER = ProtoAdapter.newMessageAdapter(FileSvrUploadReq.class);

  public static final String DEFAULT_FID = "";

  public static final Long DEFAULT_SID = 0L;

  public static final Integer DEFAULT_TYPE = 0;

  public static final ByteString DEFAULT_CONTENT = ByteString.EMPTY;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1,
      label = WireField.Label.REQUIRED)
  public final String fid;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", tag = 2,
      label = WireField.Label.REQUIRED)
  public final Long sid;

  /**
   * UINT32 is stored in a signed Integer, so values past Integer.MAX_VALUE appear negative.
   */
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", tag = 3,
      label = WireField.Label.REQUIRED)
  public final Integer type;

  /**
   * Required, but only non-null is enforced: ByteString.EMPTY passes build(), so a zero-length
   * upload is accepted.
   */
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#BYTES", tag = 4,
      label = WireField.Label.REQUIRED)
  public final ByteString content;

  public FileSvrUploadReq(String fid, Long sid, Integer type, ByteString content) {
    this.fid = fid;
    this.sid = sid;
    this.type = type;
    this.content = content;
  }

  private FileSvrUploadReq(Builder builder) {
    this(builder.fid, builder.sid, builder.type, builder.content);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FileSvrUploadReq)) return false;
    FileSvrUploadReq o = (FileSvrUploadReq) other;
    return equals(fid, o.fid)
        && equals(sid, o.sid)
        && equals(type, o.type)
        && equals(content, o.content);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = fid != null ? fid.hashCode() : 0;
      result = result * 37 + (sid != null ? sid.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      // Content is folded in last, giving ((h(fid)*37 + h(sid))*37 + h(type))*37 + h(content); any
      // overflow wraps.
      result = result * 37 + (content != null ? content.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<FileSvrUploadReq, Builder> {
    public String fid;

    public Long sid;

    public Integer type;

    public ByteString content;

    public Builder() {
    }

    /**
     * Copies every field so a message can be edited and rebuilt; with a null message the fields
     * stay null after the super call.
     */
    public Builder(FileSvrUploadReq message) {
      super(message);
      if (message == null) return;
      this.fid = message.fid;
      this.sid = message.sid;
      this.type = message.type;
      this.content = message.content;
    }

    public Builder fid(String fid) {
      this.fid = fid;
      return this;
    }

    public Builder sid(Long sid) {
      this.sid = sid;
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder content(ByteString content) {
      this.content = content;
      return this;
    }

    @Override
    public FileSvrUploadReq build() {
      // Throws if any required field is missing, passing each value with its name so the report
      // lists the ones absent.
      if (fid == null
          || sid == null
          || type == null
          || content == null) {
        throw missingRequiredFields(fid, "fid",
            sid, "sid",
            type, "type",
            content, "content");
      }
      return new FileSvrUploadReq(this);
    }
  }
}
