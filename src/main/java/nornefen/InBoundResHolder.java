/*
 * Wraps one public, replaceable InBoundRes reference; the no-argument constructor leaves it null.
 */
package nornefen;

public final class InBoundResHolder {
    public InBoundRes value;

    public InBoundResHolder() {
    }

    public InBoundResHolder(InBoundRes value) {
        this.value = value;
    }
}
