/*
 * Mutable box around one TrafficTimeReq, for passing a request by reference.
 */
package nornefen;

public final class TrafficTimeReqHolder {

    public TrafficTimeReqHolder() {
    }

    public TrafficTimeReqHolder(TrafficTimeReq value) {
        this.value = value;
    }

    public TrafficTimeReq value;
}
