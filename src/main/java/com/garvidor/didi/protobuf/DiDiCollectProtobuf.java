/*
 * Defines one protocol-buffer message, CollectSvrCoordinateReq, holding eighteen optional fields,
 * plus four enums whose constants map to wire numbers. Bytes enter through PARSER. Its private
 * constructor reads tags into fields and marks each field it sees as a bit in bitField0_. The
 * resulting immutable message writes itself back through writeTo, guided by the same bits. New
 * messages are assembled in the nested Builder, which keeps its own values and bits and copies
 * both into a fresh message in buildPartial. The outer static block builds a file descriptor from
 * serialized bytes plus one dependency, and every descriptor lookup and accessor table here reads
 * that shared static state.
 */
package com.garvidor.didi.protobuf;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * Holder class: it is final and has a private constructor, so it is never instantiated and only
 * carries the nested types and the static descriptor state they read.
 */
public final class DiDiCollectProtobuf {

	/**
	 * Private and empty so no instance of the holder can be created; every member is static.
	 */
	private DiDiCollectProtobuf() {
	}

	/**
	 * Accepts a registry but adds nothing to it, because no extension fields are declared beside
	 * these types.
	 */
	public static void registerAllExtensions(ExtensionRegistry registry) {
	}

	/**
	 * Protobuf enum {@code DidiPush.CollectSvrMessageType}
	 */
	public enum CollectSvrMessageType implements ProtocolMessageEnum {
		/**
		 * <code>kCollectSvrMessageTypeCollectSvrCoordinateReq = 1;</code>
		 */
		kCollectSvrMessageTypeCollectSvrCoordinateReq(0, 1);

		/**
		 * <code>kCollectSvrMessageTypeCollectSvrCoordinateReq = 1;</code>
		 */
		public static final int kCollectSvrMessageTypeCollectSvrCoordinateReq_VALUE = 1;

		/**
		 * Returns the wire number, which differs from the descriptor position kept in index. The
		 * only constant here was built with index 0 and value 1, so getNumber returns 1 while
		 * getValueDescriptor reads entry 0.
		 */
		public final int getNumber() {
			return value;
		}

		/**
		 * Maps a wire number back to a constant. Only 1 matches, so 0 or 2 returns null rather
		 * than throwing, and callers must check for null.
		 */
		public static CollectSvrMessageType valueOf(int value) {
			switch (value) {
				case 1:
					return kCollectSvrMessageTypeCollectSvrCoordinateReq;
				default:
					return null;
			}
		}

		/**
		 * Exposes the number-to-constant map that the protobuf runtime uses when it resolves enum
		 * numbers for this type generically.
		 */
		public static Internal.EnumLiteMap<CollectSvrMessageType> internalGetValueMap() {
			return internalValueMap;
		}

		/**
		 * Anonymous map that only delegates to valueOf(int), so it returns the same null for
		 * unknown numbers.
		 */
		private static Internal.EnumLiteMap<CollectSvrMessageType> internalValueMap = new Internal.EnumLiteMap<CollectSvrMessageType>() {
			public CollectSvrMessageType findValueByNumber(int number) {
				return CollectSvrMessageType.valueOf(number);
			}
		};

		/**
		 * Finds this constant's entry in the enum descriptor by its index field, its position
		 * among the declared values, not by its wire number.
		 */
		public final Descriptors.EnumValueDescriptor getValueDescriptor() {
			return getDescriptor().getValues().get(index);
		}

		/**
		 * Instance-level route to the same static enum descriptor, so code holding only a constant
		 * can reach type metadata.
		 */
		public final Descriptors.EnumDescriptor getDescriptorForType() {
			return getDescriptor();
		}

		/**
		 * Takes enum type 0 of the outer file descriptor. The position must match the order of
		 * enums in the serialized descriptor, or this enum would bind to another enum's
		 * descriptor. Calling the outer getDescriptor first triggers the outer class's static
		 * block if it has not yet run.
		 */
		public static final Descriptors.EnumDescriptor getDescriptor() {
			return com.garvidor.didi.protobuf.DiDiCollectProtobuf.getDescriptor().getEnumTypes().get(0);
		}

		/**
		 * Cached copy of values(), because values() returns a fresh array on each call;
		 * valueOf(desc) indexes into this copy.
		 */
		private static final CollectSvrMessageType[] VALUES = values();

		/**
		 * Converts a value descriptor back to a constant through its index. The identity check
		 * rejects a descriptor of any other enum type with IllegalArgumentException before VALUES
		 * is indexed, so a foreign index never selects a constant here.
		 */
		public static CollectSvrMessageType valueOf(Descriptors.EnumValueDescriptor desc) {
			if (desc.getType() != getDescriptor()) {
				throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
			}
			return VALUES[desc.getIndex()];
		}

		/**
		 * Position within the descriptor's value list; value below holds the number written on the
		 * wire.
		 */
		private final int index;
		private final int value;

		/**
		 * Runs once per constant with (index, value), so both fields stay fixed for the constant's
		 * lifetime.
		 */
		private CollectSvrMessageType(int index, int value) {
			this.index = index;
			this.value = value;
		}

		// @@protoc_insertion_point(enum_scope:DidiPush.CollectSvrMessageType)
	}

	/**
	 * Protobuf enum {@code DidiPush.GPSSource}
	 */
	public enum GPSSource implements ProtocolMessageEnum {
		/**
		 * <code>GPSSourceFromGPSModel = 0;</code>
		 */
		GPSSourceFromGPSModel(0, 0), /**
		 * <code>GPSSourceFromNetwork = 1;</code>
		 */
		GPSSourceFromNetwork(1, 1), /**
		 * <code>GPSSourceFromUnknown = 2;</code>
		 */
		GPSSourceFromUnknown(2, 2),;

		/**
		 * <code>GPSSourceFromGPSModel = 0;</code>
		 */
		public static final int GPSSourceFromGPSModel_VALUE = 0;
		/**
		 * <code>GPSSourceFromNetwork = 1;</code>
		 */
		public static final int GPSSourceFromNetwork_VALUE = 1;
		/**
		 * <code>GPSSourceFromUnknown = 2;</code>
		 */
		public static final int GPSSourceFromUnknown_VALUE = 2;

		/**
		 * For all three constants here the index and the wire number coincide (0, 1, 2), so
		 * getNumber and the descriptor position agree.
		 */
		public final int getNumber() {
			return value;
		}

		/**
		 * Numbers 0, 1 and 2 map to the three constants in declaration order; any other number,
		 * such as 3 or -1, returns null.
		 */
		public static GPSSource valueOf(int value) {
			switch (value) {
				case 0:
					return GPSSourceFromGPSModel;
				case 1:
					return GPSSourceFromNetwork;
				case 2:
					return GPSSourceFromUnknown;
				default:
					return null;
			}
		}

		public static Internal.EnumLiteMap<GPSSource> internalGetValueMap() {
			return internalValueMap;
		}

		/**
		 * Delegates to valueOf(int), so the runtime sees null for numbers outside 0 to 2.
		 */
		private static Internal.EnumLiteMap<GPSSource> internalValueMap = new Internal.EnumLiteMap<GPSSource>() {
			public GPSSource findValueByNumber(int number) {
				return GPSSource.valueOf(number);
			}
		};

		/**
		 * Indexes the descriptor's value list by position; because index equals value here,
		 * GPSSourceFromNetwork reads entry 1.
		 */
		public final Descriptors.EnumValueDescriptor getValueDescriptor() {
			return getDescriptor().getValues().get(index);
		}

		public final Descriptors.EnumDescriptor getDescriptorForType() {
			return getDescriptor();
		}

		public static final Descriptors.EnumDescriptor getDescriptor() {
			// Binds to the enum at position 1 of the file descriptor, the slot after
			// CollectSvrMessageType.
			return com.garvidor.didi.protobuf.DiDiCollectProtobuf.getDescriptor().getEnumTypes().get(1);
		}

		private static final GPSSource[] VALUES = values();

		/**
		 * Same identity check as the sibling enums: a descriptor from another enum type throws
		 * before VALUES is read.
		 */
		public static GPSSource valueOf(Descriptors.EnumValueDescriptor desc) {
			if (desc.getType() != getDescriptor()) {
				throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
			}
			return VALUES[desc.getIndex()];
		}

		private final int index;
		private final int value;

		private GPSSource(int index, int value) {
			this.index = index;
			this.value = value;
		}

		// @@protoc_insertion_point(enum_scope:DidiPush.GPSSource)
	}

	/**
	 * Protobuf enum {@code DidiPush.DriverCollectSvrCoordinateReqState}
	 */
	public enum DriverCollectSvrCoordinateReqState implements ProtocolMessageEnum {
		/**
		 * <code>DriverNotWorking = 0;</code>
		 */
		DriverNotWorking(0, 0), /**
		 * <code>DriverWorkingWithoutPassenger = 1;</code>
		 */
		DriverWorkingWithoutPassenger(1, 1), /**
		 * <code>DriverWorkingWithPassenger = 2;</code>
		 */
		DriverWorkingWithPassenger(2, 2),;

		/**
		 * <code>DriverNotWorking = 0;</code>
		 */
		public static final int DriverNotWorking_VALUE = 0;
		/**
		 * <code>DriverWorkingWithoutPassenger = 1;</code>
		 */
		public static final int DriverWorkingWithoutPassenger_VALUE = 1;
		/**
		 * <code>DriverWorkingWithPassenger = 2;</code>
		 */
		public static final int DriverWorkingWithPassenger_VALUE = 2;

		public final int getNumber() {
			return value;
		}

		/**
		 * Maps 0, 1 and 2 to the three constants in declaration order; numbers outside that range
		 * give null.
		 */
		public static DriverCollectSvrCoordinateReqState valueOf(int value) {
			switch (value) {
				case 0:
					return DriverNotWorking;
				case 1:
					return DriverWorkingWithoutPassenger;
				case 2:
					return DriverWorkingWithPassenger;
				default:
					return null;
			}
		}

		public static Internal.EnumLiteMap<DriverCollectSvrCoordinateReqState> internalGetValueMap() {
			return internalValueMap;
		}

		/**
		 * Shares valueOf(int)'s contract, including the null result for unknown numbers.
		 */
		private static Internal.EnumLiteMap<DriverCollectSvrCoordinateReqState> internalValueMap = new Internal.EnumLiteMap<DriverCollectSvrCoordinateReqState>() {
			public DriverCollectSvrCoordinateReqState findValueByNumber(int number) {
				return DriverCollectSvrCoordinateReqState.valueOf(number);
			}
		};

		public final Descriptors.EnumValueDescriptor getValueDescriptor() {
			return getDescriptor().getValues().get(index);
		}

		public final Descriptors.EnumDescriptor getDescriptorForType() {
			return getDescriptor();
		}

		public static final Descriptors.EnumDescriptor getDescriptor() {
			// Uses position 2 of the file's enum list; the four enums here occupy positions 0 to 3
			// in declaration order.
			return com.garvidor.didi.protobuf.DiDiCollectProtobuf.getDescriptor().getEnumTypes().get(2);
		}

		private static final DriverCollectSvrCoordinateReqState[] VALUES = values();

