package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/**
 * The driver lost the strive for an order.
 */
public final class TaxiDriverOrderStriveFailReq extends Message<TaxiDriverOrderStriveFailReq> {

  public static final ProtoAdapter<TaxiDriverOrderStriveFailReq> ADAPTER = ProtoAdapter.newMessageAdapter(TaxiDriverOrderStriveFailReq.class);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ID = "";

  public static final Integer DEFAULT_FAILREASON = 0;

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_TEXT = "";

  public static final String DEFAULT_RSTTTS = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String id;

  /**
   * 0 too late, 1 strived by another driver, 2 cancelled
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer failReason;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String text;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String rstTts;

  @WireField(
      tag = 6,
      adapter = "com.garvidor.didi.protobuf.TaxiFailDriverInfo#ADAPTER"
  )
  public final TaxiFailDriverInfo loser;

  @WireField(
      tag = 7,
      adapter = "com.garvidor.didi.protobuf.TaxiSucessDriverInfo#ADAPTER"
  )
  public final TaxiSucessDriverInfo winner;

  public TaxiDriverOrderStriveFailReq(String id, Integer failReason, String title, String text, String rstTts, TaxiFailDriverInfo loser, TaxiSucessDriverInfo winner) {
    this.id = id;
    this.failReason = failReason;
    this.title = title;
    this.text = text;
    this.rstTts = rstTts;
    this.loser = loser;
    this.winner = winner;
  }

  private TaxiDriverOrderStriveFailReq(Builder builder) {
    this(builder.id, builder.failReason, builder.title, builder.text, builder.rstTts, builder.loser, builder.winner);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TaxiDriverOrderStriveFailReq)) return false;
    TaxiDriverOrderStriveFailReq o = (TaxiDriverOrderStriveFailReq) other;
    return equals(id, o.id)
        && equals(failReason, o.failReason)
        && equals(title, o.title)
        && equals(text, o.text)
        && equals(rstTts, o.rstTts)
        && equals(loser, o.loser)
        && equals(winner, o.winner);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = id != null ? id.hashCode() : 0;
      result = result * 37 + (failReason != null ? failReason.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (text != null ? text.hashCode() : 0);
      result = result * 37 + (rstTts != null ? rstTts.hashCode() : 0);
      result = result * 37 + (loser != null ? loser.hashCode() : 0);
      result = result * 37 + (winner != null ? winner.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<TaxiDriverOrderStriveFailReq, Builder> {
    public String id;

    public Integer failReason;

    public String title;

    public String text;

    public String rstTts;

    public TaxiFailDriverInfo loser;

    public TaxiSucessDriverInfo winner;

    public Builder() {
    }

    public Builder(TaxiDriverOrderStriveFailReq message) {
      super(message);
      if (message == null) return;
      this.id = message.id;
      this.failReason = message.failReason;
      this.title = message.title;
      this.text = message.text;
      this.rstTts = message.rstTts;
      this.loser = message.loser;
      this.winner = message.winner;
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder failReason(Integer failReason) {
      this.failReason = failReason;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder text(String text) {
      this.text = text;
      return this;
    }

    public Builder rstTts(String rstTts) {
      this.rstTts = rstTts;
      return this;
    }

    public Builder loser(TaxiFailDriverInfo loser) {
      this.loser = loser;
      return this;
    }

    public Builder winner(TaxiSucessDriverInfo winner) {
      this.winner = winner;
      return this;
    }

    @Override
    public TaxiDriverOrderStriveFailReq build() {
      return new TaxiDriverOrderStriveFailReq(this);
    }
  }
}
