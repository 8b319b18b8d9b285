package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/**
 * Strive and wait timers of an order push, in seconds.
 */
public final class TaxiTimeout extends Message<TaxiTimeout> {

  public static final ProtoAdapter<TaxiTimeout> ADAPTER = ProtoAdapter.newMessageAdapter(TaxiTimeout.class);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_STRIVE = 0;

  public static final Integer DEFAULT_CONSULT = 0;

  public static final Integer DEFAULT_WAITROB = 0;

  public static final Integer DEFAULT_STRIVE4LOOK = 0;

  public static final Integer DEFAULT_WAITROBOB4LOOK = 0;

  public static final Integer DEFAULT_OSPREYPK = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer strive;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer consult;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer waitRob;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer strive4look;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer waitRobob4look;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer ospreyPK;

  public TaxiTimeout(Integer strive, Integer consult, Integer waitRob, Integer strive4look, Integer waitRobob4look, Integer ospreyPK) {
    this.strive = strive;
    this.consult = consult;
    this.waitRob = waitRob;
    this.strive4look = strive4look;
    this.waitRobob4look = waitRobob4look;
    this.ospreyPK = ospreyPK;
  }

  private TaxiTimeout(Builder builder) {
    this(builder.strive, builder.consult, builder.waitRob, builder.strive4look, builder.waitRobob4look, builder.ospreyPK);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TaxiTimeout)) return false;
    TaxiTimeout o = (TaxiTimeout) other;
    return equals(strive, o.strive)
        && equals(consult, o.consult)
        && equals(waitRob, o.waitRob)
        && equals(strive4look, o.strive4look)
        && equals(waitRobob4look, o.waitRobob4look)
        && equals(ospreyPK, o.ospreyPK);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = strive != null ? strive.hashCode() : 0;
      result = result * 37 + (consult != null ? consult.hashCode() : 0);
      result = result * 37 + (waitRob != null ? waitRob.hashCode() : 0);
      result = result * 37 + (strive4look != null ? strive4look.hashCode() : 0);
      result = result * 37 + (waitRobob4look != null ? waitRobob4look.hashCode() : 0);
      result = result * 37 + (ospreyPK != null ? ospreyPK.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<TaxiTimeout, Builder> {
    public Integer strive;

    public Integer consult;

    public Integer waitRob;

    public Integer strive4look;

    public Integer waitRobob4look;

    public Integer ospreyPK;

    public Builder() {
    }

    public Builder(TaxiTimeout message) {
      super(message);
      if (message == null) return;
      this.strive = message.strive;
      this.consult = message.consult;
      this.waitRob = message.waitRob;
      this.strive4look = message.strive4look;
      this.waitRobob4look = message.waitRobob4look;
      this.ospreyPK = message.ospreyPK;
    }

    public Builder strive(Integer strive) {
      this.strive = strive;
      return this;
    }

    public Builder consult(Integer consult) {
      this.consult = consult;
      return this;
    }

    public Builder waitRob(Integer waitRob) {
      this.waitRob = waitRob;
      return this;
    }

    public Builder strive4look(Integer strive4look) {
      this.strive4look = strive4look;
      return this;
    }

    public Builder waitRobob4look(Integer waitRobob4look) {
      this.waitRobob4look = waitRobob4look;
      return this;
    }

    public Builder ospreyPK(Integer ospreyPK) {
      this.ospreyPK = ospreyPK;
      return this;
    }

    @Override
    public TaxiTimeout build() {
      return new TaxiTimeout(this);
    }
  }
}
