/*
 * Wraps one public, replaceable InBoundReq reference; the no-argument constructor leaves it null.
 */
package nornefen;

public final class InBoundReqHolder {
    public InBoundReq value;

    public InBoundReqHolder() {
    }

    public InBoundReqHolder(InBoundReq value) {
        this.value = value;
    }
}
