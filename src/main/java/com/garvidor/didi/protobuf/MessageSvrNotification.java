/*
 * Immutable protobuf message with two repeated lists, InstantMessageSessionChanged entries and
 * InstantMessageMessageArrived entries. ADAPTER encodes and decodes it from the annotations.
 * Builder starts both lists empty and build() has no required field, so a notification with both
 * lists empty is valid. equals and hashCode compare both lists by value.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import java.util.Collections;
import java.util.List;

public final class MessageSvrNotification extends Message<MessageSvrNotification> {
  public static final ProtoAdapter<MessageSvrNotification> ADAPTER = ProtoAdapter.newMessageAdapter(MessageSvrNotification.class);

  private static final long serialVersionUID = 0L;

  @WireField(
      adapter = "com.garvidor.didi.protobuf.InstantMessageSessionChanged#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 1
  )
  public final List<InstantMessageSessionChanged> sessions;

  @WireField(
      adapter = "com.garvidor.didi.protobuf.InstantMessageMessageArrived#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 2
  )
  public final List<InstantMessageMessageArrived> messages;

  public MessageSvrNotification(List<InstantMessageSessionChanged> sessions,
      List<InstantMessageMessageArrived> messages) {
    // Each list goes through immutableCopyOf, so later edits to the builder's or caller's lists
    // don't change the message.
    this.sessions = immutableCopyOf(sessions);
    this.messages = immutableCopyOf(messages);
  }

  private MessageSvrNotification(Builder builder) {
    this(builder.sessions, builder.messages);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MessageSvrNotification)) return false;
    MessageSvrNotification o = (MessageSvrNotification) other;
    return equals(sessions, o.sessions)
        && equals(messages, o.messages);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Null lists count as 1. Example: two empty lists (hash 1 each) give 1, then 1*37+1=38.
      result = sessions != null ? sessions.hashCode() : 1;
      result = result * 37 + (messages != null ? messages.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<MessageSvrNotification, Builder> {
    public List<InstantMessageSessionChanged> sessions = Collections.emptyList();

    public List<InstantMessageMessageArrived> messages = Collections.emptyList();

    public Builder() {
    }

    /**
     * super(message) is called before the null check, so a null argument leaves both lists empty.
     */
    public Builder(MessageSvrNotification message) {
      super(message);
      if (message == null) return;
      // copyOf gives the builder its own lists, since the message's lists are immutable.
      this.sessions = copyOf(message.sessions);
      this.messages = copyOf(message.messages);
    }

    public Builder sessions(List<InstantMessageSessionChanged> sessions) {
      // The list is kept for build(), where the constructor takes its immutable copy.
      this.sessions = canonicalizeList(sessions);
      return this;
    }

    public Builder messages(List<InstantMessageMessageArrived> messages) {
      this.messages = canonicalizeList(messages);
      return this;
    }

    @Override
    public MessageSvrNotification build() {
      // Both lists may be empty; nothing is validated.
      return new MessageSvrNotification(this);
    }
  }
}
