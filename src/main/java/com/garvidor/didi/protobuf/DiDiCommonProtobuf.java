package com.garvidor.didi.protobuf;

import com.google.protobuf.DescriptorProtos.EnumDescriptorProto;
import com.google.protobuf.DescriptorProtos.EnumValueDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors.DescriptorValidationException;
import com.google.protobuf.Descriptors.FileDescriptor;

/**
 * Descriptor of the common protocol file that the collect and user-common protocols import: it
 * holds the enum CoordinateType. The messages of that protocol are the top-level Wire classes
 * (BinaryMsg, CdntSvrDownReq, PeerCoordinateInfo, Coordinate, UserAgent, MsgType).
 */
public final class DiDiCommonProtobuf {

  private DiDiCommonProtobuf() {
  }

  private static final FileDescriptor descriptor;

  public static FileDescriptor getDescriptor() {
    return descriptor;
  }

  static {
    EnumDescriptorProto.Builder coordinateType = EnumDescriptorProto.newBuilder().setName("CoordinateType");
    for (CoordinateType t : CoordinateType.values()) {
      coordinateType.addValue(EnumValueDescriptorProto.newBuilder().setName(t.name()).setNumber(t.getValue()));
    }
    FileDescriptorProto file = FileDescriptorProto.newBuilder()
        .setName("didi_protocol.proto")
        .setPackage("DidiPush")
        .addEnumType(coordinateType)
        .build();
    try {
      descriptor = FileDescriptor.buildFrom(file, new FileDescriptor[0]);
    } catch (DescriptorValidationException e) {
      throw new ExceptionInInitializerError(e);
    }
  }
}
