/*
 * Answers a get-message request with a required int32 return code, an optional uint64 message ID
 * and an optional uint64 time, in fields 1 to 3, serialized through ADAPTER. Builder gathers the
 * values, and build insists only on rc, so mid and time may stay null. equals compares all three
 * fields, and hashCode folds them into one cached number.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

public final class SessionSvrGetMessageRsp extends Message<SessionSvrGetMessageRsp> {
  public static final ProtoAdapter<SessionSvrGetMessageRsp> ADAPTER = ProtoAdapter.newMessageAdapter(SessionSvrGetMessageRsp.class);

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
   * Has no label, so build accepts a null time; like mid, it is not checked anywhere in this
   * class.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long time;

  public SessionSvrGetMessageRsp(Integer rc, Long mid, Long time) {
    this.rc = rc;
    this.mid = mid;
    this.time = time;
  }

  private SessionSvrGetMessageRsp(Builder builder) {
    this(builder.rc, builder.mid, builder.time);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SessionSvrGetMessageRsp)) return false;
    SessionSvrGetMessageRsp o = (SessionSvrGetMessageRsp) other;
    return equals(rc, o.rc)
        && equals(mid, o.mid)
        && equals(time, o.time);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Fields are folded in declaration order with multiplier 37, and a null field counts as 0.
      // For rc 0, mid 5 and time 7 the steps give 0, then 0*37+5=5, then 5*37+7=192, which is then
      // cached.
      result = rc != null ? rc.hashCode() : 0;
      result = result * 37 + (mid != null ? mid.hashCode() : 0);
      result = result * 37 + (time != null ? time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<SessionSvrGetMessageRsp, Builder> {
    public Integer rc;

    public Long mid;

    public Long time;

    public Builder() {
    }

    public Builder(SessionSvrGetMessageRsp message) {
      super(message);
      if (message == null) return;
      this.rc = message.rc;
      this.mid = message.mid;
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

    public Builder time(Long time) {
      this.time = time;
      return this;
    }

    @Override
    public SessionSvrGetMessageRsp build() {
      // Only rc is checked; mid and time may be null in a built response.
      if (rc == null) {
        throw missingRequiredFields(rc, "rc");
      }
      return new SessionSvrGetMessageRsp(this);
    }
  }
}
