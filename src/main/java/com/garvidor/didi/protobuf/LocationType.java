/*
 * Wire protobuf enum whose wire values 1, 2 and 3 are each one above the ordinal, so getValue, not
 * ordinal(), gives the encoded number.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum LocationType implements WireEnum {
    LOC_GPS(1),
    LOC_NET(2),
    LOC_OTHER(3);

    public static final ProtoAdapter<LocationType> ADAPTER = ProtoAdapter.newEnumAdapter(LocationType.class);

    private final int value;

    LocationType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
