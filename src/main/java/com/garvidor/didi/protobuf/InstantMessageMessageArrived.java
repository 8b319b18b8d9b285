/*
 * Acknowledges that a message has arrived, identifying it by its session id and message id, both
 * required. Builder collects the two values, and build() refuses a null in either before calling
 * the private constructor, while the public constructor stores them unchecked. equals and hashCode
 * both depend on sid and mid.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

public final class InstantMessageMessageArrived extends Message<InstantMessageMessageArrived> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<InstantMessageMessageArrived> ADAPTER = ProtoAdapter.newMessageAdapter(InstantMessageMessageArrived.class);

  public static final Long DEFAULT_SID = 0L;

  public static final Long DEFAULT_MID = 0L;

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
   * 消息ID
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long mid;

  /**
   * No null check happens here; only Builder.build() enforces that sid and mid are present.
   */
  public InstantMessageMessageArrived(Long sid, Long mid) {
    this.sid = sid;
    this.mid = mid;
  }

  private InstantMessageMessageArrived(Builder builder) {
    this(builder.sid, builder.mid);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof InstantMessageMessageArrived)) return false;
    InstantMessageMessageArrived o = (InstantMessageMessageArrived) other;
    return equals(sid, o.sid)
        && equals(mid, o.mid);
  }

  /**
   * Cached as in the other messages, with 0 meaning not yet computed. For example, sid = 1 and mid
   * = 2 have Long hash codes 1 and 2, giving 1*37 + 2 = 39.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = sid != null ? sid.hashCode() : 0;
      result = result * 37 + (mid != null ? mid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<InstantMessageMessageArrived, Builder> {
    public Long sid;

    public Long mid;

    public Builder() {
    }

    /**
     * Starts from an existing acknowledgement's values; a null message leaves both fields null, so
     * build() would then throw.
     */
    public Builder(InstantMessageMessageArrived message) {
      super(message);
      if (message == null) return;
      this.sid = message.sid;
      this.mid = message.mid;
    }

    public Builder sid(Long sid) {
      this.sid = sid;
      return this;
    }

    public Builder mid(Long mid) {
      this.mid = mid;
      return this;
    }

    /**
     * Throws unless both sid and mid are set, passing each value with its name so that the
     * exception names whichever is null.
     */
    @Override
    public InstantMessageMessageArrived build() {
      if (sid == null
          || mid == null
          ) {
        throw missingRequiredFields(sid, "sid", mid, "mid");
      }
      return new InstantMessageMessageArrived(this);
    }
  }
}
