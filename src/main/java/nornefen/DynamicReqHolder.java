/*
 * Wraps one public, replaceable DynamicReq reference; the no-argument constructor leaves it null.
 */
package nornefen;

public final class DynamicReqHolder {
    public DynamicReq value;

    public DynamicReqHolder() {
    }

    public DynamicReqHolder(DynamicReq value) {
        this.value = value;
    }
}
