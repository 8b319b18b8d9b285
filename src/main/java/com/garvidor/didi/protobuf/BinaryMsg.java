/*
 * Wire protobuf message pairing a numeric type with an opaque byte payload. ADAPTER reads the
 * WireField annotations to encode type as a required uint32 under tag 1 and payload as bytes under
 * tag 2. Messages are immutable; changes go through a Builder, which is seeded from an existing
 * message and rebuilt.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import okio.ByteString;

public final class BinaryMsg extends Message<BinaryMsg> {
  public static final ProtoAdapter<BinaryMsg> ADAPTER = ProtoAdapter.newMessageAdapter(BinaryMsg.class);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_TYPE = 0;

  public static final ByteString DEFAULT_PAYLOAD = ByteString.EMPTY;

  /**
   * Required: Builder.build throws when type is null, but the public constructor does not check
   * it.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString payload;

  public BinaryMsg(Integer type, ByteString payload) {
    this.type = type;
    this.payload = payload;
  }

  private BinaryMsg(Builder builder) {
    this(builder.type, builder.payload);
    setBuilder(builder);
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BinaryMsg)) return false;
    BinaryMsg o = (BinaryMsg) other;
    return equals(type, o.type)
        && equals(payload, o.payload);
  }

  @Override public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed; for
    // example, type 2 with a null payload gives 2*37+0 = 74, which is then stored.
    int result = hashCode;
    if (result == 0) {
      result = type != null ? type.hashCode() : 0;
      result = result * 37 + (payload != null ? payload.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<BinaryMsg, Builder> {
    public Integer type;

    public ByteString payload;

    public Builder() {
    }

    public Builder(BinaryMsg message) {
      super(message);
      if (message == null) return;
      this.type = message.type;
      this.payload = message.payload;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder payload(ByteString payload) {
      this.payload = payload;
      return this;
    }

    @Override public BinaryMsg build() {
      if (type == null) throw missingRequiredFields(type, "type");
      return new BinaryMsg(this);
    }
  }
}
