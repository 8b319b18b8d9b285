/*
 * Declares an empty class with only a no-argument constructor.
 */
package com.didi.beatles.im.adapter;

public class MessageAdapterd{

    public MessageAdapterd() {
    }
}
