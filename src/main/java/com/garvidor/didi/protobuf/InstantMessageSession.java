/*
 * Describes a conversation session: its id, the user ids taking part, the latest message id it has
 * reached and when it was updated. sid and mid are required and checked in Builder.build(); uid is
 * repeated and time is optional. The constructor passes the member list through immutableCopyOf,
 * and the Builder starts uid as an empty list.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import java.util.Collections;
import java.util.List;

public final class InstantMessageSession extends Message<InstantMessageSession> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<InstantMessageSession> ADAPTER = ProtoAdapter.newMessageAdapter(InstantMessageSession.class);

  public static final Long DEFAULT_SID = 0L;

  public static final Long DEFAULT_MID = 0L;

  public static final Long DEFAULT_TIME = 0L;

  /**
   * 消息会话ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long sid;

  /**
   * 消息会话中的成员
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REPEATED
  )
  public final List<Long> uid;

  /**
   * 消息会话更新到的最新一条MID
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long mid;

  /**
   * 消息会话更新时间
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long time;

  /**
   * Unlike build(), this does no required-field check. The member list goes through
   * immutableCopyOf before it is stored, while the scalar fields are kept as given.
   */
  public InstantMessageSession(Long sid, List<Long> uid, Long mid, Long time) {
    this.sid = sid;
    this.uid = immutableCopyOf(uid);
    this.mid = mid;
    this.time = time;
  }

  private InstantMessageSession(Builder builder) {
    this(builder.sid, builder.uid, builder.mid, builder.time);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof InstantMessageSession)) return false;
    InstantMessageSession o = (InstantMessageSession) other;
    return equals(sid, o.sid)
        && equals(uid, o.uid)
        && equals(mid, o.mid)
        && equals(time, o.time);
  }

  /**
   * Cached like the other messages. A null uid contributes 1, the same as an empty list, whose
   * List hash is 1. For example, sid = 5, empty uid, mid = 7 and null time give 5, then 5*37+1 =
   * 186, then 186*37+7 = 6889, then 6889*37+0 = 254893.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = sid != null ? sid.hashCode() : 0;
      result = result * 37 + (uid != null ? uid.hashCode() : 1);
      result = result * 37 + (mid != null ? mid.hashCode() : 0);
      result = result * 37 + (time != null ? time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<InstantMessageSession, Builder> {
    public Long sid;

    /**
     * Starts empty, so a session built without calling uid(...) has an empty member list rather
     * than a null one.
     */
    public List<Long> uid = Collections.emptyList();

    public Long mid;

    public Long time;

    public Builder() {
    }

    public Builder(InstantMessageSession message) {
      super(message);
      if (message == null) return;
      this.sid = message.sid;
      // The message's list is passed through copyOf rather than assigned to the builder field
      // directly.
      this.uid = copyOf(message.uid);
      this.mid = message.mid;
      this.time = message.time;
    }

    public Builder sid(Long sid) {
      this.sid = sid;
      return this;
    }

    public Builder uid(List<Long> uid) {
      // The caller's list goes through canonicalizeList rather than being assigned directly.
      this.uid = canonicalizeList(uid);
      return this;
    }

    public Builder mid(Long mid) {
      this.mid = mid;
      return this;
    }

    public Builder time(Long time) {
      this.time = time;
      return this;
    }

    /**
     * Only sid and mid are required; an empty member list and a null time are both accepted.
     */
    @Override
    public InstantMessageSession build() {
      if (sid == null
          || mid == null
          ) {
        throw missingRequiredFields(sid, "sid", mid, "mid");
      }
      return new InstantMessageSession(this);
    }
  }
}
