package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/**
 * Price, bonus and score shared by the orders of one push, with a title and description.
 */
public final class TaxiExtraInfo extends Message<TaxiExtraInfo> {

  public static final ProtoAdapter<TaxiExtraInfo> ADAPTER = ProtoAdapter.newMessageAdapter(TaxiExtraInfo.class);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_BONUS = 0;

  public static final Integer DEFAULT_SCORE = 0;

  public static final Integer DEFAULT_PRICE = 0;

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_DESCRIPTION = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer bonus;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer score;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer price;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String description;

  public TaxiExtraInfo(Integer bonus, Integer score, Integer price, String title, String description) {
    this.bonus = bonus;
    this.score = score;
    this.price = price;
    this.title = title;
    this.description = description;
  }

  private TaxiExtraInfo(Builder builder) {
    this(builder.bonus, builder.score, builder.price, builder.title, builder.description);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TaxiExtraInfo)) return false;
    TaxiExtraInfo o = (TaxiExtraInfo) other;
    return equals(bonus, o.bonus)
        && equals(score, o.score)
        && equals(price, o.price)
        && equals(title, o.title)
        && equals(description, o.description);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = bonus != null ? bonus.hashCode() : 0;
      result = result * 37 + (score != null ? score.hashCode() : 0);
      result = result * 37 + (price != null ? price.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (description != null ? description.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<TaxiExtraInfo, Builder> {
    public Integer bonus;

    public Integer score;

    public Integer price;

    public String title;

    public String description;

    public Builder() {
    }

    public Builder(TaxiExtraInfo message) {
      super(message);
      if (message == null) return;
      this.bonus = message.bonus;
      this.score = message.score;
      this.price = message.price;
      this.title = message.title;
      this.description = message.description;
    }

    public Builder bonus(Integer bonus) {
      this.bonus = bonus;
      return this;
    }

    public Builder score(Integer score) {
      this.score = score;
      return this;
    }

    public Builder price(Integer price) {
      this.price = price;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    @Override
    public TaxiExtraInfo build() {
      return new TaxiExtraInfo(this);
    }
  }
}
