/*
 * Asks for several sessions at once by carrying a repeated list of uint64 session IDs in field 1,
 * serialized through ADAPTER. Builder starts with an empty list, which sid replaces as a whole.
 * build never fails because a repeated field has no required check, so an empty request is
 * possible.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import java.util.Collections;
import java.util.List;

public final class SessionSvrGetSessionsReq extends Message<SessionSvrGetSessionsReq> {
  public static final ProtoAdapter<SessionSvrGetSessionsReq> ADAPTER = ProtoAdapter.newMessageAdapter(SessionSvrGetSessionsReq.class);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REPEATED
  )
  public final List<Long> sid;

  public SessionSvrGetSessionsReq(List<Long> sid) {
    this.sid = immutableCopyOf(sid);
  }

  private SessionSvrGetSessionsReq(Builder builder) {
    this(builder.sid);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SessionSvrGetSessionsReq)) return false;
    SessionSvrGetSessionsReq o = (SessionSvrGetSessionsReq) other;
    return equals(sid, o.sid);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // An empty list hashes to 1 under the List contract, so an empty request yields and caches
      // 1.
      result = sid != null ? sid.hashCode() : 1;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<SessionSvrGetSessionsReq, Builder> {
    /**
     * Collections.emptyList is unmodifiable, so adding to this field directly throws; replace the
     * whole list through sid instead.
     */
    public List<Long> sid = Collections.emptyList();

    public Builder() {
    }

    public Builder(SessionSvrGetSessionsReq message) {
      super(message);
      if (message == null) return;
      this.sid = SessionSvrGetSessionsReq.copyOf(message.sid);
    }

    public Builder sid(List<Long> sid) {
      this.sid = canonicalizeList(sid);
      return this;
    }

    @Override
    public SessionSvrGetSessionsReq build() {
      return new SessionSvrGetSessionsReq(this);
    }
  }
}
