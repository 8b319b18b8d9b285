/*
 * Maps three driver working states to the protobuf wire numbers 0, 1 and 2. The enum ADAPTER uses
 * getValue both to encode a constant and to match an incoming number back to it.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * 上传坐标时司机的状态
 */
public enum DriverCollectSvrCoordinateReqState implements WireEnum {
  DriverNotWorking(0),

  DriverWorkingWithoutPassenger(1),

  DriverWorkingWithPassenger(2);

  public static final ProtoAdapter<DriverCollectSvrCoordinateReqState> ADAPTER = ProtoAdapter.newEnumAdapter(DriverCollectSvrCoordinateReqState.class);

  private final int value;

  DriverCollectSvrCoordinateReqState(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
}
