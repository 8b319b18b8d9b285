/*
 * Lists the statistics event kinds with their wire numbers 0 to 2; ADAPTER maps those ints to
 * constants and getValue returns each one's number.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum StatEvent implements WireEnum {

    kStatEventSend(0),

    kStatEventRecv(1),

    kStatEventView(2),;

    public static final ProtoAdapter<StatEvent> ADAPTER = ProtoAdapter.newEnumAdapter(StatEvent.class);

    private final int value;

    StatEvent(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
