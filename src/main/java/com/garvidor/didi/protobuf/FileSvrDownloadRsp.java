/*
 * Represents a download reply: a required int32 result code rc and optional raw bytes in content.
 * Only rc is checked when building, so a reply with no content still builds and content stays
 * null. Equality and the cached hash combine rc and then content, and ADAPTER reads tags 1 and 2
 * to encode it.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import okio.ByteString;

public final class FileSvrDownloadRsp extends Message<FileSvrDownloadRsp> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<FileSvrDownloadRsp> ADAPTER = ProtoAdapter.newMessageAdapter(FileSvrDownloadRsp.class);

  public static final Integer DEFAULT_RC = 0;

  public static final ByteString DEFAULT_CONTENT = ByteString.EMPTY;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 1,
      label = WireField.Label.REQUIRED)
  public final Integer rc;

  /**
   * Optional and may be null, which differs from DEFAULT_CONTENT's empty ByteString; neither
   * constructor substitutes that default.
   */
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#BYTES", tag = 2)
  public final ByteString content;

  public FileSvrDownloadRsp(Integer rc, ByteString content) {
    this.rc = rc;
    this.content = content;
  }

  private FileSvrDownloadRsp(Builder builder) {
    this(builder.rc, builder.content);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FileSvrDownloadRsp)) return false;
    FileSvrDownloadRsp o = (FileSvrDownloadRsp) other;
    return equals(rc, o.rc)
        && equals(content, o.content);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = rc != null ? rc.hashCode() : 0;
      // Example: rc 0 and content null give 0*37+0 = 0, which the cache treats as uncomputed, so
      // that message is rehashed each time.
      result = result * 37 + (content != null ? content.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<FileSvrDownloadRsp, Builder> {
    public Integer rc;

    public ByteString content;

    public Builder() {
    }

    public Builder(FileSvrDownloadRsp message) {
      super(message);
      if (message == null) return;
      this.rc = message.rc;
      this.content = message.content;
    }

    public Builder rc(Integer rc) {
      this.rc = rc;
      return this;
    }

    public Builder content(ByteString content) {
      this.content = content;
      return this;
    }

    @Override
    public FileSvrDownloadRsp build() {
      // A Builder with only content set fails here, reporting rc as missing.
      if (rc == null) {
        throw missingRequiredFields(rc, "rc");
      }
      return new FileSvrDownloadRsp(this);
    }
  }
}
