package com.garvidor.didi.protobuf;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Datum of a coordinate. The same enum serves the Wire messages (getValue) and the protobuf-java
 * messages of the collect and common protocols (getNumber); its descriptor is in
 * DiDiCommonProtobuf.
 */
public enum CoordinateType implements WireEnum, ProtocolMessageEnum {
  BD_09(0, 1),

  GCJ_02(1, 2);

  public static final ProtoAdapter<CoordinateType> ADAPTER = ProtoAdapter.newEnumAdapter(CoordinateType.class);

  private final int index;

  private final int value;

  private CoordinateType(int index, int value) {
    this.index = index;
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public final int getNumber() {
    return value;
  }

  public static CoordinateType valueOf(int value) {
    for (CoordinateType t : values()) {
      if (t.value == value) {
        return t;
      }
    }
    return null;
  }

  public static Internal.EnumLiteMap<CoordinateType> internalGetValueMap() {
    return internalValueMap;
  }

  private static final Internal.EnumLiteMap<CoordinateType> internalValueMap = new Internal.EnumLiteMap<CoordinateType>() {
    public CoordinateType findValueByNumber(int number) {
      return CoordinateType.valueOf(number);
    }
  };

  public final Descriptors.EnumValueDescriptor getValueDescriptor() {
    return getDescriptor().getValues().get(index);
  }

  public final Descriptors.EnumDescriptor getDescriptorForType() {
    return getDescriptor();
  }

  public static final Descriptors.EnumDescriptor getDescriptor() {
    return DiDiCommonProtobuf.getDescriptor().getEnumTypes().get(0);
  }

  public static CoordinateType valueOf(Descriptors.EnumValueDescriptor desc) {
    if (desc.getType() != getDescriptor()) {
      throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }
    return values()[desc.getIndex()];
  }
}
