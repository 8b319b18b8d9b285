/*
 * Mutable box around one TrafficTimeRes, for passing a response by reference.
 */
package nornefen;

public final class TrafficTimeResHolder {

    public TrafficTimeResHolder() {
    }

    public TrafficTimeResHolder(TrafficTimeRes value) {
        this.value = value;
    }

    public TrafficTimeRes value;
}
