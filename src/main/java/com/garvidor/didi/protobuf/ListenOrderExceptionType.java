/*
 * Wire protobuf enum with five constants whose wire values run 0 to 4 in declaration order,
 * matching their ordinals; ADAPTER converts between these numbers and the constants through
 * getValue.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ListenOrderExceptionType implements WireEnum {
    kExceptionPush(0),
    kExceptionLocation(1),
    kExceptionAccount(2),
    kExceptionListenModeSet(3),
    kExceptionProtection(4);

    public static final ProtoAdapter<ListenOrderExceptionType> ADAPTER = ProtoAdapter.newEnumAdapter(ListenOrderExceptionType.class);

    private final int value;

    ListenOrderExceptionType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
