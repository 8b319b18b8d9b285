/*
 * Wraps one public, replaceable DynamicRes reference; the no-argument constructor leaves it null.
 */
package nornefen;

public final class DynamicResHolder {
    public DynamicRes value;

    public DynamicResHolder() {
    }

    public DynamicResHolder(DynamicRes value) {
        this.value = value;
    }
}
