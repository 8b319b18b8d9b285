/*
 * Immutable protobuf message that pairs a required rc with a repeated list of
 * InstantMessageSession. ADAPTER encodes and decodes it from the annotations. Builder collects the
 * fields, and build() refuses a null rc, then passes through the private constructor to the public
 * one. equals and hashCode compare the two fields by value.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import java.util.Collections;
import java.util.List;

public final class MessageSvrGetSessionsRsp extends Message<MessageSvrGetSessionsRsp> {
  public static final ProtoAdapter<MessageSvrGetSessionsRsp> ADAPTER = ProtoAdapter.newMessageAdapter(MessageSvrGetSessionsRsp.class);

  private static final long serialVersionUID = 0L;

  /**
   * Not substituted anywhere here: an unset rc stays null and makes build() throw rather than
   * defaulting to 0.
   */
  public static final Integer DEFAULT_RC = 0;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED,
      tag = 1
  )
  public final Integer rc;

  @WireField(
      adapter = "com.garvidor.didi.protobuf.InstantMessageSession#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 2
  )
  public final List<InstantMessageSession> sessions;

  public MessageSvrGetSessionsRsp(Integer rc, List<InstantMessageSession> sessions) {
    this.rc = rc;
    this.sessions = immutableCopyOf(sessions);
  }

  private MessageSvrGetSessionsRsp(Builder builder) {
    this(builder.rc, builder.sessions);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MessageSvrGetSessionsRsp)) return false;
    MessageSvrGetSessionsRsp o = (MessageSvrGetSessionsRsp) other;
    return equals(rc, o.rc)
        && equals(sessions, o.sessions);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Example: rc=5 with an empty sessions list gives 5, then 5*37+1=186, which is cached in the
      // inherited field.
      result = rc != null ? rc.hashCode() : 0;
      result = result * 37 + (sessions != null ? sessions.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<MessageSvrGetSessionsRsp, Builder> {
    public Integer rc;

    public List<InstantMessageSession> sessions = Collections.emptyList();

    public Builder() {
    }

    public Builder(MessageSvrGetSessionsRsp message) {
      // super(message) runs before the null check, so a null argument yields an empty builder.
      super(message);
      if (message == null) return;
      this.rc = message.rc;
      this.sessions = copyOf(message.sessions);
    }

    public Builder rc(Integer rc) {
      this.rc = rc;
      return this;
    }

    public Builder sessions(List<InstantMessageSession> sessions) {
      this.sessions = canonicalizeList(sessions);
      return this;
    }

    @Override
    public MessageSvrGetSessionsRsp build() {
      // The sessions list may be empty; only rc blocks the build.
      if (rc == null) {
        throw missingRequiredFields(rc, "rc");
      }
      return new MessageSvrGetSessionsRsp(this);
    }
  }
}