		public static DriverCollectSvrCoordinateReqState valueOf(Descriptors.EnumValueDescriptor desc) {
			if (desc.getType() != getDescriptor()) {
				throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
			}
			// Safe indexing rests on the check above: only this type's descriptors reach here, and
			// their indexes run 0 to 2.
			return VALUES[desc.getIndex()];
		}

		private final int index;
		private final int value;

		private DriverCollectSvrCoordinateReqState(int index, int value) {
			this.index = index;
			this.value = value;
		}

		// @@protoc_insertion_point(enum_scope:DidiPush.DriverCollectSvrCoordinateReqState)
	}

	/**
	 * Protobuf enum {@code DidiPush.PassengerState}
	 */
	public enum PassengerState implements ProtocolMessageEnum {
		/**
		 * <code>PassengerStateNormal = 0;</code>
		 */
		PassengerStateNormal(0, 0), /**
		 * <code>PassengerStateHasPaidOff = 1;</code>
		 */
		PassengerStateHasPaidOff(1, 1), /**
		 * <code>PassengerStateHasCommented = 2;</code>
		 */
		PassengerStateHasCommented(2, 2),;

		/**
		 * <code>PassengerStateNormal = 0;</code>
		 */
		public static final int PassengerStateNormal_VALUE = 0;
		/**
		 * <code>PassengerStateHasPaidOff = 1;</code>
		 */
		public static final int PassengerStateHasPaidOff_VALUE = 1;
		/**
		 * <code>PassengerStateHasCommented = 2;</code>
		 */
		public static final int PassengerStateHasCommented_VALUE = 2;

		public final int getNumber() {
			return value;
		}

		/**
		 * 0 to 2 map to the three constants; other numbers return null, the same contract as the
		 * sibling enums.
		 */
		public static PassengerState valueOf(int value) {
			switch (value) {
				case 0:
					return PassengerStateNormal;
				case 1:
					return PassengerStateHasPaidOff;
				case 2:
					return PassengerStateHasCommented;
				default:
					return null;
			}
		}

		public static Internal.EnumLiteMap<PassengerState> internalGetValueMap() {
			return internalValueMap;
		}

		/**
		 * Delegates to valueOf(int), so unknown numbers come back as null.
		 */
		private static Internal.EnumLiteMap<PassengerState> internalValueMap = new Internal.EnumLiteMap<PassengerState>() {
			public PassengerState findValueByNumber(int number) {
				return PassengerState.valueOf(number);
			}
		};

		public final Descriptors.EnumValueDescriptor getValueDescriptor() {
			return getDescriptor().getValues().get(index);
		}

		public final Descriptors.EnumDescriptor getDescriptorForType() {
			return getDescriptor();
		}

		public static final Descriptors.EnumDescriptor getDescriptor() {
			// Last of the four enum positions, index 3 of the file descriptor's enum list.
			return com.garvidor.didi.protobuf.DiDiCollectProtobuf.getDescriptor().getEnumTypes().get(3);
		}

		private static final PassengerState[] VALUES = values();

		public static PassengerState valueOf(Descriptors.EnumValueDescriptor desc) {
			if (desc.getType() != getDescriptor()) {
				throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
			}
			return VALUES[desc.getIndex()];
		}

		private final int index;
		private final int value;

		private PassengerState(int index, int value) {
			this.index = index;
			this.value = value;
		}

		// @@protoc_insertion_point(enum_scope:DidiPush.PassengerState)
	}

	/**
	 * Read-only view implemented by both CollectSvrCoordinateReq and its Builder, so code that
	 * only reads can accept either one. Each field pairs a has method, which reports presence,
	 * with a getter that returns the field's default when the field is absent.
	 */
	public interface CollectSvrCoordinateReqOrBuilder
			extends
			// @@protoc_insertion_point(interface_extends:DidiPush.CollectSvrCoordinateReq)
			com.google.protobuf.MessageOrBuilder {

		/**
		 * <pre>
		 * 用户号码
		 * </pre>
		 *
		 * <code>optional string phone = 1;</code>
		 */
		boolean hasPhone();

		/**
		 * <pre>
		 * 用户号码
		 * </pre>
		 *
		 * <code>optional string phone = 1;</code>
		 */
		java.lang.String getPhone();

		/**
		 * <pre>
		 * 用户号码
		 * </pre>
		 *
		 * <code>optional string phone = 1;</code>
		 */
		com.google.protobuf.ByteString getPhoneBytes();

		/**
		 * <pre>
		 * 经度
		 * </pre>
		 *
		 * <code>optional double lng = 2;</code>
		 */
		boolean hasLng();

		/**
		 * <pre>
		 * 经度
		 * </pre>
		 *
		 * <code>optional double lng = 2;</code>
		 */
		double getLng();

		/**
		 * <pre>
		 * 纬度
		 * </pre>
		 *
		 * <code>optional double lat = 3;</code>
		 */
		boolean hasLat();

		/**
		 * <pre>
		 * 纬度
		 * </pre>
		 *
		 * <code>optional double lat = 3;</code>
		 */
		double getLat();

		/**
		 * <pre>
		 * 坐标系类型
		 * </pre>
		 *
		 * <code>optional .DidiPush.CoordinateType type = 4;</code>
		 */
		boolean hasType();

		/**
		 * <pre>
		 * 坐标系类型
		 * </pre>
		 *
		 * <code>optional .DidiPush.CoordinateType type = 4;</code>
		 */
		com.garvidor.didi.protobuf.CoordinateType getType();

		/**
		 * <pre>
		 * 定位精度
		 * </pre>
		 *
		 * <code>optional double accuracy = 5;</code>
		 */
		boolean hasAccuracy();

		/**
		 * <pre>
		 * 定位精度
		 * </pre>
		 *
		 * <code>optional double accuracy = 5;</code>
		 */
		double getAccuracy();

		/**
		 * <pre>
		 * 移动方向
		 * </pre>
		 *
		 * <code>optional double direction = 6;</code>
		 */
		boolean hasDirection();

		/**
		 * <pre>
		 * 移动方向
		 * </pre>
		 *
		 * <code>optional double direction = 6;</code>
		 */
		double getDirection();

		/**
		 * <pre>
		 * 当前速度
		 * </pre>
		 *
		 * <code>optional double speed = 7;</code>
		 */
		boolean hasSpeed();

		/**
		 * <pre>
		 * 当前速度
		 * </pre>
		 *
		 * <code>optional double speed = 7;</code>
		 */
		double getSpeed();

		/**
		 * <pre>
		 * 加速度X y z
		 * </pre>
		 *
		 * <code>optional float acceleratedSpeedX = 8;</code>
		 */
		boolean hasAcceleratedSpeedX();

		/**
		 * <pre>
		 * 加速度X y z
		 * </pre>
		 *
		 * <code>optional float acceleratedSpeedX = 8;</code>
		 */
		float getAcceleratedSpeedX();

		/**
		 * <code>optional float acceleratedSpeedY = 9;</code>
		 */
		boolean hasAcceleratedSpeedY();

		/**
		 * <code>optional float acceleratedSpeedY = 9;</code>
		 */
		float getAcceleratedSpeedY();

		/**
		 * <code>optional float acceleratedSpeedZ = 10;</code>
		 */
		boolean hasAcceleratedSpeedZ();

		/**
		 * <code>optional float acceleratedSpeedZ = 10;</code>
		 */
		float getAcceleratedSpeedZ();

		/**
		 * <pre>
		 * 安装角度 yaw roll pitch
		 * </pre>
		 *
		 * <code>optional float includedAngleYaw = 11;</code>
		 */
		boolean hasIncludedAngleYaw();

		/**
		 * <pre>
		 * 安装角度 yaw roll pitch
		 * </pre>
		 *
		 * <code>optional float includedAngleYaw = 11;</code>
		 */
		float getIncludedAngleYaw();

		/**
		 * <code>optional float includedAngleRoll = 12;</code>
		 */
		boolean hasIncludedAngleRoll();

		/**
		 * <code>optional float includedAngleRoll = 12;</code>
		 */
		float getIncludedAngleRoll();

		/**
		 * <code>optional float includedAnglePitch = 13;</code>
		 */
		boolean hasIncludedAnglePitch();

		/**
		 * <code>optional float includedAnglePitch = 13;</code>
		 */
		float getIncludedAnglePitch();

		/**
		 * <code>optional bool pull_peer = 14;</code>
		 */
		boolean hasPullPeer();

		/**
		 * <code>optional bool pull_peer = 14;</code>
		 */
		boolean getPullPeer();

		/**
		 * <pre>
		 * 上次GPS经度
		 * </pre>
		 *
		 * <code>optional double pre_lng = 15;</code>
		 */
		boolean hasPreLng();

		/**
		 * <pre>
		 * 上次GPS经度
		 * </pre>
		 *
		 * <code>optional double pre_lng = 15;</code>
		 */
		double getPreLng();

		/**
		 * <pre>
		 * 上次GPS纬度
		 * </pre>
		 *
		 * <code>optional double pre_lat = 16;</code>
		 */
		boolean hasPreLat();

		/**
		 * <pre>
		 * 上次GPS纬度
		 * </pre>
		 *
		 * <code>optional double pre_lat = 16;</code>
		 */
		double getPreLat();

		/**
		 * <pre>
		 * 上报点状态信息
		 * </pre>
		 *
		 * <code>optional uint32 state = 17;</code>
		 */
		boolean hasState();

		/**
		 * <pre>
		 * 上报点状态信息
		 * </pre>
		 *
		 * <code>optional uint32 state = 17;</code>
		 */
		int getState();

		/**
		 * <pre>
		 * GPS来源(地位模块、网络)
		 * </pre>
		 *
		 * <code>optional uint32 gps_source = 18;</code>
		 */
		boolean hasGpsSource();

		/**
		 * <pre>
		 * GPS来源(地位模块、网络)
		 * </pre>
		 *
		 * <code>optional uint32 gps_source = 18;</code>
		 */
		int getGpsSource();
	}

