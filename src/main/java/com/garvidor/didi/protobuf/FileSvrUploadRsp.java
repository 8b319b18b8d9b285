/*
 * Represents the reply to an upload: a required int32 rc and an optional string token.
 * Builder.build() checks only rc, so a reply without a token is valid. equals and hashCode both
 * use rc first and then token.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

public final class FileSvrUploadRsp extends Message<FileSvrUploadRsp> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<FileSvrUploadRsp> ADAPTER = ProtoAdapter.newMessageAdapter(FileSvrUploadRsp.class);

  public static final String DEFAULT_TOKEN = "";

  public static final Integer DEFAULT_RC = 0;

  /**
   * Declared before token to match tag order; the constructor, equals and hashCode all take rc
   * first.
   */
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 1,
      label = WireField.Label.REQUIRED)
  public final Integer rc;

  /**
   * Optional and may be null; the constructors do not substitute DEFAULT_TOKEN.
   */
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
  public final String token;

  public FileSvrUploadRsp(Integer rc, String token) {
    this.rc = rc;
    this.token = token;
  }

  private FileSvrUploadRsp(Builder builder) {
    this(builder.rc, builder.token);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FileSvrUploadRsp)) return false;
    FileSvrUploadRsp o = (FileSvrUploadRsp) other;
    return equals(rc, o.rc)
        && equals(token, o.token);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = rc != null ? rc.hashCode() : 0;
      // Example: rc 1 and token null give 1*37 + 0 = 37.
      result = result * 37 + (token != null ? token.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<FileSvrUploadRsp, Builder> {
    public Integer rc;

    public String token;

    public Builder() {
    }

    /**
     * A null message leaves an empty builder after the super call.
     */
    public Builder(FileSvrUploadRsp message) {
      super(message);
      if (message == null) return;
      this.rc = message.rc;
      this.token = message.token;
    }

    public Builder rc(Integer rc) {
      this.rc = rc;
      return this;
    }

    public Builder token(String token) {
      this.token = token;
      return this;
    }

    @Override
    public FileSvrUploadRsp build() {
      // Only rc is required; a Builder holding just a token throws here, naming rc as missing.
      if (rc == null) {
        throw missingRequiredFields(rc, "rc");
      }
      return new FileSvrUploadRsp(this);
    }
  }
}
