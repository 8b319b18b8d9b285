/*
 * Wire protobuf request holding a phone string, a token string and a nested LastFilter record,
 * which carries an order id, an integer filter type and optional raw bytes. Instances are
 * immutable: callers either pass every value to a public constructor or fill a Builder and call
 * build(), which rejects missing required fields. Both message types are encoded and decoded
 * through their static ADAPTER, which reads the @WireField tags, so the tag numbers, not the order
 * of the fields, fix the wire layout.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import okio.ByteString;

public final class DriverFilterOrderReq extends Message<DriverFilterOrderReq> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<DriverFilterOrderReq> ADAPTER = ProtoAdapter.newMessageAdapter(DriverFilterOrderReq.class);

  /**
   * Fields are never initialised from this constant; an unset field stays null.
   */
  public static final String DEFAULT_PHONE = "";

  public static final String DEFAULT_TOKEN = "";

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED,
      tag = 1
  )
  public final String phone;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED,
      tag = 2
  )
  public final String token;

  /**
   * Tag 3 nests a LastFilter encoded with LastFilter.ADAPTER, which is named by the string in the
   * annotation, so renaming the nested class breaks this reference.
   */
  @WireField(
      adapter = "com.garvidor.didi.protobuf.DriverFilterOrderReq$LastFilter#ADAPTER",
      label = WireField.Label.REQUIRED,
      tag = 3
  )
  public final LastFilter lastFilter;

  /**
   * Stores the values as given without the required-field check that Builder.build() does, so a
   * message made here can hold nulls.
   */
  public DriverFilterOrderReq(String phone, String token, LastFilter lastFilter) {
    this.phone = phone;
    this.token = token;
    this.lastFilter = lastFilter;
  }

  /**
   * Reached only from Builder.build(), after the required fields have been checked.
   */
  private DriverFilterOrderReq(Builder builder) {
    this(builder.phone, builder.token, builder.lastFilter);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DriverFilterOrderReq)) return false;
    DriverFilterOrderReq o = (DriverFilterOrderReq) other;
    // Uses the base class's null-safe equals helper, so two messages with the same field null
    // compare equal.
    return equals(phone, o.phone)
        && equals(token, o.token)
        && equals(lastFilter, o.lastFilter);
  }

  @Override
  public int hashCode() {
    // hashCode is the base class's cache slot, where 0 means not yet computed; a message whose
    // real hash is 0 (for example, all three fields null) is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = phone != null ? phone.hashCode() : 0;
      result = result * 37 + (token != null ? token.hashCode() : 0);
      // Fields are mixed in declaration order with multiplier 37: for phone hash p, token hash t
      // and lastFilter hash f the result is (p*37 + t)*37 + f, and int overflow wraps silently.
      result = result * 37 + (lastFilter != null ? lastFilter.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<DriverFilterOrderReq, Builder> {
    public String phone;

    public String token;

    public LastFilter lastFilter;

    public Builder() {
    }

    /**
     * Copies a message's fields so that it can be changed and rebuilt; a null message leaves the
     * builder empty.
     */
    public Builder(DriverFilterOrderReq message) {
      super(message);
      if (message == null) return;
      this.phone = message.phone;
      this.token = message.token;
      this.lastFilter = message.lastFilter;
    }

    public Builder phone(String phone) {
      this.phone = phone;
      return this;
    }

    public Builder token(String token) {
      this.token = token;
      return this;
    }

    public Builder lastFilter(LastFilter lastFilter) {
      this.lastFilter = lastFilter;
      return this;
    }

    @Override
    public DriverFilterOrderReq build() {
      // All three fields are proto-required; if any is null, missingRequiredFields throws and
      // names only the absent fields, for example just "lastFilter" when phone and token are set.
      if (phone == null
          || token == null
          || lastFilter == null) {
        throw missingRequiredFields(phone, "phone", token, "token", lastFilter, "lastFilter");
      }
      return new DriverFilterOrderReq(this);
    }
  }

  /**
   * Nested record of the last filter, with its own adapter, equality, hash and builder.
   */
  public static final class LastFilter extends Message<LastFilter> {

    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<LastFilter> ADAPTER = ProtoAdapter.newMessageAdapter(LastFilter.class);

    public static final String DEFAULT_ORDER_ID = "";

    public static final Integer DEFAULT_FILTER_TYPE = 0;

    public static final ByteString DEFAULT_SEND_INFO = ByteString.EMPTY;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
        tag = 1
    )
    public final String order_id;

    /**
     * A required int32 held boxed, so that unset (null) stays distinct from 0.
     */
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.REQUIRED,
        tag = 2
    )
    public final Integer filter_type;

    /**
     * Optional bytes field with no label, so build() accepts it as null.
     */
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#BYTES",
        tag = 3
    )
    public final ByteString send_info;

    public LastFilter(String order_id, Integer filter_type, ByteString send_info) {
      this.order_id = order_id;
      this.filter_type = filter_type;
      this.send_info = send_info;
    }

    private LastFilter(Builder builder) {
      this(builder.order_id, builder.filter_type, builder.send_info);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof LastFilter)) return false;
      LastFilter o = (LastFilter) other;
      return equals(order_id, o.order_id)
          && equals(filter_type, o.filter_type)
          && equals(send_info, o.send_info);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = order_id != null ? order_id.hashCode() : 0;
        result = result * 37 + (filter_type != null ? filter_type.hashCode() : 0);
        result = result * 37 + (send_info != null ? send_info.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<LastFilter, Builder> {
      public String order_id;

      public Integer filter_type;

      public ByteString send_info;

      public Builder() {
      }

      public Builder(LastFilter message) {
        super(message);
        if (message == null) return;
        this.order_id = message.order_id;
        this.filter_type = message.filter_type;
        this.send_info = message.send_info;
      }

      public Builder order_id(String order_id) {
        this.order_id = order_id;
        return this;
      }

      public Builder filter_type(Integer filter_type) {
        this.filter_type = filter_type;
        return this;
      }

      public Builder send_info(ByteString send_info) {
        this.send_info = send_info;
        return this;
      }

      @Override
      public LastFilter build() {
        // Only order_id and filter_type are checked; send_info may stay null.
        if (order_id == null
            || filter_type == null) {
          throw missingRequiredFields(order_id, "order_id", filter_type, "filter_type");
        }
        return new LastFilter(this);
      }
    }
  }
}
