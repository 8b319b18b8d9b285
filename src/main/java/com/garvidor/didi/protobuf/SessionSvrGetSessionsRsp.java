/*
 * Replies to a get-sessions request with a required int32 return code in field 1 and a repeated
 * list of InstantMessageSession messages in field 2. The nested sessions are encoded by
 * InstantMessageSession's own ADAPTER, named in the field annotation, so this class depends on
 * that type. Builder collects both values, and build requires only rc. equals and hashCode cover
 * both fields.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import java.util.Collections;
import java.util.List;

public final class SessionSvrGetSessionsRsp extends Message<SessionSvrGetSessionsRsp> {
  public static final ProtoAdapter<SessionSvrGetSessionsRsp> ADAPTER = ProtoAdapter.newMessageAdapter(SessionSvrGetSessionsRsp.class);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_RC = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer rc;

  /**
   * The adapter string names the static ADAPTER field on InstantMessageSession by its exact path.
   * Renaming or moving that field breaks the encoding of this list.
   */
  @WireField(
      tag = 2,
      adapter = "com.garvidor.didi.protobuf.InstantMessageSession#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<InstantMessageSession> sessions;

  public SessionSvrGetSessionsRsp(Integer rc, List<InstantMessageSession> sessions) {
    this.rc = rc;
    this.sessions = immutableCopyOf(sessions);
  }

  private SessionSvrGetSessionsRsp(Builder builder) {
    this(builder.rc, builder.sessions);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SessionSvrGetSessionsRsp)) return false;
    SessionSvrGetSessionsRsp o = (SessionSvrGetSessionsRsp) other;
    return equals(rc, o.rc)
        && equals(sessions, o.sessions);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = rc != null ? rc.hashCode() : 0;
      // With rc 1 and an empty sessions list, whose List hash is 1, the result is 1*37+1=38.
      result = result * 37 + (sessions != null ? sessions.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<SessionSvrGetSessionsRsp, Builder> {
    public Integer rc;

    /**
     * Starts as an unmodifiable empty list, so a reply built without sessions carries no entries
     * rather than null.
     */
    public List<InstantMessageSession> sessions = Collections.emptyList();

    public Builder() {
    }

    public Builder(SessionSvrGetSessionsRsp message) {
      super(message);
      if (message == null) return;
      this.rc = message.rc;
      this.sessions = SessionSvrGetSessionsRsp.copyOf(message.sessions);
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
    public SessionSvrGetSessionsRsp build() {
      if (rc == null) {
        throw missingRequiredFields(rc, "rc");
      }
      return new SessionSvrGetSessionsRsp(this);
    }
  }
}
