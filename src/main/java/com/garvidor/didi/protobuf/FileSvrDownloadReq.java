/*
 * Describes a download request with three required fields: a string fid, an unsigned 64-bit sid
 * and an unsigned 32-bit type. The Builder collects the values, and build() rejects the message if
 * any of them is null; the public constructor accepts nulls without checking. equals and hashCode
 * compare and mix all three fields, and ADAPTER serializes the message using the @WireField tags 1
 * to 3.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

public final class FileSvrDownloadReq extends Message<FileSvrDownloadReq> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<FileSvrDownloadReq> ADAPTER = ProtoAdapter.newMessageAdapter(FileSvrDownloadReq.class);

  public static final String DEFAULT_FID = "";

  public static final Long DEFAULT_SID = 0L;

  public static final Integer DEFAULT_TYPE = 0;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1,
      label = WireField.Label.REQUIRED)
  public final String fid;

  /**
   * UINT64 is held in a signed Long, so values above Long.MAX_VALUE read as negative numbers here.
   */
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", tag = 2,
      label = WireField.Label.REQUIRED)
  public final Long sid;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", tag = 3,
      label = WireField.Label.REQUIRED)
  public final Integer type;

  /**
   * Performs no required-field check and applies none of the DEFAULT_ constants; nulls are stored
   * as given.
   */
  public FileSvrDownloadReq(String fid, Long sid, Integer type) {
    this.fid = fid;
    this.sid = sid;
    this.type = type;
  }

  private FileSvrDownloadReq(Builder builder) {
    this(builder.fid, builder.sid, builder.type);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FileSvrDownloadReq)) return false;
    FileSvrDownloadReq o = (FileSvrDownloadReq) other;
    return equals(fid, o.fid)
        && equals(sid, o.sid)
        && equals(type, o.type);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The result is cached lazily in the base class's hashCode field. Worked example: fid "a"
    // (hash 97), sid 1L and type 2 give (97*37+1)*37+2 = 132832; any overflow wraps silently.
    if (result == 0) {
      result = fid != null ? fid.hashCode() : 0;
      result = result * 37 + (sid != null ? sid.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<FileSvrDownloadReq, Builder> {
    public String fid;

    public Long sid;

    public Integer type;

    public Builder() {
    }

    public Builder(FileSvrDownloadReq message) {
      super(message);
      if (message == null) return;
      this.fid = message.fid;
      this.sid = message.sid;
      this.type = message.type;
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

    @Override
    public FileSvrDownloadReq build() {
      // All three must be set; missingRequiredFields receives each value paired with its name so
      // it can report which ones are missing.
      if (fid == null
          || sid == null
          || type == null) {
        throw missingRequiredFields(fid, "fid",
            sid, "sid",
            type, "type");
      }
      return new FileSvrDownloadReq(this);
    }
  }
}
