/*
 * An enum-like set of four constants, each pairing an int code with its name, with a private
 * constructor that keeps the set closed. Each constructor call stores the new instance in the
 * static __values table at its index. The two convert methods scan that table to map a code or a
 * name back to its constant.
 */
package com.tencent.map.ama.protocol.nornefen;

import java.io.Serializable;

public final class InformType
  implements Serializable
{
  public static final int _SLICENCE = 0;
  public static final int _ONLY_SHOW = 1;
  public static final int _ONLY_BROADCAST = 2;
  public static final int _SHOW_AND_BROADCAST = 3;
  /**
   * This must be declared before the constants, because static initializers run in text order and
   * each constant's constructor writes into this array.
   */
  private static InformType[] __values = new InformType[4];
  public static final InformType SLICENCE = new InformType(0, 0, "SLICENCE");

  public static final InformType ONLY_SHOW = new InformType(1, 1, "ONLY_SHOW");

  public static final InformType ONLY_BROADCAST = new InformType(2, 2, "ONLY_BROADCAST");

  public static final InformType SHOW_AND_BROADCAST = new InformType(3, 3, "SHOW_AND_BROADCAST");

  private String __T = new String();
  private int __value;

  private InformType(int index, int value, String s) {
    this.__T = s;
    this.__value = value;
    __values[index] = this;
  }

  /**
   * Linear scan over the four entries; for example, convert(2) returns ONLY_BROADCAST. An
   * unmatched value reaches the assert and, with assertions disabled, returns null.
   */
  public static InformType convert(int value) {
    int i = 0;
    for (i = 0; i < __values.length; i++) {
      if (__values[i].value() == value) {
        return __values[i];
      }
    }
    assert false;
    return null;
  }

  public static InformType convert(String s) {
    int i = 0;
    for (i = 0; i < __values.length; i++) {
      if (__values[i].toString().equals(s)) {
        return __values[i];
      }
    }
    assert false;
    return null;
  }

  public int value()
  {
    return this.__value;
  }

  public String toString() {
    return this.__T;
  }
}
