/*
 * Replies to a new-message request with a required int32 return code, an optional uint64 message
 * ID, a repeated list of uint64 user IDs and an optional uint64 time, in fields 1 to 4. Values are
 * gathered in Builder, where the user list starts empty and is replaced as a whole through uid.
 * build checks only rc. equals compares all four fields, and hashCode combines them in declaration
 * order into one value cached in the inherited hashCode field.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import java.util.Collections;
import java.util.List;

public final class SessionSvrNewMessageRsp extends Message<SessionSvrNewMessageRsp> {
  public static final ProtoAdapter<SessionSvrNewMessageRsp> ADAPTER = ProtoAdapter.newMessageAdapter(SessionSvrNewMessageRsp.class);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_RC = 0;

  public static final Long DEFAULT_MID = 0L;

  public static final Long DEFAULT_TIME = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer rc;

  /**
   * Message ID
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long mid;

  /**
   * User IDs
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REPEATED
  )
  public final List<Long> uid;

  /**
   * Uses tag 4 because it follows the repeated uid field, unlike the get-message reply, where time
   * is field 3.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long time;

  public SessionSvrNewMessageRsp(Integer rc, Long mid, List<Long> uid, Long time) {
    this.rc = rc;
    this.mid = mid;
    this.uid = immutableCopyOf(uid);
    this.time = time;
  }

  private SessionSvrNewMessageRsp(Builder builder) {
    this(builder.rc, builder.mid, builder.uid, builder.time);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SessionSvrNewMessageRsp)) return false;
    SessionSvrNewMessageRsp o = (SessionSvrNewMessageRsp) other;
    return equals(rc, o.rc)
        && equals(mid, o.mid)
        && equals(uid, o.uid)
        && equals(time, o.time);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = rc != null ? rc.hashCode() : 0;
      result = result * 37 + (mid != null ? mid.hashCode() : 0);
      // A null list counts as 1, the same as an empty list's own hash. For rc 0, mid 2, an empty
      // uid and time 3, the steps give 2, then 2*37+1=75, then 75*37+3=2778.
      result = result * 37 + (uid != null ? uid.hashCode() : 1);
      result = result * 37 + (time != null ? time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<SessionSvrNewMessageRsp, Builder> {
    public Integer rc;

    public Long mid;

    /**
     * This default list is unmodifiable, so appending to it directly throws; set user IDs through
     * uid instead.
     */
    public List<Long> uid = Collections.emptyList();

    public Long time;

    public Builder() {
    }

    public Builder(SessionSvrNewMessageRsp message) {
      super(message);
      if (message == null) return;
      this.rc = message.rc;
      this.mid = message.mid;
      this.uid = SessionSvrNewMessageRsp.copyOf(message.uid);
      this.time = message.time;
    }

    public Builder rc(Integer rc) {
      this.rc = rc;
      return this;
    }

    /**
     * Message ID
     */
    public Builder mid(Long mid) {
      this.mid = mid;
      return this;
    }

    /**
     * User IDs
     */
    public Builder uid(List<Long> uid) {
      this.uid = canonicalizeList(uid);
      return this;
    }

    public Builder time(Long time) {
      this.time = time;
      return this;
    }

    @Override
    public SessionSvrNewMessageRsp build() {
      // Only rc is required; mid, uid and time are left to the caller.
      if (rc == null) {
        throw missingRequiredFields(rc, "rc");
      }
      return new SessionSvrNewMessageRsp(this);
    }
  }
}
