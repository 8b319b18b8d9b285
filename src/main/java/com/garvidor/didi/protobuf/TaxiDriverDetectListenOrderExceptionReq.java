/*
 * Holds a protobuf request of one int32 field, one uint64 field and eight string fields, tagged 1
 * to 10, as an immutable Wire message. The ADAPTER uses the @WireField annotations to encode and
 * decode it, and on decoding fills a Builder whose build() passes through the private constructor
 * into the public one. equals and hashCode cover the same ten fields, and hashCode caches its
 * result in the inherited hashCode field. Neither constructor applies the DEFAULT_ constants, so
 * unset fields stay null.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

public final class TaxiDriverDetectListenOrderExceptionReq extends Message<TaxiDriverDetectListenOrderExceptionReq> {

	/**
	 * Built by reflection over this class and its Builder: encoding reads the public final fields,
	 * and decoding sets the Builder fields of the same names. Renaming a field on one side only
	 * breaks that match.
	 */
	public static final ProtoAdapter<TaxiDriverDetectListenOrderExceptionReq> ADAPTER = ProtoAdapter
			.newMessageAdapter(TaxiDriverDetectListenOrderExceptionReq.class);

	private static final long serialVersionUID = 0L;

	/**
	 * Zero values for absent fields, never read by the constructors below, so a field left unset
	 * on the Builder is null rather than its default.
	 */
	public static final Integer DEFAULT_LISTENORDEREXCEPTIONTYPE = Integer.valueOf(0);
	public static final Long DEFAULT_ID = 0L;
	public static final String DEFAULT_VCODE = "";
	public static final String DEFAULT_TOKEN = "";
	public static final String DEFAULT_APPVERSION = "";
	public static final String DEFAULT_APPTYPE = "";
	public static final String DEFAULT_OS = "";
	public static final String DEFAULT_MODEL = "";
	public static final String DEFAULT_DID = "";
	public static final String DEFAULT_SIGNATURE = "";

	@WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 1)
	public final Integer listenOrderExceptionType;

	/**
	 * Sent as uint64 but held in a signed Long, so wire values above Long.MAX_VALUE appear
	 * negative here.
	 */
	@WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", tag = 2)
	public final Long id;

	@WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
	public final String vcode;

	@WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
	public final String token;

	@WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
	public final String appversion;

	@WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6)
	public final String apptype;

	@WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 7)
	public final String os;

	@WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 8)
	public final String model;

	@WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 9)
	public final String did;

	@WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 10)
	public final String signature;

	/**
	 * Stores each argument as given, nulls included; the parameter order follows tags 1 to 10.
	 */
	public TaxiDriverDetectListenOrderExceptionReq(Integer listenOrderExceptionType, Long id, String vcode,
			String token, String appversion, String apptype, String os, String model, String did, String signature) {
		this.listenOrderExceptionType = listenOrderExceptionType;
		this.id = id;
		this.vcode = vcode;
		this.token = token;
		this.appversion = appversion;
		this.apptype = apptype;
		this.os = os;
		this.model = model;
		this.did = did;
		this.signature = signature;
	}

	/**
	 * Reached only from Builder.build(). setBuilder hands the builder to the Message base class,
	 * and it has to follow this(...) because a constructor call must come first.
	 */
	private TaxiDriverDetectListenOrderExceptionReq(Builder builder) {
		this(builder.listenOrderExceptionType, builder.id, builder.vcode, builder.token, builder.appversion,
				builder.apptype, builder.os, builder.model, builder.did, builder.signature);
		super.setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof TaxiDriverDetectListenOrderExceptionReq))
			return false;
		TaxiDriverDetectListenOrderExceptionReq o = (TaxiDriverDetectListenOrderExceptionReq) other;
		// Compares the ten fields pairwise through the inherited two-argument equals, in tag
		// order, stopping at the first field that differs.
		return equals(listenOrderExceptionType, o.listenOrderExceptionType) && equals(id, o.id) && equals(vcode, o.vcode)
				&& equals(token, o.token) && equals(appversion, o.appversion) && equals(apptype, o.apptype)
				&& equals(os, o.os) && equals(model, o.model) && equals(did, o.did) && equals(signature, o.signature);
	}

	@Override
	public int hashCode() {
		// The inherited hashCode field holds the cached value, with 0 meaning not yet computed. A
		// message whose fields are all null hashes to 0 at every step, so it is recomputed on each
		// call.
		int result = hashCode;
		if (result == 0) {
			result = listenOrderExceptionType != null ? listenOrderExceptionType.hashCode() : 0;
			// Each step multiplies by 37 and adds the next field's hash, with null counting as 0
			// and int overflow wrapping silently. For example, listenOrderExceptionType 1 and id 2
			// give 1*37+2 = 39 before the vcode step.
			result = result * 37 + (id != null ? id.hashCode() : 0);
			result = result * 37 + (vcode != null ? vcode.hashCode() : 0);
			result = result * 37 + (token != null ? token.hashCode() : 0);
			result = result * 37 + (appversion != null ? appversion.hashCode() : 0);
			result = result * 37 + (apptype != null ? apptype.hashCode() : 0);
			result = result * 37 + (os != null ? os.hashCode() : 0);
			result = result * 37 + (model != null ? model.hashCode() : 0);
			result = result * 37 + (did != null ? did.hashCode() : 0);
			result = result * 37 + (signature != null ? signature.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	/**
	 * Mutable holder of the same ten fields with no synchronization. Each setter returns this so
	 * calls chain, and build() reads whatever values are current.
	 */
	public static final class Builder
			extends Message.Builder<TaxiDriverDetectListenOrderExceptionReq, Builder> {

		public Integer listenOrderExceptionType;

		public Long id;

		public String vcode;

		public String token;

		public String appversion;

		public String apptype;

		public String os;

		public String model;

		public String did;

		public String signature;

		public Builder() {
		}

		/**
		 * Seeds a builder from an existing message so some fields can be changed and rebuilt.
		 * super(message) must run first, and a null message leaves every field null.
		 */
		public Builder(TaxiDriverDetectListenOrderExceptionReq message) {
			super(message);
			if (message == null)
				return;
			this.listenOrderExceptionType = message.listenOrderExceptionType;
			this.id = message.id;
			this.vcode = message.vcode;
			this.token = message.token;
			this.appversion = message.appversion;
			this.apptype = message.apptype;
			this.os = message.os;
			this.model = message.model;
			this.did = message.did;
			this.signature = message.signature;
		}

		public Builder listenOrderExceptionType(Integer listenOrderExceptionType) {
			this.listenOrderExceptionType = listenOrderExceptionType;
			return this;
		}

		public Builder id(Long id) {
			this.id = id;
			return this;
		}

		public Builder vcode(String vcode) {
			this.vcode = vcode;
			return this;
		}

		public Builder token(String token) {
			this.token = token;
			return this;
		}

		public Builder appversion(String appversion) {
			this.appversion = appversion;
			return this;
		}

		public Builder apptype(String apptype) {
			this.apptype = apptype;
			return this;
		}

		public Builder os(String os) {
			this.os = os;
			return this;
		}

		public Builder model(String model) {
			this.model = model;
			return this;
		}

		public Builder did(String did) {
			this.did = did;
			return this;
		}

		public Builder signature(String signature) {
			this.signature = signature;
			return this;
		}

		@Override
		public TaxiDriverDetectListenOrderExceptionReq build() {
			return new TaxiDriverDetectListenOrderExceptionReq(this);
		}
	}
}
