/*
 * Offers four enum-like constants pairing a name with an int value; each constructor registers its
 * instance in _all at its index, and both convert methods scan _all linearly to map a value or a
 * name back to its constant.
 */
package nornefen;

import java.io.Serializable;

public final class InformType implements Serializable {

    public int value() {
        return _value;
    }

    /**
     * For example convert(2) gives ONLY_BROADCAST; an unmatched value returns null, or throws
     * AssertionError when assertions are enabled.
     */
    public static InformType convert(int value) {
        for (int i = 0; i < _all.length; i++) {
            if (_all[i].value() == value) {
                return _all[i];
            }
        }
        assert false;
        return null;
    }

    public static InformType convert(String desc) {
        for (int i = 0; i < _all.length; i++) {
            if (_all[i].toString().equals(desc)) {
                return _all[i];
            }
        }
        assert false;
        return null;
    }

    public String toString() {
        return _name;
    }

    private InformType(int index, int value, String name) {
        _name = name;
        _value = value;
        _all[index] = this;
    }

    private int _value;
    private String _name = new String();
    /**
     * Declared before the constants because static initializers run in text order and each
     * constructor writes into it; its length of 4 must grow with any added constant or the
     * constructor throws ArrayIndexOutOfBoundsException.
     */
    private static InformType _all[] = new InformType[4];

    public static final int _SLICENCE = 0;
    public static final InformType SLICENCE = new InformType(0, 0, "SLICENCE");
    public static final int _ONLY_SHOW = 1;
    public static final InformType ONLY_SHOW = new InformType(1, 1, "ONLY_SHOW");
    public static final int _ONLY_BROADCAST = 2;
    public static final InformType ONLY_BROADCAST = new InformType(2, 2, "ONLY_BROADCAST");
    public static final int _SHOW_AND_BROADCAST = 3;
    public static final InformType SHOW_AND_BROADCAST = new InformType(3, 3, "SHOW_AND_BROADCAST");
}