	/**
	 * Protobuf type {@code DidiPush.CollectSvrCoordinateReq}
	 */
	public static final class CollectSvrCoordinateReq extends com.google.protobuf.GeneratedMessage implements
			// @@protoc_insertion_point(message_implements:DidiPush.CollectSvrCoordinateReq)
			CollectSvrCoordinateReqOrBuilder {
		// Use CollectSvrCoordinateReq.newBuilder() to construct.
		private CollectSvrCoordinateReq(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
			// Takes the builder's unknown fields directly; buildPartial fills in every value and
			// the presence bits after this constructor returns.
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		/**
		 * Used only for the default instance. No builder is involved, unknown fields are the empty
		 * set, and the static block calls initFields afterwards to set the defaults.
		 */
		private CollectSvrCoordinateReq(boolean noInit) {
			this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance();
		}

		/**
		 * Shared message with every presence bit clear; Builder.mergeFrom compares against it by
		 * identity and skips merging it.
		 */
		private static final CollectSvrCoordinateReq defaultInstance;

		public static CollectSvrCoordinateReq getDefaultInstance() {
			return defaultInstance;
		}

		public CollectSvrCoordinateReq getDefaultInstanceForType() {
			return defaultInstance;
		}

		/**
		 * Holds wire fields whose tags this type does not handle, plus enum numbers it cannot map.
		 * They are written after the known fields, so a parse-and-rewrite keeps them.
		 */
		private final com.google.protobuf.UnknownFieldSet unknownFields;

		public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		/**
		 * Parses one message from the stream. It sets defaults first, then loops over tags until
		 * end of input or an end-group tag. Each known field is filled and its presence bit is
		 * set; everything else goes to a local unknown-field builder that is attached in finally.
		 */
		private CollectSvrCoordinateReq(com.google.protobuf.CodedInputStream input,
		                                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws com.google.protobuf.InvalidProtocolBufferException {
			// Sets every field to its default before reading, so a field absent from the input
			// still reads as an empty string, zero, false or BD_09.
			initFields();
			com.google.protobuf.UnknownFieldSet.Builder unknownFields = com.google.protobuf.UnknownFieldSet.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					// A tag packs field number and wire type as (number << 3) | type. For example,
					// tag 10 is field 1 with type 2 (length-delimited), and tag 17 is field 2 with
					// type 1 (fixed 64-bit).
					int tag = input.readTag();
					switch (tag) {
						// readTag returns 0 at end of input, which ends the loop normally.
						case 0:{
							done = true;
							break;
						}
						// Tags not matched below are kept in unknownFields, and parseUnknownField
						// returns false on an end-group tag, which also stops the loop. Placing
						// the default label before the cases does not change which case matches in
						// Java.
						default: {
							if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
								done = true;
							}
							break;
						}
						// Stores the raw bytes rather than a String; getPhone decodes them lazily
						// on first access.
						case 10: {
							bitField0_ |= 0x00000001;
							phone_ = input.readBytes();
							break;
						}
						// 17 = (2 << 3) | 1, a fixed 64-bit double for field 2. Cases 25, 41, 49,
						// 57, 121 and 129 follow the same pattern for fields 3, 5, 6, 7, 15 and
						// 16.
						case 17: {
							bitField0_ |= 0x00000002;
							lng_ = input.readDouble();
							break;
						}
						case 25: {
							bitField0_ |= 0x00000004;
							lat_ = input.readDouble();
							break;
						}
						// 32 = (4 << 3) | 0, a varint holding the enum number for field 4.
						case 32: {
							int rawValue = input.readEnum();
							com.garvidor.didi.protobuf.CoordinateType value = com.garvidor.didi.protobuf.CoordinateType.valueOf(rawValue);
							// A number that CoordinateType.valueOf cannot map is not dropped. It
							// is stored as a varint under field 4 in unknownFields, the presence
							// bit stays clear and type_ keeps its default. As a result hasType()
							// is false, but rewriting the message still emits the number.
							if (value == null) {
								unknownFields.mergeVarintField(4, rawValue);
							} else {
								bitField0_ |= 0x00000008;
								type_ = value;
							}
							break;
						}
						case 41: {
							bitField0_ |= 0x00000010;
							accuracy_ = input.readDouble();
							break;
						}
						case 49: {
							bitField0_ |= 0x00000020;
							direction_ = input.readDouble();
							break;
						}
						case 57: {
							bitField0_ |= 0x00000040;
							speed_ = input.readDouble();
							break;
						}
						// 69 = (8 << 3) | 5, a fixed 32-bit float; fields 9 to 13 use tags 77, 85,
						// 93, 101 and 109 in the same way.
						case 69: {
							bitField0_ |= 0x00000080;
							acceleratedSpeedX_ = input.readFloat();
							break;
						}
						case 77: {
							bitField0_ |= 0x00000100;
							acceleratedSpeedY_ = input.readFloat();
							break;
						}
						case 85: {
							bitField0_ |= 0x00000200;
							acceleratedSpeedZ_ = input.readFloat();
							break;
						}
						case 93: {
							bitField0_ |= 0x00000400;
							includedAngleYaw_ = input.readFloat();
							break;
						}
						case 101: {
							bitField0_ |= 0x00000800;
							includedAngleRoll_ = input.readFloat();
							break;
						}
						case 109: {
							bitField0_ |= 0x00001000;
							includedAnglePitch_ = input.readFloat();
							break;
						}
						// 112 = (14 << 3) | 0; the bool arrives as a varint, where any nonzero
						// value reads as true.
						case 112: {
							bitField0_ |= 0x00002000;
							pullPeer_ = input.readBool();
							break;
						}
						case 121: {
							bitField0_ |= 0x00004000;
							preLng_ = input.readDouble();
							break;
						}
						// Field 16 gives tag (16 << 3) | 1 = 129, which no longer fits in one
						// varint byte; readTag decodes both bytes, so only the case label differs.
						case 129: {
							bitField0_ |= 0x00008000;
							preLat_ = input.readDouble();
							break;
						}
						// Tags 136 and 144 are varints for fields 17 and 18. readUInt32 keeps the
						// unsigned value in a Java int, so numbers above 2147483647 read back as
						// negative.
						case 136: {
							bitField0_ |= 0x00010000;
							state_ = input.readUInt32();
							break;
						}
						case 144: {
							bitField0_ |= 0x00020000;
							gpsSource_ = input.readUInt32();
							break;
						}
					}
				}
			} catch (com.google.protobuf.InvalidProtocolBufferException e) {
				// Attaches the partly filled message to the exception, so Builder.mergeFrom can
				// still merge what was read before the failure.
				throw e.setUnfinishedMessage(this);
			} catch (java.io.IOException e) {
				// Other I/O errors are wrapped in InvalidProtocolBufferException with the same
				// partial message attached, so callers handle one exception type.
				throw new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				// Runs on success and on failure alike, so even the partial message carried by an
				// exception holds the unknown fields gathered so far.
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}

		/**
		 * Reading this outer static field triggers the outer class's static block if needed, so
		 * the assigner has stored the descriptor by the time it is returned.
		 */
		public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
			return com.garvidor.didi.protobuf.DiDiCollectProtobuf.internal_static_DidiPush_CollectSvrCoordinateReq_descriptor;
		}

