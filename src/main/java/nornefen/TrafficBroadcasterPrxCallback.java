/*
 * Receives replies to the asynchronous service calls and turns each one into a typed callback.
 * _onDispatch looks up the reply's function name in a sorted table of fifteen operation names, and
 * the index it finds selects a switch case. Each case first checks the packet's iRet. A nonzero
 * code goes to that operation's _exception method and is returned. Otherwise the payload bytes are
 * decoded with JceInputStream, using sServerEncoding for strings, into an int status and a result
 * object that are passed to the success method. Subclasses supply all thirty abstract methods, one
 * success and one failure handler per operation.
 */
package nornefen;

import com.qq.taf.ResponsePacket;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.proxy.ServantProxyCallback;

import java.util.Arrays;

/**
 * Base class for an application's handlers; because _onDispatch is final, subclasses cannot
 * replace the routing and supply their behaviour through the abstract callback methods.
 */
public abstract class TrafficBroadcasterPrxCallback extends ServantProxyCallback {
    /**
     * Charset given to every JceInputStream created in _onDispatch; it starts as GBK and applies
     * to any reply decoded after setServerEncoding changes it.
     */
    protected String sServerEncoding = "GBK";
    /**
     * Must stay in ascending String order because _onDispatch finds names with
     * Arrays.binarySearch. Each position must also equal the switch case that decodes it; for
     * example, messagesNearby sits at index 8 and case 8 calls callback_messagesNearby. The field
     * is protected and not final, so a subclass that reorders or replaces it breaks that mapping.
     */
    protected String[] __nornefen__TrafficBroadcaster_all = new String[]{"allOnRoute","allOnRoute_didi","allOnRoute_mob","allOnRoute_sw","dynamicOnRoute","dynamicOnRoute_sw","messagesInBound","messagesInBound_sw","messagesNearby","messagesNearby_sw","messagesOnRoute","messagesOnRoute_mob","messagesOnRoute_sw","traffictimeOnRoute","traffictimeOnRoute_sw"};
    /**
     * Stores the charset for later decoding and always returns 0; the value is not checked here.
     */
    public int setServerEncoding(String encoding){
        this.sServerEncoding = encoding;
        return 0;
    }
    /**
     * Failure handlers receive the nonzero iRet from the response packet; nothing is decoded on
     * that path, so there is no result object to pass.
     */
    public abstract void callback_allOnRoute_exception(int ret);
    public abstract void callback_allOnRoute_didi_exception(int ret);
    public abstract void callback_allOnRoute_mob_exception(int ret);
    public abstract void callback_allOnRoute_sw_exception(int ret);
    public abstract void callback_dynamicOnRoute_exception(int ret);
    public abstract void callback_dynamicOnRoute_sw_exception(int ret);
    public abstract void callback_messagesInBound_exception(int ret);
    public abstract void callback_messagesInBound_sw_exception(int ret);
    public abstract void callback_messagesNearby_exception(int ret);
    public abstract void callback_messagesNearby_sw_exception(int ret);
    public abstract void callback_messagesOnRoute_exception(int ret);
    public abstract void callback_messagesOnRoute_mob_exception(int ret);
    public abstract void callback_messagesOnRoute_sw_exception(int ret);
    public abstract void callback_traffictimeOnRoute_exception(int ret);
    public abstract void callback_traffictimeOnRoute_sw_exception(int ret);
    /**
     * Success handlers receive the int read at tag 0 of the payload and the decoded result object.
     * They run only when iRet was 0, but the tag-0 value itself is not checked, so it may still be
     * nonzero.
     */
    public abstract void callback_allOnRoute(int ret, nornefen.AllOnRouteRes res);
    public abstract void callback_allOnRoute_didi(int ret, nornefen.AllOnRouteRes res);
    public abstract void callback_allOnRoute_mob(int ret, nornefen.AllOnRouteRes res);
    public abstract void callback_allOnRoute_sw(int ret, nornefen.AllOnRouteRes res);
    public abstract void callback_dynamicOnRoute(int ret, nornefen.DynamicRes res);
    public abstract void callback_dynamicOnRoute_sw(int ret, nornefen.DynamicRes res);
    public abstract void callback_messagesInBound(int ret, nornefen.InBoundRes res);
    public abstract void callback_messagesInBound_sw(int ret, nornefen.InBoundRes res);
    public abstract void callback_messagesNearby(int ret, nornefen.NearbyRes res);
    public abstract void callback_messagesNearby_sw(int ret, nornefen.NearbyRes res);
    public abstract void callback_messagesOnRoute(int ret, nornefen.OnRouteRes res);
    public abstract void callback_messagesOnRoute_mob(int ret, nornefen.OnRouteRes res);
    public abstract void callback_messagesOnRoute_sw(int ret, nornefen.OnRouteRes res);
    public abstract void callback_traffictimeOnRoute(int ret, nornefen.TrafficTimeRes res);
    public abstract void callback_traffictimeOnRoute_sw(int ret, nornefen.TrafficTimeRes res);

