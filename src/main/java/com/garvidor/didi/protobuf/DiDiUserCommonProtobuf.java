/*
 * Defines two protocol buffer message types and one enum. One message holds a location sample:
 * coordinates, accuracy, motion, acceleration and orientation readings, a timestamp and a source
 * type. The other holds a fee breakdown of distances, times and fee amounts. Each message keeps
 * its values in private fields, with one presence bit per field in bitField0_. The stream
 * constructor sets these bits while reading tags, and writeTo and getSerializedSize emit only
 * fields whose bit is set. The nested Builder mirrors the same layout and copies it into an
 * immutable message through buildPartial. Descriptor-based operations such as reflection, text
 * form and the FieldAccessorTable need the statics that the outer class's static initializer fills
 * in, so that block must finish before any of them is used.
 */
package com.garvidor.didi.protobuf;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

/**
 * Holder for the message types, the enum and the file-level descriptor statics; only its static
 * members and nested types are meant to be used.
 */
public final class DiDiUserCommonProtobuf {
    /**
     * The private constructor keeps the holder from being instantiated; all state lives in static
     * fields set by the static initializer at the end of the class.
     */
    private DiDiUserCommonProtobuf() {
    }

    /**
     * The body is empty, so the registry passed in comes back unchanged; the descriptor assigner
     * below likewise returns no extension registry, which is consistent with no extensions being
     * added here.
     */
    public static void registerAllExtensions(
            ExtensionRegistry registry) {
    }

    /**
     * Read-only view shared by LocationInfo and its Builder, so code can inspect either one
     * without building a message first. Each hasX reports the field's presence bit, and each getX
     * returns the stored value, which is the default when the bit is clear.
     */
    public interface LocationInfoOrBuilder
            extends MessageOrBuilder {

        boolean hasX();

        double getX();

        boolean hasY();

        double getY();

        boolean hasType();

        CoordinateType getType();

        boolean hasAccuracy();

        double getAccuracy();

        boolean hasDirection();

        double getDirection();

        boolean hasSpeed();

        double getSpeed();

        boolean hasAcceleratedSpeedX();

        float getAcceleratedSpeedX();

        boolean hasAcceleratedSpeedY();

        float getAcceleratedSpeedY();

        boolean hasAcceleratedSpeedZ();

        float getAcceleratedSpeedZ();

        boolean hasIncludedAngleYaw();

        float getIncludedAngleYaw();

        boolean hasIncludedAngleRoll();

        float getIncludedAngleRoll();

        boolean hasIncludedAnglePitch();

        float getIncludedAnglePitch();

        boolean hasTimestamp();

        int getTimestamp();

        boolean hasLocType();

        LocationType getLocType();
    }

