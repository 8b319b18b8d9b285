/*
 * Wraps one public, replaceable DynamicRouteRes reference; the no-argument constructor leaves it
 * null.
 */
package nornefen;

public final class DynamicRouteResHolder {
    public DynamicRouteRes value;

    public DynamicRouteResHolder() {
    }

    public DynamicRouteResHolder(DynamicRouteRes value) {
        this.value = value;
    }
}
