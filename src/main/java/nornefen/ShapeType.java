/*
 * Enum-style type with two constants, each pairing an int value with its name; convert maps a
 * value or a name back to the constant.
 */
package nornefen;

public final class ShapeType implements java.io.Serializable
{
    // must be initialized before the constants below, whose constructors fill it
    private static ShapeType[] __values = new ShapeType[2];

    public static final int _SHAPE_POINT = 0;

    /**
     * 普通点
     */
    public final static ShapeType SHAPE_POINT = new ShapeType(_SHAPE_POINT,0, "SHAPE_POINT");

    public static final int _SHAPE_LINE = 1;

    /**
     * 普通线
     */
    public final static ShapeType SHAPE_LINE = new ShapeType(_SHAPE_LINE,1, "SHAPE_LINE");

    private java.lang.String _T_String = new java.lang.String();

    private int _T_int;

    /**
     * Each constructor call stores the instance at slot index of __values, so an index must stay
     * below the array length of 2.
     */
    private ShapeType(int index,int value, java.lang.String T)
    {
        _T_String = T;
        _T_int = value;
        __values[index] = this;
    }
    public java.lang.String toString()
    {
        return _T_String;
    }
    public int value()
    {
        return _T_int;
    }
    /**
     * Linear search by value: for example, convert(1) returns SHAPE_LINE. An unmatched value fails
     * the assert when assertions are enabled and otherwise returns null.
     */
    public static ShapeType convert(int value)
    {
		for (int i = 0; i < __values.length ; i ++)
		{
			if( __values[i].value() == value)
				return __values[i];
		}
		assert false;
        return null;
    }
    /**
     * Matches by name: for example, convert("SHAPE_POINT") returns SHAPE_POINT. No match behaves
     * as in the int version.
     */
    public static ShapeType convert(java.lang.String T)
    {
		for (int i = 0; i < __values.length ; i ++)
			{
				if( __values[i].toString().equals(T))
					return __values[i];
			}
		assert false;
        return null;
    }
}
