// Stand-in for the Wire runtime: an enum constant with its protobuf number.
package com.squareup.wire;

public interface WireEnum {
    int getValue();
}
