/*
 * Immutable Wire protobuf request carrying one repeated list of 64-bit uid values. Builder holds
 * the list, and the constructor passes it through immutableCopyOf before storing it. Because a
 * repeated field has no required check, build never throws.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import java.util.Collections;
import java.util.List;

public final class SessionSvrCreateReq extends Message<SessionSvrCreateReq> {

  public static final ProtoAdapter<SessionSvrCreateReq> ADAPTER = ProtoAdapter.newMessageAdapter(SessionSvrCreateReq.class);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REPEATED
  )
  public final List<Long> uid;

  public SessionSvrCreateReq(List<Long> uid) {
    this.uid = immutableCopyOf(uid);
  }

  private SessionSvrCreateReq(Builder builder) {
    this(builder.uid);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SessionSvrCreateReq)) return false;
    SessionSvrCreateReq o = (SessionSvrCreateReq) other;
    return equals(uid, o.uid);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // An empty list hashes to 1, as List.hashCode defines; for uid [5] the hash is 31 * 1 + 5 =
      // 36, and it is cached in the inherited hashCode field.
      result = uid != null ? uid.hashCode() : 1;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<SessionSvrCreateReq, Builder> {
    /**
     * Starting empty rather than null means a builder that never calls uid still builds a message
     * with an empty list.
     */
    public List<Long> uid = Collections.emptyList();

    public Builder() {
    }

    public Builder(SessionSvrCreateReq message) {
      super(message);
      if (message == null) return;
      this.uid = copyOf(message.uid);
    }

    public Builder uid(List<Long> uid) {
      this.uid = canonicalizeList(uid);
      return this;
    }

    @Override
    public SessionSvrCreateReq build() {
      return new SessionSvrCreateReq(this);
    }
  }
}
