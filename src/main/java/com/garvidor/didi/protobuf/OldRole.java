/*
 * Wire protobuf enum whose constants carry the integer codes 0 to 3; ADAPTER writes and reads each
 * constant by the code getValue returns.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum OldRole implements WireEnum {
    OldUnknown(0),
    OldDriver(1),
    OldPassenger(2),
    OldPilot(3);

    public static final ProtoAdapter<OldRole> ADAPTER = ProtoAdapter.newEnumAdapter(OldRole.class);
    private final int value;

    private OldRole(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