    /**
     * Immutable location message with fourteen fields. Thirteen of them are checked by
     * isInitialized and must be present before build or parseFrom succeeds; locType alone may be
     * absent. Instances come from the stream constructor (via PARSER), from Builder.buildPartial,
     * or from the shared default instance.
     */
    public static final class LocationInfo extends
            GeneratedMessage implements LocationInfoOrBuilder {
        /**
         * Shared empty instance, assigned in the static block at the end of this class with every
         * presence bit clear. Builder.mergeFrom compares against it by reference to skip merging
         * entirely.
         */
        private static final LocationInfo defaultInstance;
        /**
         * Field numbers used in the wire tags. A tag is the field number shifted left by three,
         * ORed with the wire type. For example, X is field 1 with wire type 1 (64-bit), giving tag
         * 9, which is the value the stream constructor switches on.
         */
        public static final int X_FIELD_NUMBER = 1;
        public static final int Y_FIELD_NUMBER = 2;
        public static final int TYPE_FIELD_NUMBER = 3;
        public static final int ACCURACY_FIELD_NUMBER = 4;
        public static final int DIRECTION_FIELD_NUMBER = 5;
        public static final int SPEED_FIELD_NUMBER = 6;
        public static final int ACCELERATEDSPEEDX_FIELD_NUMBER = 7;
        public static final int ACCELERATEDSPEEDY_FIELD_NUMBER = 8;
        public static final int ACCELERATEDSPEEDZ_FIELD_NUMBER = 9;
        public static final int INCLUDEDANGLEYAW_FIELD_NUMBER = 10;
        public static final int INCLUDEDANGLEROLL_FIELD_NUMBER = 11;
        public static final int INCLUDEDANGLEPITCH_FIELD_NUMBER = 12;
        public static final int TIMESTAMP_FIELD_NUMBER = 13;
        public static final int LOCTYPE_FIELD_NUMBER = 14;

        /**
         * Holds every tag this class does not recognise, and any enum number outside the known
         * constants. writeTo appends these after the known fields, so an unrecognised field that
         * was read in is written back out rather than dropped.
         */
        private final UnknownFieldSet unknownFields;

        /**
         * Used only by Builder.buildPartial. The superclass receives the builder, and the unknown
         * fields are taken from it here; buildPartial then copies the field values and presence
         * bits directly into the new instance.
         */
        private LocationInfo(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only to create the default instance. The flag is ignored; field values stay at Java
         * defaults (type_ and locType_ are null) until the static block calls initFields.
         */
        private LocationInfo(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Returns the shared instance with no presence bits set. Every getter on it returns the
         * initFields default, for example getType() returns BD_09.
         */
        public static LocationInfo getDefaultInstance() {
            return defaultInstance;
        }

        public LocationInfo getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Parses a message from a stream. It reads tags until readTag returns 0 at end of input,
         * or until parseUnknownField reports an end-group tag. Each recognised tag sets its
         * presence bit and overwrites the value, so if a field appears twice the last occurrence
         * wins.
         */
        private LocationInfo(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Defaults must be in place before any tag is read. Fields that never appear in the
            // input then hold 0 or the default enum constants; without this call, getType on a
            // message that lacked field 3 would return null instead of BD_09.
            initFields();
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // A return of 0 means the input is exhausted; tag 0 is not a valid field tag,
                    // so it can double as the end marker.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 9 is field 1 shifted left three bits, ORed with wire type 1, which
                        // means a fixed eight-byte double follows.
                        case 9: {
                            bitField0_ |= 0x00000001;
                            x_ = input.readDouble();
                            break;
                        }
                        case 17: {
                            bitField0_ |= 0x00000002;
                            y_ = input.readDouble();
                            break;
                        }
                        // Tag 24 is field 3 with wire type 0, a varint holding the enum number.
                        case 24: {
                            int rawValue = input.readEnum();
                            // CoordinateType.valueOf is expected to return null for a number it
                            // does not know. In that case the raw number is kept in the unknown
                            // fields under field 3, and neither the presence bit nor type_ is
                            // changed. For example, a raw value of 99 leaves hasType() false,
                            // which makes isInitialized() false, but writeTo still emits 99
                            // through the unknown fields.
                            CoordinateType value = CoordinateType.valueOf(rawValue);
                            if (value == null) {
                                unknownFields.mergeVarintField(3, rawValue);
                            } else {
                                bitField0_ |= 0x00000004;
                                type_ = value;
                            }
                            break;
                        }
                        case 33: {
                            bitField0_ |= 0x00000008;
                            accuracy_ = input.readDouble();
                            break;
                        }
                        // Tags 33, 41 and 49 follow the same double pattern for fields 4, 5 and 6:
                        // (4<<3)|1, (5<<3)|1 and (6<<3)|1.
                        case 41: {
                            bitField0_ |= 0x00000010;
                            direction_ = input.readDouble();
                            break;
                        }
                        case 49: {
                            bitField0_ |= 0x00000020;
                            speed_ = input.readDouble();
                            break;
                        }
                        // Tag 61 is field 7 with wire type 5, a fixed four-byte float. Fields 7
                        // through 12 all use this wire type, which is why their tags step by 8:
                        // 61, 69, 77, 85, 93 and 101.
                        case 61: {
                            bitField0_ |= 0x00000040;
                            acceleratedSpeedX_ = input.readFloat();
                            break;
                        }
                        case 69: {
                            bitField0_ |= 0x00000080;
                            acceleratedSpeedY_ = input.readFloat();
                            break;
                        }
                        case 77: {
                            bitField0_ |= 0x00000100;
                            acceleratedSpeedZ_ = input.readFloat();
                            break;
                        }
                        case 85: {
                            bitField0_ |= 0x00000200;
                            includedAngleYaw_ = input.readFloat();
                            break;
                        }
                        case 93: {
                            bitField0_ |= 0x00000400;
                            includedAngleRoll_ = input.readFloat();
                            break;
                        }
                        case 101: {
                            bitField0_ |= 0x00000800;
                            includedAnglePitch_ = input.readFloat();
                            break;
                        }
                        // Tag 104 is field 13 with wire type 0. The timestamp is read as a signed
                        // 32-bit varint.
                        case 104: {
                            bitField0_ |= 0x00001000;
                            timestamp_ = input.readInt32();
                            break;
                        }
                        // Tag 112 is field 14 with wire type 0. An unknown LocationType number is
                        // kept as an unknown field under 14, exactly as is done for field 3 above.
                        case 112: {
                            int rawValue = input.readEnum();
                            LocationType value = LocationType.valueOf(rawValue);
                            if (value == null) {
                                unknownFields.mergeVarintField(14, rawValue);
                            } else {
                                bitField0_ |= 0x00002000;
                                locType_ = value;
                            }
                            break;
                        }
                        // Any other tag is stored into the unknown-field builder.
                        // parseUnknownField returns false only for an end-group tag, which ends
                        // this message's loop.
                        default: {
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partially filled instance is attached to the exception.
                // Builder.mergeFrom(CodedInputStream, ...) retrieves it and still merges whatever
                // fields were read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Any other I/O failure is wrapped in the protocol-buffer exception type, so
                // callers of PARSER only have to handle one exception kind, and the partial
                // message is attached in the same way.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure alike, so even an unfinished message carries the
                // unknown fields collected so far and an immutable extension map.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        /**
         * Returns the message descriptor that the outer class's assigner stores. It is null if
         * read before the outer static initializer has completed.
         */
        public static final Descriptors.Descriptor getDescriptor() {
            return DiDiUserCommonProtobuf.internal_static_DidiPush_LocationInfo_descriptor;
        }

        /**
         * Binds the reflection accessors on first use, matching the camel-case names in the table
         * (such as "AcceleratedSpeedX") to the has/get/set methods of this class and its Builder.
         */
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return DiDiUserCommonProtobuf.internal_static_DidiPush_LocationInfo_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            LocationInfo.class, Builder.class);
        }

        /**
         * Parser used by every static parseFrom overload. parsePartialFrom skips the
         * required-field check. The inherited parseFrom methods call it and then throw if
         * isInitialized() is false, for example when timestamp is absent.
         */
        public static Parser<LocationInfo> PARSER =
                new AbstractParser<LocationInfo>() {
                    public LocationInfo parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new LocationInfo(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<LocationInfo> getParserForType() {
            return PARSER;
        }

        /**
         * Presence bits for the fourteen fields in declaration order: 0x1 is x, 0x2 is y, 0x4 is
         * type, and so on up to 0x2000 for locType. Bits above 0x2000 are never set by this class.
         */
        private int bitField0_;

        private double x_;

        /**
         * A clear bit means the field was not supplied. getX() then returns 0.0, so hasX() is the
         * only way to tell an explicit zero from an absent value.
         */
        public boolean hasX() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public double getX() {
            return x_;
        }

        private double y_;

        public boolean hasY() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        public double getY() {
            return y_;
        }

        /**
         * Holds BD_09 when field 3 was absent or carried an unknown number. Check hasType() to
         * tell that case apart from an explicit BD_09.
         */
        private CoordinateType type_;

        public boolean hasType() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        public CoordinateType getType() {
            return type_;
        }

        private double accuracy_;

        public boolean hasAccuracy() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        public double getAccuracy() {
            return accuracy_;
        }

        private double direction_;

        public boolean hasDirection() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        public double getDirection() {
            return direction_;
        }

        private double speed_;

        public boolean hasSpeed() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        public double getSpeed() {
            return speed_;
        }

        private float acceleratedSpeedX_;

        public boolean hasAcceleratedSpeedX() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }

        public float getAcceleratedSpeedX() {
            return acceleratedSpeedX_;
        }

        private float acceleratedSpeedY_;

        public boolean hasAcceleratedSpeedY() {
            return ((bitField0_ & 0x00000080) == 0x00000080);
        }

        public float getAcceleratedSpeedY() {
            return acceleratedSpeedY_;
        }

        private float acceleratedSpeedZ_;

        public boolean hasAcceleratedSpeedZ() {
            return ((bitField0_ & 0x00000100) == 0x00000100);
        }

        public float getAcceleratedSpeedZ() {
            return acceleratedSpeedZ_;
        }

        private float includedAngleYaw_;

        public boolean hasIncludedAngleYaw() {
            return ((bitField0_ & 0x00000200) == 0x00000200);
        }

        public float getIncludedAngleYaw() {
            return includedAngleYaw_;
        }

        private float includedAngleRoll_;

        public boolean hasIncludedAngleRoll() {
            return ((bitField0_ & 0x00000400) == 0x00000400);
        }

        public float getIncludedAngleRoll() {
            return includedAngleRoll_;
        }

        private float includedAnglePitch_;

        public boolean hasIncludedAnglePitch() {
            return ((bitField0_ & 0x00000800) == 0x00000800);
        }

        public float getIncludedAnglePitch() {
            return includedAnglePitch_;
        }

        /**
         * Signed 32-bit value. A negative timestamp is legal but costs ten varint bytes on the
         * wire (see getSerializedSize).
         */
        private int timestamp_;

        public boolean hasTimestamp() {
            return ((bitField0_ & 0x00001000) == 0x00001000);
        }

        public int getTimestamp() {
            return timestamp_;
        }

        /**
         * The only field that isInitialized does not check. When it is absent it reads as LOC_GPS.
         */
        private LocationType locType_;

        public boolean hasLocType() {
            return ((bitField0_ & 0x00002000) == 0x00002000);
        }

        public LocationType getLocType() {
            return locType_;
        }

        /**
         * Assigns default values only and leaves bitField0_ alone, so calling it marks nothing as
         * present. The enum defaults here must match the Builder's field initialisers and clear()
         * so that absent fields read the same in both.
         */
        private void initFields() {
            x_ = 0D;
            y_ = 0D;
            type_ = CoordinateType.BD_09;
            accuracy_ = 0D;
            direction_ = 0D;
            speed_ = 0D;
            acceleratedSpeedX_ = 0F;
            acceleratedSpeedY_ = 0F;
            acceleratedSpeedZ_ = 0F;
            includedAngleYaw_ = 0F;
            includedAngleRoll_ = 0F;
            includedAnglePitch_ = 0F;
            timestamp_ = 0;
            locType_ = LocationType.LOC_GPS;
        }

        /**
         * Cache for isInitialized: -1 means not yet computed, 0 means false and 1 means true.
         * Caching is correct here because the presence bits of a built message are never modified
         * afterwards.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * Tests the required presence bits in field order and stops at the first one missing,
         * caching the result either way. For example, a message with every field except speed
         * returns false at the speed check and stores 0, so the next call returns false without
         * re-testing.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }

            if (!hasX()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasY()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasType()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasAccuracy()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasDirection()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasSpeed()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasAcceleratedSpeedX()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasAcceleratedSpeedY()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasAcceleratedSpeedZ()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasIncludedAngleYaw()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasIncludedAngleRoll()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasIncludedAnglePitch()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasTimestamp()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Computes the size first so the size cache is filled before writing. It then writes
         * present fields in field-number order and appends unknown fields last, so an unknown
         * field that preceded known ones in the input is written after them.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeDouble(1, x_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeDouble(2, y_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeEnum(3, type_.getNumber());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeDouble(4, accuracy_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeDouble(5, direction_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeDouble(6, speed_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                output.writeFloat(7, acceleratedSpeedX_);
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                output.writeFloat(8, acceleratedSpeedY_);
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                output.writeFloat(9, acceleratedSpeedZ_);
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                output.writeFloat(10, includedAngleYaw_);
            }
            if (((bitField0_ & 0x00000400) == 0x00000400)) {
                output.writeFloat(11, includedAngleRoll_);
            }
            if (((bitField0_ & 0x00000800) == 0x00000800)) {
                output.writeFloat(12, includedAnglePitch_);
            }
            if (((bitField0_ & 0x00001000) == 0x00001000)) {
                output.writeInt32(13, timestamp_);
            }
            if (((bitField0_ & 0x00002000) == 0x00002000)) {
                output.writeEnum(14, locType_.getNumber());
            }
            getUnknownFields().writeTo(output);
        }

        /**
         * -1 means the size has not been computed yet. Once computed it never changes, because the
         * message is immutable.
         */
        private int memoizedSerializedSize = -1;

        /**
         * Adds up the tag plus payload size of each present field, then the unknown fields, and
         * caches the sum. For example, with only x and acceleratedSpeedX present the size is 9 (1
         * tag byte plus 8) plus 5 (1 tag byte plus 4), giving 14 bytes.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeDoubleSize(1, x_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeDoubleSize(2, y_);
            }
            // The enum size depends on the number's varint length. A number below 128 costs one
            // byte plus one tag byte.
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeEnumSize(3, type_.getNumber());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeDoubleSize(4, accuracy_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeDoubleSize(5, direction_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream
                        .computeDoubleSize(6, speed_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                size += CodedOutputStream
                        .computeFloatSize(7, acceleratedSpeedX_);
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                size += CodedOutputStream
                        .computeFloatSize(8, acceleratedSpeedY_);
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                size += CodedOutputStream
                        .computeFloatSize(9, acceleratedSpeedZ_);
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                size += CodedOutputStream
                        .computeFloatSize(10, includedAngleYaw_);
            }
            if (((bitField0_ & 0x00000400) == 0x00000400)) {
                size += CodedOutputStream
                        .computeFloatSize(11, includedAngleRoll_);
            }
            if (((bitField0_ & 0x00000800) == 0x00000800)) {
                size += CodedOutputStream
                        .computeFloatSize(12, includedAnglePitch_);
            }
            // int32 values are sign-extended to 64 bits in varint form, so a timestamp of -1 costs
            // 10 bytes plus 1 tag byte. A value of 100 costs 1 plus 1.
            if (((bitField0_ & 0x00001000) == 0x00001000)) {
                size += CodedOutputStream
                        .computeInt32Size(13, timestamp_);
            }
            if (((bitField0_ & 0x00002000) == 0x00002000)) {
                size += CodedOutputStream
                        .computeEnumSize(14, locType_.getNumber());
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Fixed Java serialization version for the class.
         */
        private static final long serialVersionUID = 0L;

        /**
         * Defers to the superclass, so Java serialization writes the superclass's replacement
         * object rather than these fields directly.
         */
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Each parseFrom overload hands its input to PARSER. The result has every required field
         * present, or an InvalidProtocolBufferException is thrown instead of returning a partial
         * message.
         */
        public static LocationInfo parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LocationInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LocationInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LocationInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LocationInfo parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static LocationInfo parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes as one message, so several
         * messages can be read one after another from the same stream. The inherited parser
         * returns null when the stream is already at its end.
         */
        public static LocationInfo parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static LocationInfo parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static LocationInfo parseFrom(
                CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static LocationInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Returns a fresh builder with every presence bit clear.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Starts from the prototype's present fields and unknown fields. Absent fields of the
         * prototype stay absent in the new builder.
         */
        public static Builder newBuilder(LocationInfo prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Variant used when this message is edited inside a parent builder. The parent passed in
         * is notified through onChanged.
         */
        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Mutable counterpart of LocationInfo. It uses the same bit layout and defaults, and
         * setters return the builder so calls can be chained. Call build() to get a message whose
         * required fields are checked, or buildPartial() to get one without the check.
         */
        public static final class Builder extends
                GeneratedMessage.Builder<Builder> implements LocationInfoOrBuilder {
            /**
             * Same bit-to-field mapping as the message's bitField0_: 0x1 for x up to 0x2000 for
             * locType.
             */
            private int bitField0_;

            public static final Descriptors.Descriptor getDescriptor() {
                return DiDiUserCommonProtobuf.internal_static_DidiPush_LocationInfo_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return DiDiUserCommonProtobuf.internal_static_DidiPush_LocationInfo_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                LocationInfo.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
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
             * Resets the unknown fields through the superclass, then returns every value to its
             * initFields default and clears its bit. After this call hasX() and all the other has
             * methods report false.
             */
            public Builder clear() {
                super.clear();
                x_ = 0D;
                bitField0_ = (bitField0_ & ~0x00000001);
                y_ = 0D;
                bitField0_ = (bitField0_ & ~0x00000002);
                type_ = CoordinateType.BD_09;
                bitField0_ = (bitField0_ & ~0x00000004);
                accuracy_ = 0D;
                bitField0_ = (bitField0_ & ~0x00000008);
                direction_ = 0D;
                bitField0_ = (bitField0_ & ~0x00000010);
                speed_ = 0D;
                bitField0_ = (bitField0_ & ~0x00000020);
                acceleratedSpeedX_ = 0F;
                bitField0_ = (bitField0_ & ~0x00000040);
                acceleratedSpeedY_ = 0F;
                bitField0_ = (bitField0_ & ~0x00000080);
                acceleratedSpeedZ_ = 0F;
                bitField0_ = (bitField0_ & ~0x00000100);
                includedAngleYaw_ = 0F;
                bitField0_ = (bitField0_ & ~0x00000200);
                includedAngleRoll_ = 0F;
                bitField0_ = (bitField0_ & ~0x00000400);
                includedAnglePitch_ = 0F;
                bitField0_ = (bitField0_ & ~0x00000800);
                timestamp_ = 0;
                bitField0_ = (bitField0_ & ~0x00001000);
                locType_ = LocationType.LOC_GPS;
                bitField0_ = (bitField0_ & ~0x00002000);
                return this;
            }

            /**
             * Copies through buildPartial, so cloning a builder that still lacks required fields
             * works. The copy carries the same values, presence bits and unknown fields as this
             * builder.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return DiDiUserCommonProtobuf.internal_static_DidiPush_LocationInfo_descriptor;
            }

            public LocationInfo getDefaultInstanceForType() {
                return LocationInfo.getDefaultInstance();
            }

            /**
             * Throws if any of the thirteen checked fields is absent. For example, a builder with
             * only setX(1.0) fails here, while buildPartial() on it returns a message whose hasX()
             * is true and whose other has methods are false.
             */
            public LocationInfo build() {
                LocationInfo result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies every value into the new message whether or not its bit is set. That is
             * harmless because values without a bit hold defaults. Only the bits that are set are
             * carried over into the result's bitField0_.
             */
            public LocationInfo buildPartial() {
                LocationInfo result = new LocationInfo(
                        this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.x_ = x_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.y_ = y_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.type_ = type_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.accuracy_ = accuracy_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.direction_ = direction_;
                if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                    to_bitField0_ |= 0x00000020;
                }
                result.speed_ = speed_;
                if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
                    to_bitField0_ |= 0x00000040;
                }
                result.acceleratedSpeedX_ = acceleratedSpeedX_;
                if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
                    to_bitField0_ |= 0x00000080;
                }
                result.acceleratedSpeedY_ = acceleratedSpeedY_;
                if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
                    to_bitField0_ |= 0x00000100;
                }
                result.acceleratedSpeedZ_ = acceleratedSpeedZ_;
                if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
                    to_bitField0_ |= 0x00000200;
                }
                result.includedAngleYaw_ = includedAngleYaw_;
                if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
                    to_bitField0_ |= 0x00000400;
                }
                result.includedAngleRoll_ = includedAngleRoll_;
                if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
                    to_bitField0_ |= 0x00000800;
                }
                result.includedAnglePitch_ = includedAnglePitch_;
                if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
                    to_bitField0_ |= 0x00001000;
                }
                result.timestamp_ = timestamp_;
                if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
                    to_bitField0_ |= 0x00002000;
                }
                result.locType_ = locType_;
                // The collected bits are assigned last, after every value has been copied.
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            /**
             * Takes the typed path when other is a LocationInfo. Any other message goes through
             * the superclass's descriptor-based merge.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof LocationInfo) {
                    return mergeFrom((LocationInfo) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Returns at once when other is the shared default instance, by reference, since it
             * has nothing present. Otherwise it copies only fields whose bit is set in other,
             * replacing values here. For example, if this builder has x=1 and y=2 and other has
             * only y=5, the result is x=1, y=5.
             */
            public Builder mergeFrom(LocationInfo other) {
                if (other == LocationInfo.getDefaultInstance()) return this;
                if (other.hasX()) {
                    setX(other.getX());
                }
                if (other.hasY()) {
                    setY(other.getY());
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
                if (other.hasTimestamp()) {
                    setTimestamp(other.getTimestamp());
                }
                if (other.hasLocType()) {
                    setLocType(other.getLocType());
                }
                // The other message's unknown fields are merged in as well, so they survive into
                // the next buildPartial.
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * Same checks as the message's isInitialized, but without caching, because the
             * builder's bits can change between calls.
             */
            public final boolean isInitialized() {
                if (!hasX()) {
                    return false;
                }
                if (!hasY()) {
                    return false;
                }
                if (!hasType()) {
                    return false;
                }
                if (!hasAccuracy()) {
                    return false;
                }
                if (!hasDirection()) {
                    return false;
                }
                if (!hasSpeed()) {
                    return false;
                }
                if (!hasAcceleratedSpeedX()) {
                    return false;
                }
                if (!hasAcceleratedSpeedY()) {
                    return false;
                }
                if (!hasAcceleratedSpeedZ()) {
                    return false;
                }
                if (!hasIncludedAngleYaw()) {
                    return false;
                }
                if (!hasIncludedAngleRoll()) {
                    return false;
                }
                if (!hasIncludedAnglePitch()) {
                    return false;
                }
                if (!hasTimestamp()) {
                    return false;
                }
                return true;
            }

            /**
             * Parses a complete message from the stream and merges it into this builder. If
             * parsing fails, the fields read before the error are still merged by the finally
             * block, and the exception is then rethrown to the caller.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                LocationInfo parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // The unfinished message was attached by the stream constructor's catch
                    // blocks; it may be null if the failure happened before construction.
                    parsedMessage = (LocationInfo) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private double x_;

            public boolean hasX() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            public double getX() {
                return x_;
            }

            /**
             * Marks x present, stores the value and notifies any parent builder. No range check is
             * done, so NaN or infinities are stored and written as given.
             */
            public Builder setX(double value) {
                bitField0_ |= 0x00000001;
                x_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears the bit and restores 0.0, so a later buildPartial reports hasX() false.
             */
            public Builder clearX() {
                bitField0_ = (bitField0_ & ~0x00000001);
                x_ = 0D;
                onChanged();
                return this;
            }

            private double y_;

            public boolean hasY() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            public double getY() {
                return y_;
            }

            public Builder setY(double value) {
                bitField0_ |= 0x00000002;
                y_ = value;
                onChanged();
                return this;
            }

            public Builder clearY() {
                bitField0_ = (bitField0_ & ~0x00000002);
                y_ = 0D;
                onChanged();
                return this;
            }

            /**
             * Starts at BD_09 to match the message default, so getType() on a fresh builder equals
             * getType() on the default instance.
             */
            private CoordinateType type_ = CoordinateType.BD_09;

            public boolean hasType() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            public CoordinateType getType() {
                return type_;
            }

            /**
             * Rejects null so that a set presence bit never accompanies a null enum; writeTo calls
             * getNumber() on type_ whenever the bit is set.
             */
            public Builder setType(CoordinateType value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                type_ = value;
                onChanged();
                return this;
            }

            /**
             * Restores BD_09 together with clearing the bit, matching initFields.
             */
            public Builder clearType() {
                bitField0_ = (bitField0_ & ~0x00000004);
                type_ = CoordinateType.BD_09;
                onChanged();
                return this;
            }

            private double accuracy_;

            public boolean hasAccuracy() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            public double getAccuracy() {
                return accuracy_;
            }

            public Builder setAccuracy(double value) {
                bitField0_ |= 0x00000008;
                accuracy_ = value;
                onChanged();
                return this;
            }

            public Builder clearAccuracy() {
                bitField0_ = (bitField0_ & ~0x00000008);
                accuracy_ = 0D;
                onChanged();
                return this;
            }

            private double direction_;

            public boolean hasDirection() {
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }

            public double getDirection() {
                return direction_;
            }

            public Builder setDirection(double value) {
                bitField0_ |= 0x00000010;
                direction_ = value;
                onChanged();
                return this;
            }

            public Builder clearDirection() {
                bitField0_ = (bitField0_ & ~0x00000010);
                direction_ = 0D;
                onChanged();
                return this;
            }

            private double speed_;

            public boolean hasSpeed() {
                return ((bitField0_ & 0x00000020) == 0x00000020);
            }

            public double getSpeed() {
                return speed_;
            }

            public Builder setSpeed(double value) {
                bitField0_ |= 0x00000020;
                speed_ = value;
                onChanged();
                return this;
            }

            public Builder clearSpeed() {
                bitField0_ = (bitField0_ & ~0x00000020);
                speed_ = 0D;
                onChanged();
                return this;
            }

            private float acceleratedSpeedX_;

            public boolean hasAcceleratedSpeedX() {
                return ((bitField0_ & 0x00000040) == 0x00000040);
            }

            public float getAcceleratedSpeedX() {
                return acceleratedSpeedX_;
            }

            public Builder setAcceleratedSpeedX(float value) {
                bitField0_ |= 0x00000040;
                acceleratedSpeedX_ = value;
                onChanged();
                return this;
            }

            public Builder clearAcceleratedSpeedX() {
                bitField0_ = (bitField0_ & ~0x00000040);
                acceleratedSpeedX_ = 0F;
                onChanged();
                return this;
            }

            private float acceleratedSpeedY_;

            public boolean hasAcceleratedSpeedY() {
                return ((bitField0_ & 0x00000080) == 0x00000080);
            }

            public float getAcceleratedSpeedY() {
                return acceleratedSpeedY_;
            }

            public Builder setAcceleratedSpeedY(float value) {
                bitField0_ |= 0x00000080;
                acceleratedSpeedY_ = value;
                onChanged();
                return this;
            }

            public Builder clearAcceleratedSpeedY() {
                bitField0_ = (bitField0_ & ~0x00000080);
                acceleratedSpeedY_ = 0F;
                onChanged();
                return this;
            }

            private float acceleratedSpeedZ_;

            public boolean hasAcceleratedSpeedZ() {
                return ((bitField0_ & 0x00000100) == 0x00000100);
            }

            public float getAcceleratedSpeedZ() {
                return acceleratedSpeedZ_;
            }

            public Builder setAcceleratedSpeedZ(float value) {
                bitField0_ |= 0x00000100;
                acceleratedSpeedZ_ = value;
                onChanged();
                return this;
            }

            public Builder clearAcceleratedSpeedZ() {
                bitField0_ = (bitField0_ & ~0x00000100);
                acceleratedSpeedZ_ = 0F;
                onChanged();
                return this;
            }

            private float includedAngleYaw_;

            public boolean hasIncludedAngleYaw() {
                return ((bitField0_ & 0x00000200) == 0x00000200);
            }

            public float getIncludedAngleYaw() {
                return includedAngleYaw_;
            }

            public Builder setIncludedAngleYaw(float value) {
                bitField0_ |= 0x00000200;
                includedAngleYaw_ = value;
                onChanged();
                return this;
            }

            public Builder clearIncludedAngleYaw() {
                bitField0_ = (bitField0_ & ~0x00000200);
                includedAngleYaw_ = 0F;
                onChanged();
                return this;
            }

            private float includedAngleRoll_;

            public boolean hasIncludedAngleRoll() {
                return ((bitField0_ & 0x00000400) == 0x00000400);
            }

            public float getIncludedAngleRoll() {
                return includedAngleRoll_;
            }

            public Builder setIncludedAngleRoll(float value) {
                bitField0_ |= 0x00000400;
                includedAngleRoll_ = value;
                onChanged();
                return this;
            }

            public Builder clearIncludedAngleRoll() {
                bitField0_ = (bitField0_ & ~0x00000400);
                includedAngleRoll_ = 0F;
                onChanged();
                return this;
            }

            private float includedAnglePitch_;

            public boolean hasIncludedAnglePitch() {
                return ((bitField0_ & 0x00000800) == 0x00000800);
            }

            public float getIncludedAnglePitch() {
                return includedAnglePitch_;
            }

            public Builder setIncludedAnglePitch(float value) {
                bitField0_ |= 0x00000800;
                includedAnglePitch_ = value;
                onChanged();
                return this;
            }

            public Builder clearIncludedAnglePitch() {
                bitField0_ = (bitField0_ & ~0x00000800);
                includedAnglePitch_ = 0F;
                onChanged();
                return this;
            }

            private int timestamp_;

            public boolean hasTimestamp() {
                return ((bitField0_ & 0x00001000) == 0x00001000);
            }

            public int getTimestamp() {
                return timestamp_;
            }

            /**
             * Accepts any int, including negative values, which are larger on the wire.
             */
            public Builder setTimestamp(int value) {
                bitField0_ |= 0x00001000;
                timestamp_ = value;
                onChanged();
                return this;
            }

            public Builder clearTimestamp() {
                bitField0_ = (bitField0_ & ~0x00001000);
                timestamp_ = 0;
                onChanged();
                return this;
            }

            /**
             * Starts at LOC_GPS to match the message default for this optional field.
             */
            private LocationType locType_ = LocationType.LOC_GPS;

            public boolean hasLocType() {
                return ((bitField0_ & 0x00002000) == 0x00002000);
            }

            public LocationType getLocType() {
                return locType_;
            }

            /**
             * Null is rejected for the same reason as in setType. Setting LOC_GPS explicitly still
             * sets the bit, so hasLocType() becomes true even though the value equals the default.
             */
            public Builder setLocType(LocationType value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00002000;
                locType_ = value;
                onChanged();
                return this;
            }

            public Builder clearLocType() {
                bitField0_ = (bitField0_ & ~0x00002000);
                locType_ = LocationType.LOC_GPS;
                onChanged();
                return this;
            }
        }

        static {
            // Builds the empty instance without going through a builder, then applies the defaults
            // so that its enum fields are non-null. Its bitField0_ stays 0, so every has method on
            // it returns false.
            defaultInstance = new LocationInfo(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Read-only view shared by DrivingFeeInfo and its Builder, covering seventeen distance, time
     * and fee fields.
     */
    public interface DrivingFeeInfoOrBuilder
            extends MessageOrBuilder {

        boolean hasNormalDistance();

        float getNormalDistance();

        boolean hasCurDistance();

        float getCurDistance();

        boolean hasEmptyDistance();

        float getEmptyDistance();

        boolean hasNightDistance();

        float getNightDistance();

        boolean hasSlowTime();

        int getSlowTime();

        boolean hasSlowCurTime();

        int getSlowCurTime();

        boolean hasNormalFee();

        float getNormalFee();

        boolean hasNormalActFee();

        float getNormalActFee();

        boolean hasEmptyFee();

        float getEmptyFee();

        boolean hasEmptyActFee();

        float getEmptyActFee();

        boolean hasNightFee();

        float getNightFee();

        boolean hasNightActFee();

        float getNightActFee();

        boolean hasSlowFee();

        float getSlowFee();

        boolean hasDisplayFee();

        float getDisplayFee();

        boolean hasActualFee();

        float getActualFee();

        boolean hasTimestamp();

        int getTimestamp();

        boolean hasStartFee();

        float getStartFee();
    }

    /**
     * Immutable fee message whose seventeen fields all have to be present for isInitialized to
     * return true. Its construction, parsing and serialization follow the same pattern as
     * LocationInfo, but there are no enum fields, so no unknown-enum branch exists.
     */
    public static final class DrivingFeeInfo extends
            GeneratedMessage implements DrivingFeeInfoOrBuilder {
        private static final DrivingFeeInfo defaultInstance;
        /**
         * Field numbers 1 to 17. Numbers 16 and 17 produce tags above 127, which need two varint
         * bytes.
         */
        public static final int NORMAL_DISTANCE_FIELD_NUMBER = 1;
        public static final int CUR_DISTANCE_FIELD_NUMBER = 2;
        public static final int EMPTY_DISTANCE_FIELD_NUMBER = 3;
        public static final int NIGHT_DISTANCE_FIELD_NUMBER = 4;
        public static final int SLOW_TIME_FIELD_NUMBER = 5;
        public static final int SLOW_CUR_TIME_FIELD_NUMBER = 6;
        public static final int NORMAL_FEE_FIELD_NUMBER = 7;
        public static final int NORMAL_ACT_FEE_FIELD_NUMBER = 8;
        public static final int EMPTY_FEE_FIELD_NUMBER = 9;
        public static final int EMPTY_ACT_FEE_FIELD_NUMBER = 10;
        public static final int NIGHT_FEE_FIELD_NUMBER = 11;
        public static final int NIGHT_ACT_FEE_FIELD_NUMBER = 12;
        public static final int SLOW_FEE_FIELD_NUMBER = 13;
        public static final int DISPLAY_FEE_FIELD_NUMBER = 14;
        public static final int ACTUAL_FEE_FIELD_NUMBER = 15;
        public static final int TIMESTAMP_FIELD_NUMBER = 16;
        public static final int START_FEE_FIELD_NUMBER = 17;

        /**
         * Stores unrecognised tags so that writeTo can emit them after the known fields.
         */
        private final UnknownFieldSet unknownFields;

        private DrivingFeeInfo(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private DrivingFeeInfo(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static DrivingFeeInfo getDefaultInstance() {
            return defaultInstance;
        }

        public DrivingFeeInfo getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Reads tags until end of input or an end-group tag. Each recognised tag sets its bit and
         * overwrites its value, and anything else goes into the unknown-field builder.
         */
        private DrivingFeeInfo(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Defaults are applied first so fields missing from the input read as 0.
            initFields();
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 13 is field 1 shifted left three bits, ORed with wire type 5 (a
                        // four-byte float).
                        case 13: {
                            bitField0_ |= 0x00000001;
                            normalDistance_ = input.readFloat();
                            break;
                        }
                        case 21: {
                            bitField0_ |= 0x00000002;
                            curDistance_ = input.readFloat();
                            break;
                        }
                        case 29: {
                            bitField0_ |= 0x00000004;
                            emptyDistance_ = input.readFloat();
                            break;
                        }
                        case 37: {
                            bitField0_ |= 0x00000008;
                            nightDistance_ = input.readFloat();
                            break;
                        }
                        // Tag 40 is field 5 with wire type 0, a signed varint for slowTime. Field
                        // 6 follows as tag 48.
                        case 40: {
                            bitField0_ |= 0x00000010;
                            slowTime_ = input.readInt32();
                            break;
                        }
                        case 48: {
                            bitField0_ |= 0x00000020;
                            slowCurTime_ = input.readInt32();
                            break;
                        }
                        // The float fields 7 to 15 continue every 8 tags: 61 up to 125, which is
                        // (15<<3)|5.
                        case 61: {
                            bitField0_ |= 0x00000040;
                            normalFee_ = input.readFloat();
                            break;
                        }
                        case 69: {
                            bitField0_ |= 0x00000080;
                            normalActFee_ = input.readFloat();
                            break;
                        }
                        case 77: {
                            bitField0_ |= 0x00000100;
                            emptyFee_ = input.readFloat();
                            break;
                        }
                        case 85: {
                            bitField0_ |= 0x00000200;
                            emptyActFee_ = input.readFloat();
                            break;
                        }
                        case 93: {
                            bitField0_ |= 0x00000400;
                            nightFee_ = input.readFloat();
                            break;
                        }
                        case 101: {
                            bitField0_ |= 0x00000800;
                            nightActFee_ = input.readFloat();
                            break;
                        }
                        case 109: {
                            bitField0_ |= 0x00001000;
                            slowFee_ = input.readFloat();
                            break;
                        }
                        case 117: {
                            bitField0_ |= 0x00002000;
                            displayFee_ = input.readFloat();
                            break;
                        }
                        case 125: {
                            bitField0_ |= 0x00004000;
                            actualFee_ = input.readFloat();
                            break;
                        }
                        // Tag 128 is field 16 with wire type 0. It is the first tag that does not
                        // fit in one varint byte.
                        case 128: {
                            bitField0_ |= 0x00008000;
                            timestamp_ = input.readInt32();
                            break;
                        }
                        // Tag 141 is field 17 with wire type 5, a float for startFee.
                        case 141: {
                            bitField0_ |= 0x00010000;
                            startFee_ = input.readFloat();
                            break;
                        }
                        // Unrecognised tags are preserved. An end-group tag stops the loop because
                        // parseUnknownField returns false for it.
                        default: {
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partial message so Builder.mergeFrom can still merge what was read
                // before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Executed on every exit path, so a partially parsed message still has its unknown
                // fields built.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return DiDiUserCommonProtobuf.internal_static_DidiPush_DrivingFeeInfo_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return DiDiUserCommonProtobuf.internal_static_DidiPush_DrivingFeeInfo_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            DrivingFeeInfo.class, Builder.class);
        }

        /**
         * Parser behind the static parseFrom methods. parsePartialFrom does no required-field
         * check, and the inherited parseFrom variants apply that check afterwards.
         */
        public static Parser<DrivingFeeInfo> PARSER =
                new AbstractParser<DrivingFeeInfo>() {
                    public DrivingFeeInfo parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new DrivingFeeInfo(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<DrivingFeeInfo> getParserForType() {
            return PARSER;
        }

        /**
         * Seventeen presence bits, 0x1 for normalDistance through 0x10000 for startFee, in
         * field-number order.
         */
        private int bitField0_;

        private float normalDistance_;

        /**
         * Tests the presence bit. getNormalDistance() returns 0.0f when the field is absent, so an
         * explicit zero can only be told apart through this method.
         */
        public boolean hasNormalDistance() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public float getNormalDistance() {
            return normalDistance_;
        }

        private float curDistance_;

        public boolean hasCurDistance() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        public float getCurDistance() {
            return curDistance_;
        }

        private float emptyDistance_;

        public boolean hasEmptyDistance() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        public float getEmptyDistance() {
            return emptyDistance_;
        }

        private float nightDistance_;

        public boolean hasNightDistance() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        public float getNightDistance() {
            return nightDistance_;
        }

        /**
         * slowTime_ and slowCurTime_ are the two int fields among the floats, and are encoded as
         * signed varints rather than fixed four-byte values.
         */
        private int slowTime_;

        public boolean hasSlowTime() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        public int getSlowTime() {
            return slowTime_;
        }

        private int slowCurTime_;

        public boolean hasSlowCurTime() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        public int getSlowCurTime() {
            return slowCurTime_;
        }

        private float normalFee_;

        public boolean hasNormalFee() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }

        public float getNormalFee() {
            return normalFee_;
        }

        private float normalActFee_;

        public boolean hasNormalActFee() {
            return ((bitField0_ & 0x00000080) == 0x00000080);
        }

        public float getNormalActFee() {
            return normalActFee_;
        }

        private float emptyFee_;

        public boolean hasEmptyFee() {
            return ((bitField0_ & 0x00000100) == 0x00000100);
        }

        public float getEmptyFee() {
            return emptyFee_;
        }

        private float emptyActFee_;

        public boolean hasEmptyActFee() {
            return ((bitField0_ & 0x00000200) == 0x00000200);
        }

        public float getEmptyActFee() {
            return emptyActFee_;
        }

        private float nightFee_;

        public boolean hasNightFee() {
            return ((bitField0_ & 0x00000400) == 0x00000400);
        }

        public float getNightFee() {
            return nightFee_;
        }

        private float nightActFee_;

        public boolean hasNightActFee() {
            return ((bitField0_ & 0x00000800) == 0x00000800);
        }

        public float getNightActFee() {
            return nightActFee_;
        }

        private float slowFee_;

        public boolean hasSlowFee() {
            return ((bitField0_ & 0x00001000) == 0x00001000);
        }

        public float getSlowFee() {
            return slowFee_;
        }

        private float displayFee_;

        public boolean hasDisplayFee() {
            return ((bitField0_ & 0x00002000) == 0x00002000);
        }

        public float getDisplayFee() {
            return displayFee_;
        }

        private float actualFee_;

        public boolean hasActualFee() {
            return ((bitField0_ & 0x00004000) == 0x00004000);
        }

        public float getActualFee() {
            return actualFee_;
        }

        private int timestamp_;

        public boolean hasTimestamp() {
            return ((bitField0_ & 0x00008000) == 0x00008000);
        }

        public int getTimestamp() {
            return timestamp_;
        }

        private float startFee_;

        public boolean hasStartFee() {
            return ((bitField0_ & 0x00010000) == 0x00010000);
        }

        public float getStartFee() {
            return startFee_;
        }

        /**
         * Every field defaults to zero, and no presence bit is touched.
         */
        private void initFields() {
            normalDistance_ = 0F;
            curDistance_ = 0F;
            emptyDistance_ = 0F;
            nightDistance_ = 0F;
            slowTime_ = 0;
            slowCurTime_ = 0;
            normalFee_ = 0F;
            normalActFee_ = 0F;
            emptyFee_ = 0F;
            emptyActFee_ = 0F;
            nightFee_ = 0F;
            nightActFee_ = 0F;
            slowFee_ = 0F;
            displayFee_ = 0F;
            actualFee_ = 0F;
            timestamp_ = 0;
            startFee_ = 0F;
        }

        /**
         * Caches the isInitialized result: -1 not computed, 0 false, 1 true.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * Checks all seventeen bits in field order and caches the first failure. For example, a
         * message missing only startFee passes sixteen checks and then stores 0.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }

            if (!hasNormalDistance()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasCurDistance()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasEmptyDistance()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasNightDistance()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasSlowTime()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasSlowCurTime()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasNormalFee()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasNormalActFee()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasEmptyFee()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasEmptyActFee()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasNightFee()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasNightActFee()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasSlowFee()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasDisplayFee()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasActualFee()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasTimestamp()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasStartFee()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Fills the size cache, writes present fields by ascending field number, and appends
         * unknown fields at the end.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeFloat(1, normalDistance_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeFloat(2, curDistance_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeFloat(3, emptyDistance_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeFloat(4, nightDistance_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeInt32(5, slowTime_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeInt32(6, slowCurTime_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                output.writeFloat(7, normalFee_);
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                output.writeFloat(8, normalActFee_);
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                output.writeFloat(9, emptyFee_);
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                output.writeFloat(10, emptyActFee_);
            }
            if (((bitField0_ & 0x00000400) == 0x00000400)) {
                output.writeFloat(11, nightFee_);
            }
            if (((bitField0_ & 0x00000800) == 0x00000800)) {
                output.writeFloat(12, nightActFee_);
            }
            if (((bitField0_ & 0x00001000) == 0x00001000)) {
                output.writeFloat(13, slowFee_);
            }
            if (((bitField0_ & 0x00002000) == 0x00002000)) {
                output.writeFloat(14, displayFee_);
            }
            if (((bitField0_ & 0x00004000) == 0x00004000)) {
                output.writeFloat(15, actualFee_);
            }
            if (((bitField0_ & 0x00008000) == 0x00008000)) {
                output.writeInt32(16, timestamp_);
            }
            if (((bitField0_ & 0x00010000) == 0x00010000)) {
                output.writeFloat(17, startFee_);
            }
            getUnknownFields().writeTo(output);
        }

        private int memoizedSerializedSize = -1;

        /**
         * Sums tag plus payload size per present field. For example, normalDistance costs 1 tag
         * byte plus 4 = 5; timestamp 100 at field 16 costs 2 tag bytes plus 1 = 3; startFee at
         * field 17 costs 2 plus 4 = 6.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeFloatSize(1, normalDistance_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeFloatSize(2, curDistance_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeFloatSize(3, emptyDistance_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeFloatSize(4, nightDistance_);
            }
            // A negative slowTime or slowCurTime is sign-extended and takes ten payload bytes.
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeInt32Size(5, slowTime_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream
                        .computeInt32Size(6, slowCurTime_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                size += CodedOutputStream
                        .computeFloatSize(7, normalFee_);
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                size += CodedOutputStream
                        .computeFloatSize(8, normalActFee_);
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                size += CodedOutputStream
                        .computeFloatSize(9, emptyFee_);
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                size += CodedOutputStream
                        .computeFloatSize(10, emptyActFee_);
            }
            if (((bitField0_ & 0x00000400) == 0x00000400)) {
                size += CodedOutputStream
                        .computeFloatSize(11, nightFee_);
            }
            if (((bitField0_ & 0x00000800) == 0x00000800)) {
                size += CodedOutputStream
                        .computeFloatSize(12, nightActFee_);
            }
            if (((bitField0_ & 0x00001000) == 0x00001000)) {
                size += CodedOutputStream
                        .computeFloatSize(13, slowFee_);
            }
            if (((bitField0_ & 0x00002000) == 0x00002000)) {
                size += CodedOutputStream
                        .computeFloatSize(14, displayFee_);
            }
            if (((bitField0_ & 0x00004000) == 0x00004000)) {
                size += CodedOutputStream
                        .computeFloatSize(15, actualFee_);
            }
            if (((bitField0_ & 0x00008000) == 0x00008000)) {
                size += CodedOutputStream
                        .computeInt32Size(16, timestamp_);
            }
            if (((bitField0_ & 0x00010000) == 0x00010000)) {
                size += CodedOutputStream
                        .computeFloatSize(17, startFee_);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Fixed Java serialization version for the class.
         */
        private static final long serialVersionUID = 0L;

        /**
         * Defers to the superclass, so Java serialization writes the superclass's replacement
         * object.
         */
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Each overload delegates to PARSER and throws if any of the seventeen required fields is
         * absent.
         */
        public static DrivingFeeInfo parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static DrivingFeeInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static DrivingFeeInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static DrivingFeeInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static DrivingFeeInfo parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static DrivingFeeInfo parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then that many bytes, allowing several fee messages to
         * be read back to back from one stream.
         */
        public static DrivingFeeInfo parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static DrivingFeeInfo parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static DrivingFeeInfo parseFrom(
                CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static DrivingFeeInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Returns a builder with no fields present.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Seeds a builder with the prototype's present fields and unknown fields.
         */
        public static Builder newBuilder(DrivingFeeInfo prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Used when this message is edited inside a parent builder that must see change
         * notifications.
         */
        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Mutable counterpart of DrivingFeeInfo with the same bit layout. Setters accept any float
         * or int value without range checks, and build() refuses to finish until all seventeen
         * fields are present.
         */
        public static final class Builder extends
                GeneratedMessage.Builder<Builder> implements DrivingFeeInfoOrBuilder {
            /**
             * Same bit-to-field mapping as the message: 0x1 for normalDistance through 0x10000 for
             * startFee.
             */
            private int bitField0_;

            public static final Descriptors.Descriptor getDescriptor() {
                return DiDiUserCommonProtobuf.internal_static_DidiPush_DrivingFeeInfo_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return DiDiUserCommonProtobuf.internal_static_DidiPush_DrivingFeeInfo_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                DrivingFeeInfo.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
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
             * Resets unknown fields via the superclass, then zeroes each value and clears each of
             * the seventeen bits.
             */
            public Builder clear() {
                super.clear();
                normalDistance_ = 0F;
                bitField0_ = (bitField0_ & ~0x00000001);
                curDistance_ = 0F;
                bitField0_ = (bitField0_ & ~0x00000002);
                emptyDistance_ = 0F;
                bitField0_ = (bitField0_ & ~0x00000004);
                nightDistance_ = 0F;
                bitField0_ = (bitField0_ & ~0x00000008);
                slowTime_ = 0;
                bitField0_ = (bitField0_ & ~0x00000010);
                slowCurTime_ = 0;
                bitField0_ = (bitField0_ & ~0x00000020);
                normalFee_ = 0F;
                bitField0_ = (bitField0_ & ~0x00000040);
                normalActFee_ = 0F;
                bitField0_ = (bitField0_ & ~0x00000080);
                emptyFee_ = 0F;
                bitField0_ = (bitField0_ & ~0x00000100);
                emptyActFee_ = 0F;
                bitField0_ = (bitField0_ & ~0x00000200);
                nightFee_ = 0F;
                bitField0_ = (bitField0_ & ~0x00000400);
                nightActFee_ = 0F;
                bitField0_ = (bitField0_ & ~0x00000800);
                slowFee_ = 0F;
                bitField0_ = (bitField0_ & ~0x00001000);
                displayFee_ = 0F;
                bitField0_ = (bitField0_ & ~0x00002000);
                actualFee_ = 0F;
                bitField0_ = (bitField0_ & ~0x00004000);
                timestamp_ = 0;
                bitField0_ = (bitField0_ & ~0x00008000);
                startFee_ = 0F;
                bitField0_ = (bitField0_ & ~0x00010000);
                return this;
            }

            /**
             * Goes through buildPartial, so an incomplete builder can still be cloned.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return DiDiUserCommonProtobuf.internal_static_DidiPush_DrivingFeeInfo_descriptor;
            }

            public DrivingFeeInfo getDefaultInstanceForType() {
                return DrivingFeeInfo.getDefaultInstance();
            }

            /**
             * Throws when any required field is missing. For example, a builder with every fee set
             * but no timestamp fails here, while buildPartial would return the same data with
             * hasTimestamp() false.
             */
            public DrivingFeeInfo build() {
                DrivingFeeInfo result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies each value unconditionally and carries over only the bits that are set. Unset
             * values are zero, so the result reads the same either way.
             */
            public DrivingFeeInfo buildPartial() {
                DrivingFeeInfo result = new DrivingFeeInfo(
                        this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.normalDistance_ = normalDistance_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.curDistance_ = curDistance_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.emptyDistance_ = emptyDistance_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.nightDistance_ = nightDistance_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.slowTime_ = slowTime_;
                if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                    to_bitField0_ |= 0x00000020;
                }
                result.slowCurTime_ = slowCurTime_;
                if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
                    to_bitField0_ |= 0x00000040;
                }
                result.normalFee_ = normalFee_;
                if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
                    to_bitField0_ |= 0x00000080;
                }
                result.normalActFee_ = normalActFee_;
                if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
                    to_bitField0_ |= 0x00000100;
                }
                result.emptyFee_ = emptyFee_;
                if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
                    to_bitField0_ |= 0x00000200;
                }
                result.emptyActFee_ = emptyActFee_;
                if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
                    to_bitField0_ |= 0x00000400;
                }
                result.nightFee_ = nightFee_;
                if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
                    to_bitField0_ |= 0x00000800;
                }
                result.nightActFee_ = nightActFee_;
                if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
                    to_bitField0_ |= 0x00001000;
                }
                result.slowFee_ = slowFee_;
                if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
                    to_bitField0_ |= 0x00002000;
                }
                result.displayFee_ = displayFee_;
                if (((from_bitField0_ & 0x00004000) == 0x00004000)) {
                    to_bitField0_ |= 0x00004000;
                }
                result.actualFee_ = actualFee_;
                if (((from_bitField0_ & 0x00008000) == 0x00008000)) {
                    to_bitField0_ |= 0x00008000;
                }
                result.timestamp_ = timestamp_;
                if (((from_bitField0_ & 0x00010000) == 0x00010000)) {
                    to_bitField0_ |= 0x00010000;
                }
                result.startFee_ = startFee_;
                // Bits are assigned after all values have been copied.
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            /**
             * Typed fast path for DrivingFeeInfo; anything else is merged by the superclass
             * through descriptors.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof DrivingFeeInfo) {
                    return mergeFrom((DrivingFeeInfo) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Overwrites only fields present in other. For example, if this builder has normalFee
             * 10 and actualFee 12 and other has actualFee 15, the result keeps normalFee 10 and
             * has actualFee 15.
             */
            public Builder mergeFrom(DrivingFeeInfo other) {
                // A reference match with the default instance means other has nothing present, so
                // nothing needs to change.
                if (other == DrivingFeeInfo.getDefaultInstance())
                    return this;
                if (other.hasNormalDistance()) {
                    setNormalDistance(other.getNormalDistance());
                }
                if (other.hasCurDistance()) {
                    setCurDistance(other.getCurDistance());
                }
                if (other.hasEmptyDistance()) {
                    setEmptyDistance(other.getEmptyDistance());
                }
                if (other.hasNightDistance()) {
                    setNightDistance(other.getNightDistance());
                }
                if (other.hasSlowTime()) {
                    setSlowTime(other.getSlowTime());
                }
                if (other.hasSlowCurTime()) {
                    setSlowCurTime(other.getSlowCurTime());
                }
                if (other.hasNormalFee()) {
                    setNormalFee(other.getNormalFee());
                }
                if (other.hasNormalActFee()) {
                    setNormalActFee(other.getNormalActFee());
                }
                if (other.hasEmptyFee()) {
                    setEmptyFee(other.getEmptyFee());
                }
                if (other.hasEmptyActFee()) {
                    setEmptyActFee(other.getEmptyActFee());
                }
                if (other.hasNightFee()) {
                    setNightFee(other.getNightFee());
                }
                if (other.hasNightActFee()) {
                    setNightActFee(other.getNightActFee());
                }
                if (other.hasSlowFee()) {
                    setSlowFee(other.getSlowFee());
                }
                if (other.hasDisplayFee()) {
                    setDisplayFee(other.getDisplayFee());
                }
                if (other.hasActualFee()) {
                    setActualFee(other.getActualFee());
                }
                if (other.hasTimestamp()) {
                    setTimestamp(other.getTimestamp());
                }
                if (other.hasStartFee()) {
                    setStartFee(other.getStartFee());
                }
                // Unknown fields from other are merged so they reach the next built message.
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * Builder-side required check. It is recomputed on every call because setters and
             * clears can change the bits.
             */
            public final boolean isInitialized() {
                if (!hasNormalDistance()) {
                    return false;
                }
                if (!hasCurDistance()) {
                    return false;
                }
                if (!hasEmptyDistance()) {
                    return false;
                }
                if (!hasNightDistance()) {
                    return false;
                }
                if (!hasSlowTime()) {
                    return false;
                }
                if (!hasSlowCurTime()) {
                    return false;
                }
                if (!hasNormalFee()) {
                    return false;
                }
                if (!hasNormalActFee()) {
                    return false;
                }
                if (!hasEmptyFee()) {
                    return false;
                }
                if (!hasEmptyActFee()) {
                    return false;
                }
                if (!hasNightFee()) {
                    return false;
                }
                if (!hasNightActFee()) {
                    return false;
                }
                if (!hasSlowFee()) {
                    return false;
                }
                if (!hasDisplayFee()) {
                    return false;
                }
                if (!hasActualFee()) {
                    return false;
                }
                if (!hasTimestamp()) {
                    return false;
                }
                if (!hasStartFee()) {
                    return false;
                }
                return true;
            }

            /**
             * Merges the parsed message, or the partial one attached to a parse failure, before
             * returning or rethrowing.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                DrivingFeeInfo parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // The unfinished message may be null if parsing failed before the constructor
                    // created one.
                    parsedMessage = (DrivingFeeInfo) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private float normalDistance_;

            public boolean hasNormalDistance() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            public float getNormalDistance() {
                return normalDistance_;
            }

            /**
             * Marks the field present and notifies any parent builder. Negative and NaN values are
             * stored as given.
             */
            public Builder setNormalDistance(float value) {
                bitField0_ |= 0x00000001;
                normalDistance_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears the bit and restores 0.0f.
             */
            public Builder clearNormalDistance() {
                bitField0_ = (bitField0_ & ~0x00000001);
                normalDistance_ = 0F;
                onChanged();
                return this;
            }

            private float curDistance_;

            public boolean hasCurDistance() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            public float getCurDistance() {
                return curDistance_;
            }

            public Builder setCurDistance(float value) {
                bitField0_ |= 0x00000002;
                curDistance_ = value;
                onChanged();
                return this;
            }

            public Builder clearCurDistance() {
                bitField0_ = (bitField0_ & ~0x00000002);
                curDistance_ = 0F;
                onChanged();
                return this;
            }

            private float emptyDistance_;

            public boolean hasEmptyDistance() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            public float getEmptyDistance() {
                return emptyDistance_;
            }

            public Builder setEmptyDistance(float value) {
                bitField0_ |= 0x00000004;
                emptyDistance_ = value;
                onChanged();
                return this;
            }

            public Builder clearEmptyDistance() {
                bitField0_ = (bitField0_ & ~0x00000004);
                emptyDistance_ = 0F;
                onChanged();
                return this;
            }

            private float nightDistance_;

            public boolean hasNightDistance() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            public float getNightDistance() {
                return nightDistance_;
            }

            public Builder setNightDistance(float value) {
                bitField0_ |= 0x00000008;
                nightDistance_ = value;
                onChanged();
                return this;
            }

            public Builder clearNightDistance() {
                bitField0_ = (bitField0_ & ~0x00000008);
                nightDistance_ = 0F;
                onChanged();
                return this;
            }

            private int slowTime_;

            public boolean hasSlowTime() {
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }

            public int getSlowTime() {
                return slowTime_;
            }

            /**
             * Any int is accepted. Negative values take ten varint bytes when written.
             */
            public Builder setSlowTime(int value) {
                bitField0_ |= 0x00000010;
                slowTime_ = value;
                onChanged();
                return this;
            }

            public Builder clearSlowTime() {
                bitField0_ = (bitField0_ & ~0x00000010);
                slowTime_ = 0;
                onChanged();
                return this;
            }

            private int slowCurTime_;

            public boolean hasSlowCurTime() {
                return ((bitField0_ & 0x00000020) == 0x00000020);
            }

            public int getSlowCurTime() {
                return slowCurTime_;
            }

            public Builder setSlowCurTime(int value) {
                bitField0_ |= 0x00000020;
                slowCurTime_ = value;
                onChanged();
                return this;
            }

            public Builder clearSlowCurTime() {
                bitField0_ = (bitField0_ & ~0x00000020);
                slowCurTime_ = 0;
                onChanged();
                return this;
            }

            private float normalFee_;

            public boolean hasNormalFee() {
                return ((bitField0_ & 0x00000040) == 0x00000040);
            }

            public float getNormalFee() {
                return normalFee_;
            }

            public Builder setNormalFee(float value) {
                bitField0_ |= 0x00000040;
                normalFee_ = value;
                onChanged();
                return this;
            }

            public Builder clearNormalFee() {
                bitField0_ = (bitField0_ & ~0x00000040);
                normalFee_ = 0F;
                onChanged();
                return this;
            }

            private float normalActFee_;

            public boolean hasNormalActFee() {
                return ((bitField0_ & 0x00000080) == 0x00000080);
            }

            public float getNormalActFee() {
                return normalActFee_;
            }

            public Builder setNormalActFee(float value) {
                bitField0_ |= 0x00000080;
                normalActFee_ = value;
                onChanged();
                return this;
            }

            public Builder clearNormalActFee() {
                bitField0_ = (bitField0_ & ~0x00000080);
                normalActFee_ = 0F;
                onChanged();
                return this;
            }

            private float emptyFee_;

            public boolean hasEmptyFee() {
                return ((bitField0_ & 0x00000100) == 0x00000100);
            }

            public float getEmptyFee() {
                return emptyFee_;
            }

            public Builder setEmptyFee(float value) {
                bitField0_ |= 0x00000100;
                emptyFee_ = value;
                onChanged();
                return this;
            }

            public Builder clearEmptyFee() {
                bitField0_ = (bitField0_ & ~0x00000100);
                emptyFee_ = 0F;
                onChanged();
                return this;
            }

            private float emptyActFee_;

            public boolean hasEmptyActFee() {
                return ((bitField0_ & 0x00000200) == 0x00000200);
            }

            public float getEmptyActFee() {
                return emptyActFee_;
            }

            public Builder setEmptyActFee(float value) {
                bitField0_ |= 0x00000200;
                emptyActFee_ = value;
                onChanged();
                return this;
            }

            public Builder clearEmptyActFee() {
                bitField0_ = (bitField0_ & ~0x00000200);
                emptyActFee_ = 0F;
                onChanged();
                return this;
            }

            private float nightFee_;

            public boolean hasNightFee() {
                return ((bitField0_ & 0x00000400) == 0x00000400);
            }

            public float getNightFee() {
                return nightFee_;
            }

            public Builder setNightFee(float value) {
                bitField0_ |= 0x00000400;
                nightFee_ = value;
                onChanged();
                return this;
            }

            public Builder clearNightFee() {
                bitField0_ = (bitField0_ & ~0x00000400);
                nightFee_ = 0F;
                onChanged();
                return this;
            }

            private float nightActFee_;

            public boolean hasNightActFee() {
                return ((bitField0_ & 0x00000800) == 0x00000800);
            }

            public float getNightActFee() {
                return nightActFee_;
            }

            public Builder setNightActFee(float value) {
                bitField0_ |= 0x00000800;
                nightActFee_ = value;
                onChanged();
                return this;
            }

            public Builder clearNightActFee() {
                bitField0_ = (bitField0_ & ~0x00000800);
                nightActFee_ = 0F;
                onChanged();
                return this;
            }

            private float slowFee_;

            public boolean hasSlowFee() {
                return ((bitField0_ & 0x00001000) == 0x00001000);
            }

            public float getSlowFee() {
                return slowFee_;
            }

            public Builder setSlowFee(float value) {
                bitField0_ |= 0x00001000;
                slowFee_ = value;
                onChanged();
                return this;
            }

            public Builder clearSlowFee() {
                bitField0_ = (bitField0_ & ~0x00001000);
                slowFee_ = 0F;
                onChanged();
                return this;
            }

            private float displayFee_;

            public boolean hasDisplayFee() {
                return ((bitField0_ & 0x00002000) == 0x00002000);
            }

            public float getDisplayFee() {
                return displayFee_;
            }

            public Builder setDisplayFee(float value) {
                bitField0_ |= 0x00002000;
                displayFee_ = value;
                onChanged();
                return this;
            }

            public Builder clearDisplayFee() {
                bitField0_ = (bitField0_ & ~0x00002000);
                displayFee_ = 0F;
                onChanged();
                return this;
            }

            private float actualFee_;

            public boolean hasActualFee() {
                return ((bitField0_ & 0x00004000) == 0x00004000);
            }

            public float getActualFee() {
                return actualFee_;
            }

            public Builder setActualFee(float value) {
                bitField0_ |= 0x00004000;
                actualFee_ = value;
                onChanged();
                return this;
            }

            public Builder clearActualFee() {
                bitField0_ = (bitField0_ & ~0x00004000);
                actualFee_ = 0F;
                onChanged();
                return this;
            }

            private int timestamp_;

            public boolean hasTimestamp() {
                return ((bitField0_ & 0x00008000) == 0x00008000);
            }

            public int getTimestamp() {
                return timestamp_;
            }

            /**
             * Field 16's tag needs two bytes, so this field costs at least three bytes on the
             * wire.
             */
            public Builder setTimestamp(int value) {
                bitField0_ |= 0x00008000;
                timestamp_ = value;
                onChanged();
                return this;
            }

            public Builder clearTimestamp() {
                bitField0_ = (bitField0_ & ~0x00008000);
                timestamp_ = 0;
                onChanged();
                return this;
            }

            private float startFee_;

            public boolean hasStartFee() {
                return ((bitField0_ & 0x00010000) == 0x00010000);
            }

            public float getStartFee() {
                return startFee_;
            }

            /**
             * Field 17 is the last required field checked by isInitialized.
             */
            public Builder setStartFee(float value) {
                bitField0_ |= 0x00010000;
                startFee_ = value;
                onChanged();
                return this;
            }

            public Builder clearStartFee() {
                bitField0_ = (bitField0_ & ~0x00010000);
                startFee_ = 0F;
                onChanged();
                return this;
            }
        }

        static {
            // Creates the empty shared instance with all bits clear and zero values.
            defaultInstance = new DrivingFeeInfo(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Location source enum. Each constant pairs its position among the descriptor's values (index)
     * with its wire number (value). The parser maps wire numbers through valueOf(int), and
     * reflection maps descriptors through valueOf(EnumValueDescriptor).
     */
    public enum LocationType implements ProtocolMessageEnum {
        /**
         * The first argument is the descriptor position and the second is the wire number, so
         * LOC_GPS is position 0 but is written as 1.
         */
        LOC_GPS(0, 1),
        LOC_NET(1, 2),
        LOC_OTHER(2, 3);

        /**
         * Wire numbers as constants, usable in switch statements on raw values.
         */
        public static final int LOC_GPS_VALUE = 1;
        public static final int LOC_NET_VALUE = 2;
        public static final int LOC_OTHER_VALUE = 3;

        /**
         * Returns the wire number, for example 2 for LOC_NET. writeTo and getSerializedSize use
         * this, not the ordinal.
         */
        public final int getNumber() {
            return value;
        }

        /**
         * Maps a wire number to a constant and returns null for anything else, such as 0 or 4. The
         * parser relies on that null to store the number as an unknown field instead of setting
         * locType.
         */
        public static LocationType valueOf(int value) {
            switch (value) {
                case 1:
                    return LOC_GPS;
                case 2:
                    return LOC_NET;
                case 3:
                    return LOC_OTHER;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<LocationType>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Lookup used by the protocol buffer runtime to resolve numbers; it delegates to
         * valueOf(int), so it also yields null for unknown numbers.
         */
        private static Internal.EnumLiteMap<LocationType>
                internalValueMap =
                new
                        Internal.EnumLiteMap<LocationType>() {
                            public LocationType findValueByNumber(int number) {
                                return LocationType.valueOf(number);
                            }
                        };

        /**
         * Looks up by index, so the declaration order of the constants must match the order of
         * values in the enum descriptor.
         */
        public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
            return getDescriptor().getValues().get(index);
        }

        public final Descriptors.EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }

        /**
         * Takes the first enum type declared in the file descriptor. It depends on the outer
         * static initializer having set descriptor.
         */
        public static final Descriptors.EnumDescriptor
        getDescriptor() {
            return DiDiUserCommonProtobuf.getDescriptor().getEnumTypes().get(0);
        }

        /**
         * Cached once because values() returns a new array on every call.
         */
        private static final LocationType[] VALUES = values();

        /**
         * Rejects descriptors from a different enum type, then indexes by descriptor position. For
         * example, a descriptor at index 2 returns LOC_OTHER.
         */
        public static LocationType valueOf(
                Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            return VALUES[desc.getIndex()];
        }

        /**
         * Position among the descriptor's values; used only for descriptor lookups.
         */
        private final int index;
        /**
         * Number written on the wire.
         */
        private final int value;

        private LocationType(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    /**
     * Message descriptors and accessor tables stay null until the assigner in the static block
     * runs. The nested classes' getDescriptor and internalGetFieldAccessorTable read them from
     * here.
     */
    private static Descriptors.Descriptor
            internal_static_DidiPush_LocationInfo_descriptor;
    private static
    GeneratedMessage.FieldAccessorTable
            internal_static_DidiPush_LocationInfo_fieldAccessorTable;
    private static Descriptors.Descriptor
            internal_static_DidiPush_DrivingFeeInfo_descriptor;
    private static
    GeneratedMessage.FieldAccessorTable
            internal_static_DidiPush_DrivingFeeInfo_fieldAccessorTable;

    /**
     * Returns the file descriptor built by the static block; any enum or message descriptor lookup
     * goes through it.
     */
    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    private static Descriptors.FileDescriptor
            descriptor;

    static {
        // Serialized file descriptor, split into string chunks that the runtime joins back
        // together. The bytes embed their own lengths, so any change must be made to the source
        // definition and re-encoded, not by editing these literals.
        String[] descriptorData = {
                "\n\032didi_protocol_common.proto\022\010DidiPush\032\023d" +
                        "idi_protocol.proto\"\336\002\n\014LocationInfo\022\t\n\001x" +
                        "\030\001 \002(\001\022\t\n\001y\030\002 \002(\001\022&\n\004type\030\003 \002(\0162\030.DidiP" +
                        "ush.CoordinateType\022\020\n\010accuracy\030\004 \002(\001\022\021\n\t" +
                        "direction\030\005 \002(\001\022\r\n\005speed\030\006 \002(\001\022\031\n\021accele" +
                        "ratedSpeedX\030\007 \002(\002\022\031\n\021acceleratedSpeedY\030" +
                        "\010 \002(\002\022\031\n\021acceleratedSpeedZ\030\t \002(\002\022\030\n\020incl" +
                        "udedAngleYaw\030\n \002(\002\022\031\n\021includedAngleRoll\030" +
                        "\013 \002(\002\022\032\n\022includedAnglePitch\030\014 \002(\002\022\021\n\ttim" +
                        "estamp\030\r \002(\005\022\'\n\007locType\030\016 \001(\0162\026.DidiPush" +
                        ".LocationType\"\372\002\n\016DrivingFeeInfo\022\027\n\017norm",
                "al_distance\030\001 \002(\002\022\024\n\014cur_distance\030\002 \002(\002\022" +
                        "\026\n\016empty_distance\030\003 \002(\002\022\026\n\016night_distan" +
                        "ce\030\004 \002(\002\022\021\n\tslow_time\030\005 \002(\005\022\025\n\rslow_cur_" +
                        "time\030\006 \002(\005\022\022\n\nnormal_fee\030\007 \002(\002\022\026\n\016norma" +
                        "l_act_fee\030\010 \002(\002\022\021\n\tempty_fee\030\t \002(\002\022\025\n\re" +
                        "mpty_act_fee\030\n \002(\002\022\021\n\tnight_fee\030\013 \002(\002\022\025" +
                        "\n\rnight_act_fee\030\014 \002(\002\022\020\n\010slow_fee\030\r \002(\002\022" +
                        "\023\n\013display_fee\030\016 \002(\002\022\022\n\nactual_fee\030\017 \002(" +
                        "\002\022\021\n\ttimestamp\030\020 \002(\005\022\021\n\tstart_fee\030\021 \002(\002" +
                        "*7\n\014LocationType\022\013\n\007LOC_GPS\020\001\022\013\n\007LOC_NET\020",
                "\002\022\r\n\tLOC_OTHER\020\003B/\n\025com.sdu.didi.protobuf" +
                        "B\026DiDiUserCommonProtobuf"
        };
        // Callback the runtime invokes once the file descriptor has been parsed and linked. It
        // stores the root descriptor and derives the per-message descriptors and accessor tables
        // from it.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        descriptor = root;
                        // Message types are taken by position, 0 for the location message and 1
                        // for the fee message, so the order of messages in the descriptor data
                        // must stay as it is.
                        internal_static_DidiPush_LocationInfo_descriptor =
                                getDescriptor().getMessageTypes().get(0);
                        // Accessor names are the camel-case stems of the has/get/set methods,
                        // listed in field order; a name missing from this array, or out of order,
                        // breaks reflection for that field.
                        internal_static_DidiPush_LocationInfo_fieldAccessorTable = new
                                GeneratedMessage.FieldAccessorTable(
                                internal_static_DidiPush_LocationInfo_descriptor,
                                new String[]{"X", "Y", "Type", "Accuracy", "Direction", "Speed", "AcceleratedSpeedX", "AcceleratedSpeedY", "AcceleratedSpeedZ", "IncludedAngleYaw", "IncludedAngleRoll", "IncludedAnglePitch", "Timestamp", "LocType",});
                        internal_static_DidiPush_DrivingFeeInfo_descriptor =
                                getDescriptor().getMessageTypes().get(1);
                        internal_static_DidiPush_DrivingFeeInfo_fieldAccessorTable = new
                                GeneratedMessage.FieldAccessorTable(
                                internal_static_DidiPush_DrivingFeeInfo_descriptor,
                                new String[]{"NormalDistance", "CurDistance", "EmptyDistance", "NightDistance", "SlowTime", "SlowCurTime", "NormalFee", "NormalActFee", "EmptyFee", "EmptyActFee", "NightFee", "NightActFee", "SlowFee", "DisplayFee", "ActualFee", "Timestamp", "StartFee",});
                        // Returning null tells the runtime there is no extension registry to fill
                        // for this file.
                        return null;
                    }
                };
        // Parses the descriptor data, links it against the dependency's file descriptor and then
        // calls the assigner. Reading that dependency descriptor causes its outer class to be
        // initialised first, if it is not already.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[]{
                                DiDiCommonProtobuf.getDescriptor(),
                        }, assigner);
    }
}
