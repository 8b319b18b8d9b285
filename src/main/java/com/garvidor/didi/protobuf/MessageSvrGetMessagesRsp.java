/*
 * Immutable protobuf message with a required rc, a repeated list of InstantMessageMessage and an
 * optional mid. ADAPTER reads the @WireField annotations below to encode and decode it, so the
 * tags and adapter names fix the wire format. Instances come from the public constructor or from
 * Builder.build(), which rejects a null rc before handing off to the private constructor.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import java.util.Collections;
import java.util.List;

public final class MessageSvrGetMessagesRsp extends Message<MessageSvrGetMessagesRsp> {
  /**
   * Built from this class's annotated fields, so changing a tag or adapter string changes the
   * bytes written and accepted.
   */
  public static final ProtoAdapter<MessageSvrGetMessagesRsp> ADAPTER = ProtoAdapter.newMessageAdapter(MessageSvrGetMessagesRsp.class);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_RC = 0;

  /**
   * Not applied by the constructor or builder: a message built without mid keeps mid null, not 0.
   */
  public static final Long DEFAULT_MID = 0L;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED,
      tag = 1
  )
  public final Integer rc;

  @WireField(
      adapter = "com.garvidor.didi.protobuf.InstantMessageMessage#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 2
  )
  public final List<InstantMessageMessage> messages;

  /**
   * UINT64 is carried in a signed Long, so values above Long.MAX_VALUE read back as negative.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 3
  )
  public final Long mid;

  public MessageSvrGetMessagesRsp(Integer rc, List<InstantMessageMessage> messages, Long mid) {
    this.rc = rc;
    this.messages = immutableCopyOf(messages);
    this.mid = mid;
  }

  private MessageSvrGetMessagesRsp(Builder builder) {
    this(builder.rc, builder.messages, builder.mid);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MessageSvrGetMessagesRsp)) return false;
    MessageSvrGetMessagesRsp o = (MessageSvrGetMessagesRsp) other;
    return equals(rc, o.rc)
        && equals(messages, o.messages)
        && equals(mid, o.mid);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, where 0 means not yet computed. A null list counts
    // as 1 and null scalars as 0. Example: rc=0, empty messages (list hash 1) and mid=null give 0,
    // then 0*37+1=1, then 1*37+0=37.
    int result = hashCode;
    if (result == 0) {
      result = rc != null ? rc.hashCode() : 0;
      result = result * 37 + (messages != null ? messages.hashCode() : 1);
      result = result * 37 + (mid != null ? mid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<MessageSvrGetMessagesRsp, Builder> {
    public Integer rc;

    public List<InstantMessageMessage> messages = Collections.emptyList();

    public Long mid;

    public Builder() {
    }

    public Builder(MessageSvrGetMessagesRsp message) {
      super(message);
      if (message == null) return;
      this.rc = message.rc;
      this.messages = copyOf(message.messages);
      this.mid = message.mid;
    }

    public Builder rc(Integer rc) {
      this.rc = rc;
      return this;
    }

    public Builder messages(List<InstantMessageMessage> messages) {
      this.messages = canonicalizeList(messages);
      return this;
    }

    public Builder mid(Long mid) {
      this.mid = mid;
      return this;
    }

    @Override
    public MessageSvrGetMessagesRsp build() {
      // Only rc is required, so an empty messages list or a null mid still builds.
      if (rc == null) {
        throw missingRequiredFields(rc, "rc");
      }
      return new MessageSvrGetMessagesRsp(this);
    }
  }
}
