/*
 * Wraps one public, replaceable Intersection reference; the no-argument constructor leaves it
 * null.
 */
package nornefen;

public final class IntersectionHolder {
    public Intersection value;

    public IntersectionHolder() {
    }

    public IntersectionHolder(Intersection value) {
        this.value = value;
    }
}
