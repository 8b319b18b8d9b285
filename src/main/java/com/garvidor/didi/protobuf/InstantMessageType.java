/*
 * Wire protobuf enum with text at wire value 0 and voice at 1; ADAPTER converts between these
 * numbers and the constants through getValue.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum InstantMessageType implements WireEnum {
    kInstantMessageTypeText(0),
    kInstantMessageTypeVoice(1);

    public static final ProtoAdapter<InstantMessageType> ADAPTER = ProtoAdapter.newEnumAdapter(InstantMessageType.class);

    private final int value;

    InstantMessageType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