		/**
		 * Reflection table for this message. ensureFieldAccessorsInitialized binds the accessors
		 * of this class and Builder by name on first use, and later calls reuse them.
		 */
		protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
			return com.garvidor.didi.protobuf.DiDiCollectProtobuf.internal_static_DidiPush_CollectSvrCoordinateReq_fieldAccessorTable.ensureFieldAccessorsInitialized(CollectSvrCoordinateReq.class,
					Builder.class);
		}

		/**
		 * Backs every parseFrom overload. parsePartialFrom runs the stream constructor, and the
		 * inherited parse methods then check isInitialized, which always passes for this type.
		 */
		public static com.google.protobuf.Parser<CollectSvrCoordinateReq> PARSER = new com.google.protobuf.AbstractParser<CollectSvrCoordinateReq>() {
			public CollectSvrCoordinateReq parsePartialFrom(com.google.protobuf.CodedInputStream input,
			                                                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
					throws com.google.protobuf.InvalidProtocolBufferException {
				return new CollectSvrCoordinateReq(input, extensionRegistry);
			}
		};

		@java.lang.Override
		public com.google.protobuf.Parser<CollectSvrCoordinateReq> getParserForType() {
			return PARSER;
		}

		/**
		 * One bit per field, with field n at bit n-1: phone is 0x00000001 and gps_source is
		 * 0x00020000 (1 << 17). A bit is set only when a field was read or built with a value,
		 * which lets has methods tell "absent" from "present with the default".
		 */
		private int bitField0_;
		public static final int PHONE_FIELD_NUMBER = 1;
		/**
		 * Holds either a String or a ByteString; getPhone and getPhoneBytes swap it to whichever
		 * form they produce.
		 */
		private java.lang.Object phone_;

		/**
		 * <pre>
		 * 用户号码
		 * </pre>
		 *
		 * <code>optional string phone = 1;</code>
		 */
		public boolean hasPhone() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}

		/**
		 * <pre>
		 * 用户号码
		 * </pre>
		 *
		 * <code>optional string phone = 1;</code>
		 */
		public java.lang.String getPhone() {
			// If phone_ still holds bytes, they are decoded as UTF-8. The decoded String replaces
			// the bytes only when they are valid UTF-8, so invalid input keeps its exact bytes for
			// getPhoneBytes and reserialization and is decoded again on each call.
			java.lang.Object ref = phone_;
			if (ref instanceof java.lang.String) {
				return (java.lang.String) ref;
			} else {
				com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
				java.lang.String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					phone_ = s;
				}
				return s;
			}
		}

		/**
		 * <pre>
		 * 用户号码
		 * </pre>
		 *
		 * <code>optional string phone = 1;</code>
		 */
		public com.google.protobuf.ByteString getPhoneBytes() {
			// Encodes a held String to UTF-8 once and caches the ByteString, so writeTo and
			// getSerializedSize, which both call this, do not encode it again.
			java.lang.Object ref = phone_;
			if (ref instanceof java.lang.String) {
				com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((java.lang.String) ref);
				phone_ = b;
				return b;
			} else {
				return (com.google.protobuf.ByteString) ref;
			}
		}

		public static final int LNG_FIELD_NUMBER = 2;
		private double lng_;

		/**
		 * <pre>
		 * 经度
		 * </pre>
		 *
		 * <code>optional double lng = 2;</code>
		 */
		public boolean hasLng() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}

		/**
		 * <pre>
		 * 经度
		 * </pre>
		 *
		 * <code>optional double lng = 2;</code>
		 */
		public double getLng() {
			// Returns 0 when absent; hasLng() tells an absent longitude from a real 0.
			return lng_;
		}

		public static final int LAT_FIELD_NUMBER = 3;
		private double lat_;

		/**
		 * <pre>
		 * 纬度
		 * </pre>
		 *
		 * <code>optional double lat = 3;</code>
		 */
		public boolean hasLat() {
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}

		/**
		 * <pre>
		 * 纬度
		 * </pre>
		 *
		 * <code>optional double lat = 3;</code>
		 */
		public double getLat() {
			return lat_;
		}

		public static final int TYPE_FIELD_NUMBER = 4;
		/**
		 * Enum-typed field that initFields sets to BD_09, even while hasType() is false.
		 */
		private com.garvidor.didi.protobuf.CoordinateType type_;

		/**
		 * <pre>
		 * 坐标系类型
		 * </pre>
		 *
		 * <code>optional .DidiPush.CoordinateType type = 4;</code>
		 */
		public boolean hasType() {
			return ((bitField0_ & 0x00000008) == 0x00000008);
		}

		/**
		 * <pre>
		 * 坐标系类型
		 * </pre>
		 *
		 * <code>optional .DidiPush.CoordinateType type = 4;</code>
		 */
		public com.garvidor.didi.protobuf.CoordinateType getType() {
			// Returns BD_09 when the field was absent or held a number the parser could not map,
			// so hasType() is the only way to tell those cases from a real BD_09.
			return type_;
		}

		public static final int ACCURACY_FIELD_NUMBER = 5;
		private double accuracy_;

		/**
		 * <pre>
		 * 定位精度
		 * </pre>
		 *
		 * <code>optional double accuracy = 5;</code>
		 */
		public boolean hasAccuracy() {
			return ((bitField0_ & 0x00000010) == 0x00000010);
		}

		/**
		 * <pre>
		 * 定位精度
		 * </pre>
		 *
		 * <code>optional double accuracy = 5;</code>
		 */
		public double getAccuracy() {
			return accuracy_;
		}

		public static final int DIRECTION_FIELD_NUMBER = 6;
		private double direction_;

		/**
		 * <pre>
		 * 移动方向
		 * </pre>
		 *
		 * <code>optional double direction = 6;</code>
		 */
		public boolean hasDirection() {
			return ((bitField0_ & 0x00000020) == 0x00000020);
		}

		/**
		 * <pre>
		 * 移动方向
		 * </pre>
		 *
		 * <code>optional double direction = 6;</code>
		 */
		public double getDirection() {
			return direction_;
		}

		public static final int SPEED_FIELD_NUMBER = 7;
		private double speed_;

		/**
		 * <pre>
		 * 当前速度
		 * </pre>
		 *
		 * <code>optional double speed = 7;</code>
		 */
		public boolean hasSpeed() {
			return ((bitField0_ & 0x00000040) == 0x00000040);
		}

		/**
		 * <pre>
		 * 当前速度
		 * </pre>
		 *
		 * <code>optional double speed = 7;</code>
		 */
		public double getSpeed() {
			return speed_;
		}

		public static final int ACCELERATEDSPEEDX_FIELD_NUMBER = 8;
		private float acceleratedSpeedX_;

		/**
		 * <pre>
		 * 加速度X y z
		 * </pre>
		 *
		 * <code>optional float acceleratedSpeedX = 8;</code>
		 */
		public boolean hasAcceleratedSpeedX() {
			return ((bitField0_ & 0x00000080) == 0x00000080);
		}

		/**
		 * <pre>
		 * 加速度X y z
		 * </pre>
		 *
		 * <code>optional float acceleratedSpeedX = 8;</code>
		 */
		public float getAcceleratedSpeedX() {
			return acceleratedSpeedX_;
		}

		public static final int ACCELERATEDSPEEDY_FIELD_NUMBER = 9;
		private float acceleratedSpeedY_;

		/**
		 * <code>optional float acceleratedSpeedY = 9;</code>
		 */
		public boolean hasAcceleratedSpeedY() {
			return ((bitField0_ & 0x00000100) == 0x00000100);
		}

		/**
		 * <code>optional float acceleratedSpeedY = 9;</code>
		 */
		public float getAcceleratedSpeedY() {
			return acceleratedSpeedY_;
		}

		public static final int ACCELERATEDSPEEDZ_FIELD_NUMBER = 10;
		private float acceleratedSpeedZ_;

		/**
		 * <code>optional float acceleratedSpeedZ = 10;</code>
		 */
		public boolean hasAcceleratedSpeedZ() {
			return ((bitField0_ & 0x00000200) == 0x00000200);
		}

		/**
		 * <code>optional float acceleratedSpeedZ = 10;</code>
		 */
		public float getAcceleratedSpeedZ() {
			return acceleratedSpeedZ_;
		}

		public static final int INCLUDEDANGLEYAW_FIELD_NUMBER = 11;
		private float includedAngleYaw_;

		/**
		 * <pre>
		 * 安装角度 yaw roll pitch
		 * </pre>
		 *
		 * <code>optional float includedAngleYaw = 11;</code>
		 */
		public boolean hasIncludedAngleYaw() {
			return ((bitField0_ & 0x00000400) == 0x00000400);
		}

		/**
		 * <pre>
		 * 安装角度 yaw roll pitch
		 * </pre>
		 *
		 * <code>optional float includedAngleYaw = 11;</code>
		 */
		public float getIncludedAngleYaw() {
			return includedAngleYaw_;
		}

		public static final int INCLUDEDANGLEROLL_FIELD_NUMBER = 12;
		private float includedAngleRoll_;

		/**
		 * <code>optional float includedAngleRoll = 12;</code>
		 */
		public boolean hasIncludedAngleRoll() {
			return ((bitField0_ & 0x00000800) == 0x00000800);
		}

		/**
		 * <code>optional float includedAngleRoll = 12;</code>
		 */
		public float getIncludedAngleRoll() {
			return includedAngleRoll_;
		}

		public static final int INCLUDEDANGLEPITCH_FIELD_NUMBER = 13;
		private float includedAnglePitch_;

		/**
		 * <code>optional float includedAnglePitch = 13;</code>
		 */
		public boolean hasIncludedAnglePitch() {
			return ((bitField0_ & 0x00001000) == 0x00001000);
		}

		/**
		 * <code>optional float includedAnglePitch = 13;</code>
		 */
		public float getIncludedAnglePitch() {
			return includedAnglePitch_;
		}

		public static final int PULL_PEER_FIELD_NUMBER = 14;
		private boolean pullPeer_;

		/**
		 * <code>optional bool pull_peer = 14;</code>
		 */
		public boolean hasPullPeer() {
			return ((bitField0_ & 0x00002000) == 0x00002000);
		}

		/**
		 * <code>optional bool pull_peer = 14;</code>
		 */
		public boolean getPullPeer() {
			// Returns false both when absent and when sent as false; hasPullPeer() separates the
			// two.
			return pullPeer_;
		}

		public static final int PRE_LNG_FIELD_NUMBER = 15;
		private double preLng_;

		/**
		 * <pre>
		 * 上次GPS经度
		 * </pre>
		 *
		 * <code>optional double pre_lng = 15;</code>
		 */
		public boolean hasPreLng() {
			return ((bitField0_ & 0x00004000) == 0x00004000);
		}

		/**
		 * <pre>
		 * 上次GPS经度
		 * </pre>
		 *
		 * <code>optional double pre_lng = 15;</code>
		 */
		public double getPreLng() {
			return preLng_;
		}

		public static final int PRE_LAT_FIELD_NUMBER = 16;
		private double preLat_;

		/**
		 * <pre>
		 * 上次GPS纬度
		 * </pre>
		 *
		 * <code>optional double pre_lat = 16;</code>
		 */
		public boolean hasPreLat() {
			return ((bitField0_ & 0x00008000) == 0x00008000);
		}

		/**
		 * <pre>
		 * 上次GPS纬度
		 * </pre>
		 *
		 * <code>optional double pre_lat = 16;</code>
		 */
		public double getPreLat() {
			return preLat_;
		}

		public static final int STATE_FIELD_NUMBER = 17;
		/**
		 * An unsigned 32-bit value kept in a signed int. Large values appear negative in Java, but
		 * writeUInt32 writes them back unchanged.
		 */
		private int state_;

		/**
		 * <pre>
		 * 上报点状态信息
		 * </pre>
		 *
		 * <code>optional uint32 state = 17;</code>
		 */
		public boolean hasState() {
			return ((bitField0_ & 0x00010000) == 0x00010000);
		}

		/**
		 * <pre>
		 * 上报点状态信息
		 * </pre>
		 *
		 * <code>optional uint32 state = 17;</code>
		 */
		public int getState() {
			return state_;
		}

		public static final int GPS_SOURCE_FIELD_NUMBER = 18;
		/**
		 * Stored as a plain int rather than a GPSSource constant; GPSSource.valueOf(int) turns 0,
		 * 1 or 2 into a constant and returns null for any other number.
		 */
		private int gpsSource_;

		/**
		 * <pre>
		 * GPS来源(地位模块、网络)
		 * </pre>
		 *
		 * <code>optional uint32 gps_source = 18;</code>
		 */
		public boolean hasGpsSource() {
			return ((bitField0_ & 0x00020000) == 0x00020000);
		}

		/**
		 * <pre>
		 * GPS来源(地位模块、网络)
		 * </pre>
		 *
		 * <code>optional uint32 gps_source = 18;</code>
		 */
		public int getGpsSource() {
			return gpsSource_;
		}

		/**
		 * Defaults used by the parsing constructor and the default instance: an empty phone, zero
		 * numbers, a false flag and BD_09 for type. It leaves bitField0_ untouched, so every has
		 * method still reports false.
		 */
		private void initFields() {
			phone_ = "";
			lng_ = 0D;
			lat_ = 0D;
			type_ = com.garvidor.didi.protobuf.CoordinateType.BD_09;
			accuracy_ = 0D;
			direction_ = 0D;
			speed_ = 0D;
			acceleratedSpeedX_ = 0F;
			acceleratedSpeedY_ = 0F;
			acceleratedSpeedZ_ = 0F;
			includedAngleYaw_ = 0F;
			includedAngleRoll_ = 0F;
			includedAnglePitch_ = 0F;
			pullPeer_ = false;
			preLng_ = 0D;
			preLat_ = 0D;
			state_ = 0;
			gpsSource_ = 0;
		}

		/**
		 * Cache for isInitialized: -1 means not yet checked, and after the first call it holds 1.
		 */
		private byte memoizedIsInitialized = -1;

		/**
		 * This message declares no required fields, so the first call caches 1 and the answer is
		 * always true.
		 */
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1) {
				return isInitialized == 1;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		/**
		 * Writes only fields whose presence bit is set, in field-number order, then appends the
		 * unknown fields. A field that holds its default but is marked present is still written.
		 */
		public void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
			// Computes and memoizes the size before any bytes are emitted; the returned value is
			// not used here.
			getSerializedSize();
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeBytes(1, getPhoneBytes());
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeDouble(2, lng_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				output.writeDouble(3, lat_);
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				// Writes the enum's wire number from getNumber, not its ordinal.
				output.writeEnum(4, type_.getNumber());
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				output.writeDouble(5, accuracy_);
			}
			if (((bitField0_ & 0x00000020) == 0x00000020)) {
				output.writeDouble(6, direction_);
			}
			if (((bitField0_ & 0x00000040) == 0x00000040)) {
				output.writeDouble(7, speed_);
			}
			if (((bitField0_ & 0x00000080) == 0x00000080)) {
				output.writeFloat(8, acceleratedSpeedX_);
			}
			if (((bitField0_ & 0x00000100) == 0x00000100)) {
				output.writeFloat(9, acceleratedSpeedY_);
			}
			if (((bitField0_ & 0x00000200) == 0x00000200)) {
				output.writeFloat(10, acceleratedSpeedZ_);
			}
			if (((bitField0_ & 0x00000400) == 0x00000400)) {
				output.writeFloat(11, includedAngleYaw_);
			}
			if (((bitField0_ & 0x00000800) == 0x00000800)) {
				output.writeFloat(12, includedAngleRoll_);
			}
			if (((bitField0_ & 0x00001000) == 0x00001000)) {
				output.writeFloat(13, includedAnglePitch_);
			}
			if (((bitField0_ & 0x00002000) == 0x00002000)) {
				output.writeBool(14, pullPeer_);
			}
			if (((bitField0_ & 0x00004000) == 0x00004000)) {
				output.writeDouble(15, preLng_);
			}
			if (((bitField0_ & 0x00008000) == 0x00008000)) {
				output.writeDouble(16, preLat_);
			}
			if (((bitField0_ & 0x00010000) == 0x00010000)) {
				output.writeUInt32(17, state_);
			}
			if (((bitField0_ & 0x00020000) == 0x00020000)) {
				output.writeUInt32(18, gpsSource_);
			}
			// Unknown fields, including enum numbers the parser could not map, follow all known
			// fields.
			getUnknownFields().writeTo(output);
		}

		/**
		 * -1 marks "not computed". Because the message is immutable, the first computed size stays
		 * valid.
		 */
		private int memoizedSerializedSize = -1;

		/**
		 * Sums tag plus payload for each present field. With only lng and pullPeer present, lng
		 * costs 9 bytes (1 tag byte + 8) and pullPeer costs 2 (1 + 1), for a total of 11 plus the
		 * unknown-field size.
		 */
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				// A bytes field costs tag + length varint + payload, so a phone of "abc" costs 1 +
				// 1 + 3 = 5 bytes.
				size += com.google.protobuf.CodedOutputStream.computeBytesSize(1, getPhoneBytes());
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += com.google.protobuf.CodedOutputStream.computeDoubleSize(2, lng_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				size += com.google.protobuf.CodedOutputStream.computeDoubleSize(3, lat_);
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				size += com.google.protobuf.CodedOutputStream.computeEnumSize(4, type_.getNumber());
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				size += com.google.protobuf.CodedOutputStream.computeDoubleSize(5, accuracy_);
			}
			if (((bitField0_ & 0x00000020) == 0x00000020)) {
				size += com.google.protobuf.CodedOutputStream.computeDoubleSize(6, direction_);
			}
			if (((bitField0_ & 0x00000040) == 0x00000040)) {
				size += com.google.protobuf.CodedOutputStream.computeDoubleSize(7, speed_);
			}
			if (((bitField0_ & 0x00000080) == 0x00000080)) {
				// Each float field costs 5 bytes: one tag byte and four payload bytes.
				size += com.google.protobuf.CodedOutputStream.computeFloatSize(8, acceleratedSpeedX_);
			}
			if (((bitField0_ & 0x00000100) == 0x00000100)) {
				size += com.google.protobuf.CodedOutputStream.computeFloatSize(9, acceleratedSpeedY_);
			}
			if (((bitField0_ & 0x00000200) == 0x00000200)) {
				size += com.google.protobuf.CodedOutputStream.computeFloatSize(10, acceleratedSpeedZ_);
			}
			if (((bitField0_ & 0x00000400) == 0x00000400)) {
				size += com.google.protobuf.CodedOutputStream.computeFloatSize(11, includedAngleYaw_);
			}
			if (((bitField0_ & 0x00000800) == 0x00000800)) {
				size += com.google.protobuf.CodedOutputStream.computeFloatSize(12, includedAngleRoll_);
			}
			if (((bitField0_ & 0x00001000) == 0x00001000)) {
				size += com.google.protobuf.CodedOutputStream.computeFloatSize(13, includedAnglePitch_);
			}
			if (((bitField0_ & 0x00002000) == 0x00002000)) {
				size += com.google.protobuf.CodedOutputStream.computeBoolSize(14, pullPeer_);
			}
			if (((bitField0_ & 0x00004000) == 0x00004000)) {
				size += com.google.protobuf.CodedOutputStream.computeDoubleSize(15, preLng_);
			}
			if (((bitField0_ & 0x00008000) == 0x00008000)) {
				// Fields 16 and above need two tag bytes, so pre_lat costs 2 + 8 = 10 bytes,
				// against 9 for pre_lng.
				size += com.google.protobuf.CodedOutputStream.computeDoubleSize(16, preLat_);
			}
			if (((bitField0_ & 0x00010000) == 0x00010000)) {
				// A varint's size depends on its value. A state of 0 costs 2 tag bytes + 1 = 3,
				// while 300 needs 2 payload bytes, 4 in all.
				size += com.google.protobuf.CodedOutputStream.computeUInt32Size(17, state_);
			}
			if (((bitField0_ & 0x00020000) == 0x00020000)) {
				size += com.google.protobuf.CodedOutputStream.computeUInt32Size(18, gpsSource_);
			}
			// Unknown fields count toward the total, so the size agrees with what writeTo emits.
			size += getUnknownFields().getSerializedSize();
			// Cached without locking. The sum is the same on every run, so concurrent first calls
			// only repeat the work.
			memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;

		@java.lang.Override
		protected java.lang.Object writeReplace() throws java.io.ObjectStreamException {
			return super.writeReplace();
		}

		/**
		 * Every parseFrom overload delegates to PARSER. Overloads with an ExtensionRegistryLite
		 * pass it down to parseUnknownField in the stream constructor.
		 */
		public static CollectSvrCoordinateReq parseFrom(com.google.protobuf.ByteString data)
				throws com.google.protobuf.InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static CollectSvrCoordinateReq parseFrom(com.google.protobuf.ByteString data,
		                                                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws com.google.protobuf.InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static CollectSvrCoordinateReq parseFrom(byte[] data)
				throws com.google.protobuf.InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static CollectSvrCoordinateReq parseFrom(byte[] data,
		                                                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws com.google.protobuf.InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static CollectSvrCoordinateReq parseFrom(java.io.InputStream input) throws java.io.IOException {
			return PARSER.parseFrom(input);
		}

		public static CollectSvrCoordinateReq parseFrom(java.io.InputStream input,
		                                                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws java.io.IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		/**
		 * Reads a varint length prefix first and then parses exactly that many bytes, so several
		 * messages can share one stream. It returns null when the stream is already at its end.
		 */
		public static CollectSvrCoordinateReq parseDelimitedFrom(java.io.InputStream input) throws java.io.IOException {
			return PARSER.parseDelimitedFrom(input);
		}

		public static CollectSvrCoordinateReq parseDelimitedFrom(java.io.InputStream input,
		                                                         com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws java.io.IOException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}

		public static CollectSvrCoordinateReq parseFrom(com.google.protobuf.CodedInputStream input)
				throws java.io.IOException {
			return PARSER.parseFrom(input);
		}

		public static CollectSvrCoordinateReq parseFrom(com.google.protobuf.CodedInputStream input,
		                                                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws java.io.IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		/**
		 * Gives a fresh Builder with every field at its default and no presence bits set.
		 */
		public static Builder newBuilder() {
			return Builder.create();
		}

		public Builder newBuilderForType() {
			return newBuilder();
		}

		/**
		 * Seeds a Builder by merging the prototype, so only the prototype's present fields and
		 * unknown fields are copied in.
		 */
		public static Builder newBuilder(CollectSvrCoordinateReq prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		/**
		 * Edits happen on a new builder seeded from this message, and this message itself never
		 * changes.
		 */
		public Builder toBuilder() {
			return newBuilder(this);
		}

		/**
		 * Creates a Builder tied to a parent; its onChanged calls tell that parent a nested value
		 * changed.
		 */
		@java.lang.Override
		protected Builder newBuilderForType(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}

		/**
		 * Protobuf type {@code DidiPush.CollectSvrCoordinateReq}
		 */
		public static final class Builder extends com.google.protobuf.GeneratedMessage.Builder<Builder> implements
				// @@protoc_insertion_point(builder_implements:DidiPush.CollectSvrCoordinateReq)
				com.garvidor.didi.protobuf.DiDiCollectProtobuf.CollectSvrCoordinateReqOrBuilder {
			/**
			 * Returns the same message descriptor as the message class, read from the outer
			 * class's static state.
			 */
			public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
				return com.garvidor.didi.protobuf.DiDiCollectProtobuf.internal_static_DidiPush_CollectSvrCoordinateReq_descriptor;
			}

			protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
				return com.garvidor.didi.protobuf.DiDiCollectProtobuf.internal_static_DidiPush_CollectSvrCoordinateReq_fieldAccessorTable.ensureFieldAccessorsInitialized(CollectSvrCoordinateReq.class,
						Builder.class);
			}

			// Construct using
			// com.garvidor.didi.protobuf.DiDiCollectProtobuf.CollectSvrCoordinateReq.newBuilder()
			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
				}
			}

			private static Builder create() {
				return new Builder();
			}

			/**
			 * After the superclass clears the unknown fields, this resets each field to its
			 * initFields default and clears that field's bit.
			 */
			public Builder clear() {
				super.clear();
				phone_ = "";
				bitField0_ = (bitField0_ & ~0x00000001);
				lng_ = 0D;
				bitField0_ = (bitField0_ & ~0x00000002);
				lat_ = 0D;
				bitField0_ = (bitField0_ & ~0x00000004);
				type_ = com.garvidor.didi.protobuf.CoordinateType.BD_09;
				bitField0_ = (bitField0_ & ~0x00000008);
				accuracy_ = 0D;
				bitField0_ = (bitField0_ & ~0x00000010);
				direction_ = 0D;
				bitField0_ = (bitField0_ & ~0x00000020);
				speed_ = 0D;
				bitField0_ = (bitField0_ & ~0x00000040);
				acceleratedSpeedX_ = 0F;
				bitField0_ = (bitField0_ & ~0x00000080);
				acceleratedSpeedY_ = 0F;
				bitField0_ = (bitField0_ & ~0x00000100);
				acceleratedSpeedZ_ = 0F;
				bitField0_ = (bitField0_ & ~0x00000200);
				includedAngleYaw_ = 0F;
				bitField0_ = (bitField0_ & ~0x00000400);
				includedAngleRoll_ = 0F;
				bitField0_ = (bitField0_ & ~0x00000800);
				includedAnglePitch_ = 0F;
				bitField0_ = (bitField0_ & ~0x00001000);
				pullPeer_ = false;
				bitField0_ = (bitField0_ & ~0x00002000);
				preLng_ = 0D;
				bitField0_ = (bitField0_ & ~0x00004000);
				preLat_ = 0D;
				bitField0_ = (bitField0_ & ~0x00008000);
				state_ = 0;
				bitField0_ = (bitField0_ & ~0x00010000);
				gpsSource_ = 0;
				bitField0_ = (bitField0_ & ~0x00020000);
				return this;
			}

			/**
			 * Copies by building a partial message and merging it into a new builder, so values,
			 * presence bits and unknown fields carry over, but no parent link does.
			 */
			public Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
				return com.garvidor.didi.protobuf.DiDiCollectProtobuf.internal_static_DidiPush_CollectSvrCoordinateReq_descriptor;
			}

			/**
			 * Returns the shared default instance, which has every bit clear.
			 */
			public CollectSvrCoordinateReq getDefaultInstanceForType() {
				return CollectSvrCoordinateReq.getDefaultInstance();
			}

			/**
			 * Calls isInitialized on the built message. That method always returns true for this
			 * type, so build never throws.
			 */
			public CollectSvrCoordinateReq build() {
				CollectSvrCoordinateReq result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Copies every value into the new message, present or not, and copies the presence
			 * bits one at a time. Each bit maps to itself, so to_bitField0_ ends up equal to the
			 * builder's bitField0_. The copied values are primitives or immutable objects, so
			 * later setters on this builder leave the returned message unchanged.
			 */
			public CollectSvrCoordinateReq buildPartial() {
				CollectSvrCoordinateReq result = new CollectSvrCoordinateReq(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				// Values are copied even when their bit is clear. Such fields then carry the
				// builder's defaults, since the clear methods reset them.
				result.phone_ = phone_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.lng_ = lng_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					to_bitField0_ |= 0x00000004;
				}
				result.lat_ = lat_;
				if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
					to_bitField0_ |= 0x00000008;
				}
				result.type_ = type_;
				if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
					to_bitField0_ |= 0x00000010;
				}
				result.accuracy_ = accuracy_;
				if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
					to_bitField0_ |= 0x00000020;
				}
				result.direction_ = direction_;
				if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
					to_bitField0_ |= 0x00000040;
				}
				result.speed_ = speed_;
				if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
					to_bitField0_ |= 0x00000080;
				}
				result.acceleratedSpeedX_ = acceleratedSpeedX_;
				if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
					to_bitField0_ |= 0x00000100;
				}
				result.acceleratedSpeedY_ = acceleratedSpeedY_;
				if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
					to_bitField0_ |= 0x00000200;
				}
				result.acceleratedSpeedZ_ = acceleratedSpeedZ_;
				if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
					to_bitField0_ |= 0x00000400;
				}
				result.includedAngleYaw_ = includedAngleYaw_;
				if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
					to_bitField0_ |= 0x00000800;
				}
				result.includedAngleRoll_ = includedAngleRoll_;
				if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
					to_bitField0_ |= 0x00001000;
				}
				result.includedAnglePitch_ = includedAnglePitch_;
				if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
					to_bitField0_ |= 0x00002000;
				}
				result.pullPeer_ = pullPeer_;
				if (((from_bitField0_ & 0x00004000) == 0x00004000)) {
					to_bitField0_ |= 0x00004000;
				}
				result.preLng_ = preLng_;
				if (((from_bitField0_ & 0x00008000) == 0x00008000)) {
					to_bitField0_ |= 0x00008000;
				}
				result.preLat_ = preLat_;
				if (((from_bitField0_ & 0x00010000) == 0x00010000)) {
					to_bitField0_ |= 0x00010000;
				}
				result.state_ = state_;
				if (((from_bitField0_ & 0x00020000) == 0x00020000)) {
					to_bitField0_ |= 0x00020000;
				}
				result.gpsSource_ = gpsSource_;
				result.bitField0_ = to_bitField0_;
				// Tells the builder base class that a message was built, so the next change
				// notifies the parent again.
				onBuilt();
				return result;
			}

			/**
			 * Messages of this same type take the typed path below; any other message falls to the
			 * superclass's descriptor-driven merge.
			 */
			public Builder mergeFrom(com.google.protobuf.Message other) {
				if (other instanceof CollectSvrCoordinateReq) {
					return mergeFrom((CollectSvrCoordinateReq) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			/**
			 * Overwrites each field that is present in other and leaves the rest alone. Merging
			 * {lat=1} into a builder holding {lat=5, lng=2} yields lat=1, lng=2. The default
			 * instance is skipped outright because nothing in it is set.
			 */
			public Builder mergeFrom(CollectSvrCoordinateReq other) {
				if (other == CollectSvrCoordinateReq.getDefaultInstance())
					return this;
				// Copies phone_ exactly as stored, String or ByteString, without going through
				// getPhone, so no decoding happens here.
				if (other.hasPhone()) {
					bitField0_ |= 0x00000001;
					phone_ = other.phone_;
					onChanged();
				}
				if (other.hasLng()) {
					setLng(other.getLng());
				}
				if (other.hasLat()) {
					setLat(other.getLat());
				}
				if (other.hasType()) {
					setType(other.getType());
				}
				if (other.hasAccuracy()) {
					setAccuracy(other.getAccuracy());
				}
				if (other.hasDirection()) {
					setDirection(other.getDirection());
				}
				if (other.hasSpeed()) {
					setSpeed(other.getSpeed());
				}
				if (other.hasAcceleratedSpeedX()) {
					setAcceleratedSpeedX(other.getAcceleratedSpeedX());
				}
				if (other.hasAcceleratedSpeedY()) {
					setAcceleratedSpeedY(other.getAcceleratedSpeedY());
				}
				if (other.hasAcceleratedSpeedZ()) {
					setAcceleratedSpeedZ(other.getAcceleratedSpeedZ());
				}
				if (other.hasIncludedAngleYaw()) {
					setIncludedAngleYaw(other.getIncludedAngleYaw());
				}
				if (other.hasIncludedAngleRoll()) {
					setIncludedAngleRoll(other.getIncludedAngleRoll());
				}
				if (other.hasIncludedAnglePitch()) {
					setIncludedAnglePitch(other.getIncludedAnglePitch());
				}
				if (other.hasPullPeer()) {
					setPullPeer(other.getPullPeer());
				}
				if (other.hasPreLng()) {
					setPreLng(other.getPreLng());
				}
				if (other.hasPreLat()) {
					setPreLat(other.getPreLat());
				}
				if (other.hasState()) {
					setState(other.getState());
				}
				if (other.hasGpsSource()) {
					setGpsSource(other.getGpsSource());
				}
				// Unknown fields from other are merged as well, so field numbers this type does
				// not handle survive the merge.
				this.mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			/**
			 * No field is required, so a builder is always ready to build.
			 */
			public final boolean isInitialized() {
				return true;
			}

			/**
			 * Parses a whole message, then merges it. If parsing fails, the partial message
			 * attached to the exception is still merged in finally before the exception
			 * propagates, so the builder keeps the fields read before the error.
			 */
			public Builder mergeFrom(com.google.protobuf.CodedInputStream input,
			                         com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
				CollectSvrCoordinateReq parsedMessage = null;
				try {
					parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (com.google.protobuf.InvalidProtocolBufferException e) {
					parsedMessage = (CollectSvrCoordinateReq) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			/**
			 * The builder's own presence bits, with the same layout as the message's: field n at
			 * bit n-1.
			 */
			private int bitField0_;
			/**
			 * Starts as an empty String; setPhoneBytes or a merge can replace it with a
			 * ByteString.
			 */
			private java.lang.Object phone_ = "";

			/**
			 * <pre>
			 * 用户号码
			 * </pre>
			 *
			 * <code>optional string phone = 1;</code>
			 */
			public boolean hasPhone() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}

			/**
			 * <pre>
			 * 用户号码
			 * </pre>
			 *
			 * <code>optional string phone = 1;</code>
			 */
			public java.lang.String getPhone() {
				// Decodes held bytes and caches the resulting String without checking UTF-8
				// validity.
				java.lang.Object ref = phone_;
				if (!(ref instanceof java.lang.String)) {
					java.lang.String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
					phone_ = s;
					return s;
				} else {
					return (java.lang.String) ref;
				}
			}

			/**
			 * <pre>
			 * 用户号码
			 * </pre>
			 *
			 * <code>optional string phone = 1;</code>
			 */
			public com.google.protobuf.ByteString getPhoneBytes() {
				// Caches the UTF-8 encoding, so repeated calls return the same ByteString until
				// phone_ changes.
				java.lang.Object ref = phone_;
				if (ref instanceof String) {
					com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((java.lang.String) ref);
					phone_ = b;
					return b;
				} else {
					return (com.google.protobuf.ByteString) ref;
				}
			}

			/**
			 * <pre>
			 * 用户号码
			 * </pre>
			 *
			 * <code>optional string phone = 1;</code>
			 */
			public Builder setPhone(java.lang.String value) {
				// Null is rejected with NullPointerException before the presence bit is set, so a
				// failed call leaves the builder unchanged.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000001;
				phone_ = value;
				onChanged();
				return this;
			}

			/**
			 * <pre>
			 * 用户号码
			 * </pre>
			 *
			 * <code>optional string phone = 1;</code>
			 */
			public Builder clearPhone() {
				bitField0_ = (bitField0_ & ~0x00000001);
				// Restores the default instance's phone and clears the bit, so hasPhone() turns
				// false.
				phone_ = getDefaultInstance().getPhone();
				onChanged();
				return this;
			}

			/**
			 * <pre>
			 * 用户号码
			 * </pre>
			 *
			 * <code>optional string phone = 1;</code>
			 */
			public Builder setPhoneBytes(com.google.protobuf.ByteString value) {
				// Stores the bytes without a UTF-8 check; they are decoded only when getPhone is
				// called.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000001;
				phone_ = value;
				onChanged();
				return this;
			}

			private double lng_;

			/**
			 * <pre>
			 * 经度
			 * </pre>
			 *
			 * <code>optional double lng = 2;</code>
			 */
			public boolean hasLng() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}

			/**
			 * <pre>
			 * 经度
			 * </pre>
			 *
			 * <code>optional double lng = 2;</code>
			 */
			public double getLng() {
				return lng_;
			}

			/**
			 * <pre>
			 * 经度
			 * </pre>
			 *
			 * <code>optional double lng = 2;</code>
			 */
			public Builder setLng(double value) {
				// Setting a value marks the field present even when it equals the default, so
				// setLng(0) still causes field 2 to be written.
				bitField0_ |= 0x00000002;
				lng_ = value;
				onChanged();
				return this;
			}

			/**
			 * <pre>
			 * 经度
			 * </pre>
			 *
			 * <code>optional double lng = 2;</code>
			 */
			public Builder clearLng() {
				// Zeroes the value and drops the bit, so field 2 is left out of the serialized
				// output.
				bitField0_ = (bitField0_ & ~0x00000002);
				lng_ = 0D;
				onChanged();
				return this;
			}

			private double lat_;

			/**
			 * <pre>
			 * 纬度
			 * </pre>
			 *
			 * <code>optional double lat = 3;</code>
			 */
			public boolean hasLat() {
				return ((bitField0_ & 0x00000004) == 0x00000004);
			}

			/**
			 * <pre>
			 * 纬度
			 * </pre>
			 *
			 * <code>optional double lat = 3;</code>
			 */
			public double getLat() {
				return lat_;
			}

			/**
			 * <pre>
			 * 纬度
			 * </pre>
			 *
			 * <code>optional double lat = 3;</code>
			 */
			public Builder setLat(double value) {
				bitField0_ |= 0x00000004;
				lat_ = value;
				onChanged();
				return this;
			}

			/**
			 * <pre>
			 * 纬度
			 * </pre>
			 *
			 * <code>optional double lat = 3;</code>
			 */
			public Builder clearLat() {
				bitField0_ = (bitField0_ & ~0x00000004);
				lat_ = 0D;
				onChanged();
				return this;
			}

			/**
			 * Matches the initFields default, so builder and message agree on an unset type.
			 */
			private com.garvidor.didi.protobuf.CoordinateType type_ = com.garvidor.didi.protobuf.CoordinateType.BD_09;

			/**
			 * <pre>
			 * 坐标系类型
			 * </pre>
			 *
			 * <code>optional .DidiPush.CoordinateType type = 4;</code>
			 */
			public boolean hasType() {
				return ((bitField0_ & 0x00000008) == 0x00000008);
			}

			/**
			 * <pre>
			 * 坐标系类型
			 * </pre>
			 *
			 * <code>optional .DidiPush.CoordinateType type = 4;</code>
			 */
			public com.garvidor.didi.protobuf.CoordinateType getType() {
				return type_;
			}

			/**
			 * <pre>
			 * 坐标系类型
			 * </pre>
			 *
			 * <code>optional .DidiPush.CoordinateType type = 4;</code>
			 */
			public Builder setType(com.garvidor.didi.protobuf.CoordinateType value) {
				// The null check runs before the bit is set, leaving the builder unchanged when it
				// fails.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000008;
				type_ = value;
				onChanged();
				return this;
			}

			/**
			 * <pre>
			 * 坐标系类型
			 * </pre>
			 *
			 * <code>optional .DidiPush.CoordinateType type = 4;</code>
			 */
			public Builder clearType() {
				// Resets to BD_09 and clears the bit, so a message built afterwards reports
				// hasType() false.
				bitField0_ = (bitField0_ & ~0x00000008);
				type_ = com.garvidor.didi.protobuf.CoordinateType.BD_09;
				onChanged();
				return this;
			}

			private double accuracy_;

			/**
			 * <pre>
			 * 定位精度
			 * </pre>
			 *
			 * <code>optional double accuracy = 5;</code>
			 */
			public boolean hasAccuracy() {
				return ((bitField0_ & 0x00000010) == 0x00000010);
			}

			/**
			 * <pre>
			 * 定位精度
			 * </pre>
			 *
			 * <code>optional double accuracy = 5;</code>
			 */
			public double getAccuracy() {
				return accuracy_;
			}

			/**
			 * <pre>
			 * 定位精度
			 * </pre>
			 *
			 * <code>optional double accuracy = 5;</code>
			 */
			public Builder setAccuracy(double value) {
				// No range check: negative or NaN values are stored and written as given.
				bitField0_ |= 0x00000010;
				accuracy_ = value;
				onChanged();
				return this;
			}

			/**
			 * <pre>
			 * 定位精度
			 * </pre>
			 *
			 * <code>optional double accuracy = 5;</code>
			 */
			public Builder clearAccuracy() {
				bitField0_ = (bitField0_ & ~0x00000010);
				accuracy_ = 0D;
				onChanged();
				return this;
			}

			private double direction_;

			/**
			 * <pre>
			 * 移动方向
			 * </pre>
			 *
			 * <code>optional double direction = 6;</code>
			 */
			public boolean hasDirection() {
				return ((bitField0_ & 0x00000020) == 0x00000020);
			}

			/**
			 * <pre>
			 * 移动方向
			 * </pre>
			 *
			 * <code>optional double direction = 6;</code>
			 */
			public double getDirection() {
				return direction_;
			}

			/**
			 * <pre>
			 * 移动方向
			 * </pre>
			 *
			 * <code>optional double direction = 6;</code>
			 */
			public Builder setDirection(double value) {
				// Stored as given with no bounds or wrapping, so 370 stays 370.
				bitField0_ |= 0x00000020;
				direction_ = value;
				onChanged();
				return this;
			}

			/**
			 * <pre>
			 * 移动方向
			 * </pre>
			 *
			 * <code>optional double direction = 6;</code>
			 */
			public Builder clearDirection() {
				bitField0_ = (bitField0_ & ~0x00000020);
				direction_ = 0D;
				onChanged();
				return this;
			}

			private double speed_;

			/**
			 * <pre>
			 * 当前速度
			 * </pre>
			 *
			 * <code>optional double speed = 7;</code>
			 */
			public boolean hasSpeed() {
				return ((bitField0_ & 0x00000040) == 0x00000040);
			}

			/**
			 * <pre>
			 * 当前速度
			 * </pre>
			 *
			 * <code>optional double speed = 7;</code>
			 */
			public double getSpeed() {
				return speed_;
			}

			/**
			 * <pre>
			 * 当前速度
			 * </pre>
			 *
			 * <code>optional double speed = 7;</code>
			 */
			public Builder setSpeed(double value) {
				// Marks field 7 present; the built message then spends 9 bytes on it.
				bitField0_ |= 0x00000040;
				speed_ = value;
				onChanged();
				return this;
			}

			/**
			 * <pre>
			 * 当前速度
			 * </pre>
			 *
			 * <code>optional double speed = 7;</code>
			 */
			public Builder clearSpeed() {
				bitField0_ = (bitField0_ & ~0x00000040);
				speed_ = 0D;
				onChanged();
				return this;
			}

			private float acceleratedSpeedX_;

			/**
			 * <pre>
			 * 加速度X y z
			 * </pre>
			 *
			 * <code>optional float acceleratedSpeedX = 8;</code>
			 */
			public boolean hasAcceleratedSpeedX() {
				return ((bitField0_ & 0x00000080) == 0x00000080);
			}

			/**
			 * <pre>
			 * 加速度X y z
			 * </pre>
			 *
			 * <code>optional float acceleratedSpeedX = 8;</code>
			 */
			public float getAcceleratedSpeedX() {
				return acceleratedSpeedX_;
			}

			/**
			 * <pre>
			 * 加速度X y z
			 * </pre>
			 *
			 * <code>optional float acceleratedSpeedX = 8;</code>
			 */
			public Builder setAcceleratedSpeedX(float value) {
				// Each acceleration component has its own bit, so a message may carry X without Y
				// or Z.
				bitField0_ |= 0x00000080;
				acceleratedSpeedX_ = value;
				onChanged();
				return this;
			}

			/**
			 * <pre>
			 * 加速度X y z
			 * </pre>
			 *
			 * <code>optional float acceleratedSpeedX = 8;</code>
			 */
			public Builder clearAcceleratedSpeedX() {
				bitField0_ = (bitField0_ & ~0x00000080);
				acceleratedSpeedX_ = 0F;
				onChanged();
				return this;
			}

			private float acceleratedSpeedY_;

			/**
			 * <code>optional float acceleratedSpeedY = 9;</code>
			 */
			public boolean hasAcceleratedSpeedY() {
				return ((bitField0_ & 0x00000100) == 0x00000100);
			}

			/**
			 * <code>optional float acceleratedSpeedY = 9;</code>
			 */
			public float getAcceleratedSpeedY() {
				return acceleratedSpeedY_;
			}

			/**
			 * <code>optional float acceleratedSpeedY = 9;</code>
			 */
			public Builder setAcceleratedSpeedY(float value) {
				bitField0_ |= 0x00000100;
				acceleratedSpeedY_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>optional float acceleratedSpeedY = 9;</code>
			 */
			public Builder clearAcceleratedSpeedY() {
				bitField0_ = (bitField0_ & ~0x00000100);
				acceleratedSpeedY_ = 0F;
				onChanged();
				return this;
			}

			private float acceleratedSpeedZ_;

			/**
			 * <code>optional float acceleratedSpeedZ = 10;</code>
			 */
			public boolean hasAcceleratedSpeedZ() {
				return ((bitField0_ & 0x00000200) == 0x00000200);
			}

			/**
			 * <code>optional float acceleratedSpeedZ = 10;</code>
			 */
			public float getAcceleratedSpeedZ() {
				return acceleratedSpeedZ_;
			}

			/**
			 * <code>optional float acceleratedSpeedZ = 10;</code>
			 */
			public Builder setAcceleratedSpeedZ(float value) {
				bitField0_ |= 0x00000200;
				acceleratedSpeedZ_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>optional float acceleratedSpeedZ = 10;</code>
			 */
			public Builder clearAcceleratedSpeedZ() {
				bitField0_ = (bitField0_ & ~0x00000200);
				acceleratedSpeedZ_ = 0F;
				onChanged();
				return this;
			}

			private float includedAngleYaw_;

			/**
			 * <pre>
			 * 安装角度 yaw roll pitch
			 * </pre>
			 *
			 * <code>optional float includedAngleYaw = 11;</code>
			 */
			public boolean hasIncludedAngleYaw() {
				return ((bitField0_ & 0x00000400) == 0x00000400);
			}

			/**
			 * <pre>
			 * 安装角度 yaw roll pitch
			 * </pre>
			 *
			 * <code>optional float includedAngleYaw = 11;</code>
			 */
			public float getIncludedAngleYaw() {
				return includedAngleYaw_;
			}

			/**
			 * <pre>
			 * 安装角度 yaw roll pitch
			 * </pre>
			 *
			 * <code>optional float includedAngleYaw = 11;</code>
			 */
			public Builder setIncludedAngleYaw(float value) {
				// Yaw, roll and pitch use bits 0x400, 0x800 and 0x1000, so each can be set or
				// cleared independently.
				bitField0_ |= 0x00000400;
				includedAngleYaw_ = value;
				onChanged();
				return this;
			}

			/**
			 * <pre>
			 * 安装角度 yaw roll pitch
			 * </pre>
			 *
			 * <code>optional float includedAngleYaw = 11;</code>
			 */
			public Builder clearIncludedAngleYaw() {
				bitField0_ = (bitField0_ & ~0x00000400);
				includedAngleYaw_ = 0F;
				onChanged();
				return this;
			}

			private float includedAngleRoll_;

			/**
			 * <code>optional float includedAngleRoll = 12;</code>
			 */
			public boolean hasIncludedAngleRoll() {
				return ((bitField0_ & 0x00000800) == 0x00000800);
			}

			/**
			 * <code>optional float includedAngleRoll = 12;</code>
			 */
			public float getIncludedAngleRoll() {
				return includedAngleRoll_;
			}

			/**
			 * <code>optional float includedAngleRoll = 12;</code>
			 */
			public Builder setIncludedAngleRoll(float value) {
				bitField0_ |= 0x00000800;
				includedAngleRoll_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>optional float includedAngleRoll = 12;</code>
			 */
			public Builder clearIncludedAngleRoll() {
				bitField0_ = (bitField0_ & ~0x00000800);
				includedAngleRoll_ = 0F;
				onChanged();
				return this;
			}

			private float includedAnglePitch_;

			/**
			 * <code>optional float includedAnglePitch = 13;</code>
			 */
			public boolean hasIncludedAnglePitch() {
				return ((bitField0_ & 0x00001000) == 0x00001000);
			}

			/**
			 * <code>optional float includedAnglePitch = 13;</code>
			 */
			public float getIncludedAnglePitch() {
				return includedAnglePitch_;
			}

			/**
			 * <code>optional float includedAnglePitch = 13;</code>
			 */
			public Builder setIncludedAnglePitch(float value) {
				bitField0_ |= 0x00001000;
				includedAnglePitch_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>optional float includedAnglePitch = 13;</code>
			 */
			public Builder clearIncludedAnglePitch() {
				bitField0_ = (bitField0_ & ~0x00001000);
				includedAnglePitch_ = 0F;
				onChanged();
				return this;
			}

			private boolean pullPeer_;

			/**
			 * <code>optional bool pull_peer = 14;</code>
			 */
			public boolean hasPullPeer() {
				return ((bitField0_ & 0x00002000) == 0x00002000);
			}

			/**
			 * <code>optional bool pull_peer = 14;</code>
			 */
			public boolean getPullPeer() {
				return pullPeer_;
			}

			/**
			 * <code>optional bool pull_peer = 14;</code>
			 */
			public Builder setPullPeer(boolean value) {
				// Setting false still marks the field present, so writeTo emits field 14 as false;
				// clearPullPeer instead leaves it out.
				bitField0_ |= 0x00002000;
				pullPeer_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>optional bool pull_peer = 14;</code>
			 */
			public Builder clearPullPeer() {
				bitField0_ = (bitField0_ & ~0x00002000);
				pullPeer_ = false;
				onChanged();
				return this;
			}

			private double preLng_;

			/**
			 * <pre>
			 * 上次GPS经度
			 * </pre>
			 *
			 * <code>optional double pre_lng = 15;</code>
			 */
			public boolean hasPreLng() {
				return ((bitField0_ & 0x00004000) == 0x00004000);
			}

			/**
			 * <pre>
			 * 上次GPS经度
			 * </pre>
			 *
			 * <code>optional double pre_lng = 15;</code>
			 */
			public double getPreLng() {
				return preLng_;
			}

			/**
			 * <pre>
			 * 上次GPS经度
			 * </pre>
			 *
			 * <code>optional double pre_lng = 15;</code>
			 */
			public Builder setPreLng(double value) {
				// The previous-coordinate pair uses separate bits, so setting only pre_lng leaves
				// hasPreLat() false.
				bitField0_ |= 0x00004000;
				preLng_ = value;
				onChanged();
				return this;
			}

			/**
			 * <pre>
			 * 上次GPS经度
			 * </pre>
			 *
			 * <code>optional double pre_lng = 15;</code>
			 */
			public Builder clearPreLng() {
				bitField0_ = (bitField0_ & ~0x00004000);
				preLng_ = 0D;
				onChanged();
				return this;
			}

			private double preLat_;

			/**
			 * <pre>
			 * 上次GPS纬度
			 * </pre>
			 *
			 * <code>optional double pre_lat = 16;</code>
			 */
			public boolean hasPreLat() {
				return ((bitField0_ & 0x00008000) == 0x00008000);
			}

			/**
			 * <pre>
			 * 上次GPS纬度
			 * </pre>
			 *
			 * <code>optional double pre_lat = 16;</code>
			 */
			public double getPreLat() {
				return preLat_;
			}

			/**
			 * <pre>
			 * 上次GPS纬度
			 * </pre>
			 *
			 * <code>optional double pre_lat = 16;</code>
			 */
			public Builder setPreLat(double value) {
				bitField0_ |= 0x00008000;
				preLat_ = value;
				onChanged();
				return this;
			}

			/**
			 * <pre>
			 * 上次GPS纬度
			 * </pre>
			 *
			 * <code>optional double pre_lat = 16;</code>
			 */
			public Builder clearPreLat() {
				bitField0_ = (bitField0_ & ~0x00008000);
				preLat_ = 0D;
				onChanged();
				return this;
			}

			private int state_;

			/**
			 * <pre>
			 * 上报点状态信息
			 * </pre>
			 *
			 * <code>optional uint32 state = 17;</code>
			 */
			public boolean hasState() {
				return ((bitField0_ & 0x00010000) == 0x00010000);
			}

			/**
			 * <pre>
			 * 上报点状态信息
			 * </pre>
			 *
			 * <code>optional uint32 state = 17;</code>
			 */
			public int getState() {
				return state_;
			}

			/**
			 * <pre>
			 * 上报点状态信息
			 * </pre>
			 *
			 * <code>optional uint32 state = 17;</code>
			 */
			public Builder setState(int value) {
				// Any int is accepted. A negative value stands for an unsigned number above
				// 2147483647 and is written as such by writeUInt32.
				bitField0_ |= 0x00010000;
				state_ = value;
				onChanged();
				return this;
			}

			/**
			 * <pre>
			 * 上报点状态信息
			 * </pre>
			 *
			 * <code>optional uint32 state = 17;</code>
			 */
			public Builder clearState() {
				bitField0_ = (bitField0_ & ~0x00010000);
				state_ = 0;
				onChanged();
				return this;
			}

			private int gpsSource_;

			/**
			 * <pre>
			 * GPS来源(地位模块、网络)
			 * </pre>
			 *
			 * <code>optional uint32 gps_source = 18;</code>
			 */
			public boolean hasGpsSource() {
				return ((bitField0_ & 0x00020000) == 0x00020000);
			}

			/**
			 * <pre>
			 * GPS来源(地位模块、网络)
			 * </pre>
			 *
			 * <code>optional uint32 gps_source = 18;</code>
			 */
			public int getGpsSource() {
				return gpsSource_;
			}

			/**
			 * <pre>
			 * GPS来源(地位模块、网络)
			 * </pre>
			 *
			 * <code>optional uint32 gps_source = 18;</code>
			 */
			public Builder setGpsSource(int value) {
				// Any int is accepted, not only the GPSSource numbers 0 to 2; nothing checks the
				// range on set or on serialization.
				bitField0_ |= 0x00020000;
				gpsSource_ = value;
				onChanged();
				return this;
			}

			/**
			 * <pre>
			 * GPS来源(地位模块、网络)
			 * </pre>
			 *
			 * <code>optional uint32 gps_source = 18;</code>
			 */
			public Builder clearGpsSource() {
				// Zeroes the value and clears bit 0x20000, so field 18 is omitted and
				// hasGpsSource() returns false.
				bitField0_ = (bitField0_ & ~0x00020000);
				gpsSource_ = 0;
				onChanged();
				return this;
			}

			// @@protoc_insertion_point(builder_scope:DidiPush.CollectSvrCoordinateReq)
		}

		static {
			// Builds the shared default instance without a builder, then applies the field
			// defaults. Its bitField0_ stays 0, so every has method on it returns false.
			defaultInstance = new CollectSvrCoordinateReq(true);
			defaultInstance.initFields();
		}

		// @@protoc_insertion_point(class_scope:DidiPush.CollectSvrCoordinateReq)
	}

	/**
	 * Set once by the assigner in the static block below; the message class and its Builder read
	 * it for their descriptors.
	 */
	private static com.google.protobuf.Descriptors.Descriptor
			internal_static_DidiPush_CollectSvrCoordinateReq_descriptor;
	/**
	 * Accessor table built from the descriptor and the field name list;
	 * ensureFieldAccessorsInitialized finishes binding it on first use.
	 */
	private static com.google.protobuf.GeneratedMessage.FieldAccessorTable
			internal_static_DidiPush_CollectSvrCoordinateReq_fieldAccessorTable;

	/**
	 * Returns the file descriptor built in the static block below; the enum getDescriptor methods
	 * index into its enum list.
	 */
	public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}

	private static com.google.protobuf.Descriptors.FileDescriptor descriptor;

	static {
		// A serialized file descriptor written as concatenated string pieces, which the runtime
		// parses into descriptor objects. It must stay in step with the tag cases, enum positions
		// and accessor names above, because each of those is looked up by position or name.
		java.lang.String[] descriptorData = {
				"\n\036didi_protocol_collectsvr.proto\022\010DidiPu"
						+ "sh\032\023didi_protocol.proto\"\230\003\n\027CollectSvrCo"
						+ "ordinateReq\022\r\n\005phone\030\001 \001(\t\022\013\n\003lng\030\002 \001(\001\022"
						+ "\013\n\003lat\030\003 \001(\001\022&\n\004type\030\004 \001(\0162\030.DidiPush.Co"
						+ "ordinateType\022\020\n\010accuracy\030\005 \001(\001\022\021\n\tdirect"
						+ "ion\030\006 \001(\001\022\r\n\005speed\030\007 \001(\001\022\031\n\021acceleratedS"
						+ "peedX\030\010 \001(\002\022\031\n\021acceleratedSpeedY\030\t \001(\002\022\031"
						+ "\n\021acceleratedSpeedZ\030\n \001(\002\022\030\n\020includedAng"
						+ "leYaw\030\013 \001(\002\022\031\n\021includedAngleRoll\030\014 \001(\002\022\032"
						+ "\n\022includedAnglePitch\030\r \001(\002\022\021\n\tpull_peer\030"
						+ "\016 \001(\b\022\017\n\007pre_lng\030\017 \001(\001\022\017\n\007pre_lat\030\020 \001(\001\022"
						+ "\r\n\005state\030\021 \001(\r\022\022\n\ngps_source\030\022 \001(\r*J\n\025Co"
						+ "llectSvrMessageType\0221\n-kCollectSvrMessag"
						+ "eTypeCollectSvrCoordinateReq\020\001*Z\n\tGPSSou"
						+ "rce\022\031\n\025GPSSourceFromGPSModel\020\000\022\030\n\024GPSSou"
						+ "rceFromNetwork\020\001\022\030\n\024GPSSourceFromUnknown"
						+ "\020\002*}\n\"DriverCollectSvrCoordinateReqState"
						+ "\022\024\n\020DriverNotWorking\020\000\022!\n\035DriverWorkingW"
						+ "ithoutPassenger\020\001\022\036\n\032DriverWorkingWithPa"
						+ "ssenger\020\002*h\n\016PassengerState\022\030\n\024Passenger"
						+ "StateNormal\020\000\022\034\n\030PassengerStateHasPaidOf"
						+ "f\020\001\022\036\n\032PassengerStateHasCommented\020\002B,\n\025c"
						+ "om.sdu.didi.protobufB\023DiDiCollectProtobu" + "f"
		};
		// Callback that runs once the descriptor is built. It stores the root, takes message type
		// 0 as the CollectSvrCoordinateReq descriptor and creates that message's accessor table.
		com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
			public com.google.protobuf.ExtensionRegistry assignDescriptors(
					com.google.protobuf.Descriptors.FileDescriptor root) {
				descriptor = root;
				// Position 0 because this is the file's only message type; a message declared
				// ahead of it would shift this index.
				internal_static_DidiPush_CollectSvrCoordinateReq_descriptor = getDescriptor().getMessageTypes().get(0);
				// Field names in descriptor order. Each is turned into accessor method names such
				// as getPhone, hasPhone and setPhone, so a misspelled or misordered name breaks
				// reflective access to that field.
				internal_static_DidiPush_CollectSvrCoordinateReq_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						internal_static_DidiPush_CollectSvrCoordinateReq_descriptor, new java.lang.String[]{"Phone",
						"Lng", "Lat", "Type", "Accuracy", "Direction", "Speed", "AcceleratedSpeedX",
						"AcceleratedSpeedY", "AcceleratedSpeedZ", "IncludedAngleYaw", "IncludedAngleRoll",
						"IncludedAnglePitch", "PullPeer", "PreLng", "PreLat", "State", "GpsSource",});
				// Returning null means no extension registry has to be applied after building.
				return null;
			}
		};
		// Builds the descriptor from the serialized data and the dependency's file descriptor,
		// then invokes the assigner. Calling DiDiCommonProtobuf.getDescriptor() here forces that
		// class to initialize first.
		com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
				new com.google.protobuf.Descriptors.FileDescriptor[]{
						com.garvidor.didi.protobuf.DiDiCommonProtobuf.getDescriptor(),}, assigner);
	}

	// @@protoc_insertion_point(outer_class_scope)
}