    /**
     * Returns -1 when the name is not in the table, the packet's iRet when that is nonzero, and 0
     * after a success callback has run; the decoded tag-0 status never affects the return value.
     */
    @Override
    public final int _onDispatch(String _funcName, ResponsePacket response) {
        // Worked example: "messagesNearby" yields index 8, while a name absent from the table,
        // such as "unknownCall", yields a negative insertion point. A null name makes
        // String.compareTo throw a NullPointerException during the search.
        int index = Arrays.binarySearch(__nornefen__TrafficBroadcaster_all, _funcName);
        // The upper bound matches the table's fifteen entries; any name the search cannot find
        // returns -1 before any callback runs.
        if (index < 0 || index >= 15) return -1;
        switch (index) {
            // Index 0 is allOnRoute. Every case below follows the same order: check iRet, build a
            // stream over sBuffer, set the encoding before any read so strings decode with it,
            // read the status at tag 0, then read the result struct.
            case 0:
                {
                // A nonzero iRet skips decoding entirely: the exception handler gets the code, and
                // the same code becomes the method's return value.
                if (response.iRet != 0) {
                    callback_allOnRoute_exception(response.iRet);
                    return response.iRet;
                }
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(sServerEncoding);
                // Reads a required int at tag 0, with 0 as the default argument; this is the
                // status handed to the callback as ret, separate from the packet-level iRet
                // checked above.
                int _ret = _is.read(0, 0, true);
                // A new AllOnRouteRes serves as the template the stream fills from tag 2; the cast
                // relies on the read returning an object of the same class as that template.
                nornefen.AllOnRouteRes res = (nornefen.AllOnRouteRes) _is.read(new nornefen.AllOnRouteRes(), 2,true);
                callback_allOnRoute(_ret, res);
                }
                break;
            // Indexes 1 to 3 repeat case 0 for the suffixed allOnRoute variants, all decoding the
            // same AllOnRouteRes type and differing only in which callbacks they call.
            case 1:
                {
                if (response.iRet != 0) {
                    callback_allOnRoute_didi_exception(response.iRet);
                    return response.iRet;
                }
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(sServerEncoding);
                int _ret = _is.read(0, 0, true);
                nornefen.AllOnRouteRes res = (nornefen.AllOnRouteRes) _is.read(new nornefen.AllOnRouteRes(), 2,true);
                callback_allOnRoute_didi(_ret, res);
                }
                break;
            case 2:
                {
                if (response.iRet != 0) {
                    callback_allOnRoute_mob_exception(response.iRet);
                    return response.iRet;
                }
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(sServerEncoding);
                int _ret = _is.read(0, 0, true);
                nornefen.AllOnRouteRes res = (nornefen.AllOnRouteRes) _is.read(new nornefen.AllOnRouteRes(), 2,true);
                callback_allOnRoute_mob(_ret, res);
                }
                break;
            case 3:
                {
                if (response.iRet != 0) {
                    callback_allOnRoute_sw_exception(response.iRet);
                    return response.iRet;
                }
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(sServerEncoding);
                int _ret = _is.read(0, 0, true);
                nornefen.AllOnRouteRes res = (nornefen.AllOnRouteRes) _is.read(new nornefen.AllOnRouteRes(), 2,true);
                callback_allOnRoute_sw(_ret, res);
                }
                break;
            // Indexes 4 and 5 decode DynamicRes, 6 and 7 InBoundRes, 8 and 9 NearbyRes, and 10 to
            // 12 OnRouteRes, each still from tag 2.
            case 4:
                {
                if (response.iRet != 0) {
                    callback_dynamicOnRoute_exception(response.iRet);
                    return response.iRet;
                }
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(sServerEncoding);
                int _ret = _is.read(0, 0, true);
                nornefen.DynamicRes res = (nornefen.DynamicRes) _is.read(new nornefen.DynamicRes(), 2,true);
                callback_dynamicOnRoute(_ret, res);
                }
                break;
            case 5:
                {
                if (response.iRet != 0) {
                    callback_dynamicOnRoute_sw_exception(response.iRet);
                    return response.iRet;
                }
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(sServerEncoding);
                int _ret = _is.read(0, 0, true);
                nornefen.DynamicRes res = (nornefen.DynamicRes) _is.read(new nornefen.DynamicRes(), 2,true);
                callback_dynamicOnRoute_sw(_ret, res);
                }
                break;
            case 6:
                {
                if (response.iRet != 0) {
                    callback_messagesInBound_exception(response.iRet);
                    return response.iRet;
                }
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(sServerEncoding);
                int _ret = _is.read(0, 0, true);
                nornefen.InBoundRes res = (nornefen.InBoundRes) _is.read(new nornefen.InBoundRes(), 2,true);
                callback_messagesInBound(_ret, res);
                }
                break;
            case 7:
                {
                if (response.iRet != 0) {
                    callback_messagesInBound_sw_exception(response.iRet);
                    return response.iRet;
                }
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(sServerEncoding);
                int _ret = _is.read(0, 0, true);
                nornefen.InBoundRes res = (nornefen.InBoundRes) _is.read(new nornefen.InBoundRes(), 2,true);
                callback_messagesInBound_sw(_ret, res);
                }
                break;
            // Case 8 is the one reached in the messagesNearby example above: a NearbyRes decoded
            // from tag 2 goes to callback_messagesNearby.
            case 8:
                {
                if (response.iRet != 0) {
                    callback_messagesNearby_exception(response.iRet);
                    return response.iRet;
                }
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(sServerEncoding);
                int _ret = _is.read(0, 0, true);
                nornefen.NearbyRes res = (nornefen.NearbyRes) _is.read(new nornefen.NearbyRes(), 2,true);
                callback_messagesNearby(_ret, res);
                }
                break;
            case 9:
                {
                if (response.iRet != 0) {
                    callback_messagesNearby_sw_exception(response.iRet);
                    return response.iRet;
                }
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(sServerEncoding);
                int _ret = _is.read(0, 0, true);
                nornefen.NearbyRes res = (nornefen.NearbyRes) _is.read(new nornefen.NearbyRes(), 2,true);
                callback_messagesNearby_sw(_ret, res);
                }
                break;
            // Cases 10 to 12 share OnRouteRes, so a change to that type's layout affects three
            // callbacks at once.
            case 10:
                {
                if (response.iRet != 0) {
                    callback_messagesOnRoute_exception(response.iRet);
                    return response.iRet;
                }
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(sServerEncoding);
                int _ret = _is.read(0, 0, true);
                nornefen.OnRouteRes res = (nornefen.OnRouteRes) _is.read(new nornefen.OnRouteRes(), 2,true);
                callback_messagesOnRoute(_ret, res);
                }
                break;
            case 11:
                {
                if (response.iRet != 0) {
                    callback_messagesOnRoute_mob_exception(response.iRet);
                    return response.iRet;
                }
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(sServerEncoding);
                int _ret = _is.read(0, 0, true);
                nornefen.OnRouteRes res = (nornefen.OnRouteRes) _is.read(new nornefen.OnRouteRes(), 2,true);
                callback_messagesOnRoute_mob(_ret, res);
                }
                break;
            case 12:
                {
                if (response.iRet != 0) {
                    callback_messagesOnRoute_sw_exception(response.iRet);
                    return response.iRet;
                }
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(sServerEncoding);
                int _ret = _is.read(0, 0, true);
                nornefen.OnRouteRes res = (nornefen.OnRouteRes) _is.read(new nornefen.OnRouteRes(), 2,true);
                callback_messagesOnRoute_sw(_ret, res);
                }
                break;
            // Indexes 13 and 14 differ in one point: the TrafficTimeRes result is read from tag 3,
            // not tag 2, and that tag must match where the reply actually stores the result.
            case 13:
                {
                if (response.iRet != 0) {
                    callback_traffictimeOnRoute_exception(response.iRet);
                    return response.iRet;
                }
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(sServerEncoding);
                int _ret = _is.read(0, 0, true);
                nornefen.TrafficTimeRes res = (nornefen.TrafficTimeRes) _is.read(new nornefen.TrafficTimeRes(), 3,true);
                callback_traffictimeOnRoute(_ret, res);
                }
                break;
            case 14:
                {
                if (response.iRet != 0) {
                    callback_traffictimeOnRoute_sw_exception(response.iRet);
                    return response.iRet;
                }
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(sServerEncoding);
                int _ret = _is.read(0, 0, true);
                // The _sw variant reads from the same tag 3 as case 13.
                nornefen.TrafficTimeRes res = (nornefen.TrafficTimeRes) _is.read(new nornefen.TrafficTimeRes(), 3,true);
                callback_traffictimeOnRoute_sw(_ret, res);
                }
                break;
        }
        // Reached only after a success callback has returned; there is no try block, so an
        // exception thrown by decoding or by a callback propagates out instead of producing a
        // return code.
        return 0;
    }
}
