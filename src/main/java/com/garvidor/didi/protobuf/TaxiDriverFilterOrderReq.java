/*
 * Holds a protobuf request of ten fields, tagged 1 to 10, including a bytes payload and a repeated
 * string list, as an immutable Wire message. The ADAPTER encodes and decodes it from the
 * @WireField annotations, and on decoding fills a Builder whose build() goes through the private
 * constructor into the public one. Only the repeated field is handled specially: immutableCopyOf
 * in the constructor, copyOf when seeding a Builder and canonicalizeList in its setter. equals and
 * hashCode cover all ten fields, and hashCode caches its result in the inherited hashCode field.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class TaxiDriverFilterOrderReq extends Message<TaxiDriverFilterOrderReq> {

	public static final ProtoAdapter<TaxiDriverFilterOrderReq> ADAPTER = ProtoAdapter
			.newMessageAdapter(TaxiDriverFilterOrderReq.class);

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_ORDER_ID = "";
	public static final Integer DEFAULT_FILTER_TYPE = Integer.valueOf(0);
	/**
	 * Neither constructor applies this or the other DEFAULT_ constants, so an unset send_info
	 * stays null rather than ByteString.EMPTY.
	 */
	public static final ByteString DEFAULT_SEND_INFO = ByteString.EMPTY;
	public static final String DEFAULT_PHONE = "";
	public static final String DEFAULT_TOKEN = "";
	public static final Integer DEFAULT_ASSIGNTYPE = Integer.valueOf(0);
	public static final Integer DEFAULT_IS_FASTCAR = Integer.valueOf(0);
	public static final String DEFAULT_PUSH_TOKEN = "";
	public static final Integer DEFAULT_HISTORY_NUM = Integer.valueOf(0);

	@WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
	public final String order_id;

	@WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 2)
	public final Integer filter_type;

	@WireField(adapter = "com.squareup.wire.ProtoAdapter#BYTES", tag = 3)
	public final ByteString send_info;

	/**
	 * With the REPEATED label each element is written as its own tag-4 entry, so an empty list
	 * writes nothing.
	 */
	@WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4, label = WireField.Label.REPEATED)
	public final List<String> sub_order_id;

	@WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
	public final String phone;

	@WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6)
	public final String token;

	@WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 7)
	public final Integer assignType;

	@WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 8)
	public final Integer is_fastcar;

	@WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 9)
	public final String push_token;

	@WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 10)
	public final Integer history_num;

	/**
	 * Only the repeated field goes through immutableCopyOf; the other nine arguments are stored as
	 * given, nulls included.
	 */
	public TaxiDriverFilterOrderReq(String order_id, Integer filter_type, ByteString send_info, List<String> subOrderId,
			String phone, String token, Integer assignType, Integer is_fastcar, String push_token,
			Integer history_num) {
		this.order_id = order_id;
		this.filter_type = filter_type;
		this.send_info = send_info;
		this.sub_order_id = immutableCopyOf(subOrderId);
		this.phone = phone;
		this.token = token;
		this.assignType = assignType;
		this.is_fastcar = is_fastcar;
		this.push_token = push_token;
		this.history_num = history_num;
	}

	/**
	 * Reached only from Builder.build(). setBuilder must follow this(...), since a constructor
	 * call has to come first.
	 */
	private TaxiDriverFilterOrderReq(Builder builder) {
		this(builder.order_id, builder.filter_type, builder.send_info, builder.sub_order_id, builder.phone,
				builder.token, builder.assignType, builder.is_fastcar, builder.push_token, builder.history_num);
		super.setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof TaxiDriverFilterOrderReq))
			return false;
		TaxiDriverFilterOrderReq o = (TaxiDriverFilterOrderReq) other;
		// Compares all ten fields in tag order through the inherited two-argument equals, with the
		// list compared as a whole, stopping at the first mismatch.
		return equals(order_id, o.order_id) && equals(filter_type, o.filter_type) && equals(send_info, o.send_info)
				&& equals(sub_order_id, o.sub_order_id) && equals(phone, o.phone) && equals(token, o.token)
				&& equals(assignType, o.assignType) && equals(is_fastcar, o.is_fastcar)
				&& equals(push_token, o.push_token) && equals(history_num, o.history_num);
	}

	@Override
	public int hashCode() {
		// 0 in the inherited cache field means not yet computed, so a message whose running value
		// ends at 0 is rehashed on every call.
		int result = hashCode;
		if (result == 0) {
			result = order_id != null ? order_id.hashCode() : 0;
			result = result * 37 + (filter_type != null ? filter_type.hashCode() : 0);
			result = result * 37 + (send_info != null ? send_info.hashCode() : 0);
			// A null list adds 1 here rather than 0, unlike every other field. With order_id,
			// filter_type and send_info null, the value goes from 0 to 0*37+1 = 1. An empty list
			// also hashes to 1 under List.hashCode, so null and empty lists hash alike.
			result = result * 37 + (sub_order_id != null ? sub_order_id.hashCode() : 1);
			result = result * 37 + (phone != null ? phone.hashCode() : 0);
			result = result * 37 + (token != null ? token.hashCode() : 0);
			result = result * 37 + (assignType != null ? assignType.hashCode() : 0);
			result = result * 37 + (is_fastcar != null ? is_fastcar.hashCode() : 0);
			result = result * 37 + (push_token != null ? push_token.hashCode() : 0);
			result = result * 37 + (history_num != null ? history_num.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	/**
	 * Mutable holder of the ten fields. Each setter returns this for chaining, and build() may be
	 * called again after further changes.
	 */
	public static final class Builder
			extends Message.Builder<TaxiDriverFilterOrderReq, Builder> {

		public String order_id;

		public Integer filter_type;

		public ByteString send_info;

		/**
		 * Starts as the empty list rather than null, so a Builder that never sets sub_order_id
		 * passes an empty list to the constructor.
		 */
		public List<String> sub_order_id = Collections.emptyList();

		public String phone;

		public String token;

		public Integer assignType;

		public Integer is_fastcar;

		public String push_token;

		public Integer history_num;

		public Builder() {
		}

		/**
		 * super(message) runs first. A null message leaves every field at its initial value, with
		 * sub_order_id still the empty list.
		 */
		public Builder(TaxiDriverFilterOrderReq message) {
			super(message);
			if (message == null)
				return;
			this.order_id = message.order_id;
			this.filter_type = message.filter_type;
			this.send_info = message.send_info;
			// Only the list goes through copyOf; every other field is assigned directly from the
			// message.
			this.sub_order_id = copyOf(message.sub_order_id);
			this.phone = message.phone;
			this.token = message.token;
			this.assignType = message.assignType;
			this.is_fastcar = message.is_fastcar;
			this.push_token = message.push_token;
			this.history_num = message.history_num;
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

		/**
		 * Replaces the whole list rather than appending to it, passing the argument through
		 * canonicalizeList before storing it.
		 */
		public Builder sub_order_id(List<String> sub_order_id) {
			this.sub_order_id = canonicalizeList(sub_order_id);
			return this;
		}

		public Builder phone(String phone) {
			this.phone = phone;
			return this;
		}

		public Builder token(String token) {
			this.token = token;
			return this;
		}

		public Builder assignType(Integer assignType) {
			this.assignType = assignType;
			return this;
		}

		public Builder is_fastcar(Integer is_fastcar) {
			this.is_fastcar = is_fastcar;
			return this;
		}

		public Builder push_token(String push_token) {
			this.push_token = push_token;
			return this;
		}

		public Builder history_num(Integer history_num) {
			this.history_num = history_num;
			return this;
		}

		@Override
		public TaxiDriverFilterOrderReq build() {
			return new TaxiDriverFilterOrderReq(this);
		}
	}
}
