/*
 * Client-side stub for a remote traffic broadcasting service. Each public call writes its
 * arguments into a JCE output stream under numbered tags and hands the bytes to the ServantProxy
 * base class under a fixed operation name. For blocking calls, the reply is decoded into an int
 * return code and a result object stored in a caller-supplied holder. Every operation has four
 * overloads: blocking or callback-based, each with or without an explicit context map; the short
 * forms pass a fresh empty map from __defaultContext. The only per-instance state is the string
 * encoding, which is set on every stream before any field is written or read.
 */
package nornefen;

/**
 * Implements the proxy interface on top of ServantProxy. The taf_invoke, taf_invokeAsync and
 * taf_hash calls used below come from the base class; this class only encodes arguments and
 * decodes replies.
 */
public final class TrafficBroadcasterPrxHelper extends com.qq.taf.proxy.ServantProxy implements TrafficBroadcasterPrx {
    /**
     * Encoding applied to every JCE input and output stream this proxy creates, GBK unless
     * replaced. It is shared by all calls on the instance, so a change affects every stream
     * created after it.
     */
    protected String sServerEncoding = "GBK";

    /**
     * Passes the hash to the base class and returns this same proxy, so it can be chained before a
     * call, as in proxy.taf_hash(h).allOnRoute(req, holder).
     */
    public TrafficBroadcasterPrxHelper taf_hash(int hash) {
        super.taf_hash(hash);
        return this;
    }

    /**
     * Called once per context-less overload, so each call gets its own new empty map and no
     * context entries are shared between calls.
     */
    public java.util.Map __defaultContext() {
        return new java.util.HashMap();
    }

    /**
     * Replaces the encoding for all later calls on this proxy. It always returns 0, and the name
     * is stored as given without any check.
     */
    public int setServerEncoding(String se) {
        this.sServerEncoding = se;
        return 0;
    }

    /**
     * Blocking form with an empty context; the tag and holder rules are on the four-argument
     * overload.
     */
    public int allOnRoute(AllOnRouteReq request, AllOnRouteResHolder response) {
        return this.allOnRoute(request, response, __defaultContext());
    }

    /**
     * Blocking call of the remote allOnRoute operation. The request goes under tag 1, plus the
     * holder's current value under tag 2 if there is one. The reply must carry the return code at
     * tag 0 and a result at tag 2, which replaces whatever the holder held. The holder itself must
     * not be null, because its value field is read before anything is sent.
     */
    @SuppressWarnings("unchecked")
    public int allOnRoute(AllOnRouteReq request, AllOnRouteResHolder response, java.util.Map context) {
        // A new stream is made for each call, and the encoding must be set before the first write
        // so that string fields in the request use it.
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
_os.setServerEncoding(sServerEncoding);
        // Tag numbers must match what the server expects for this operation; every request object
        // in this class goes under tag 1.
        _os.write(request, 1);
        // With an empty holder nothing is written for tag 2, so the request carries tag 1 only.
        if (response.value != null) {
            _os.write(response.value, 2);
        }

        // The operation name selects the remote method, and a new empty map is passed as the last
        // argument on every call. The returned bytes are the raw reply decoded below.
        byte[] _sBuffer = taf_invoke("allOnRoute", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new java.util.HashMap());
        com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(_sBuffer);
// Set before any read so that strings in the reply are decoded with the same encoding used for the
// request.
_is.setServerEncoding(sServerEncoding);
        int _ret = 0;
        // The 0 only tells read which type to decode; the true flag marks tag 0 as required in the
        // reply.
        _ret = _is.read(_ret, 0, true);
        // The new object acts as the template telling the stream what type to decode at tag 2; the
        // cast on the next line stores the decoded result in the holder.
        response.value = new nornefen.AllOnRouteRes();
        response.value = (AllOnRouteRes) _is.read(response.value, 2, true);
        // The tag 0 value is returned as is; this method treats no code as an error, so checking
        // it is left to the caller.
        return _ret;
    }

    /**
     * Callback form with an empty context; the result goes to the callback rather than into a
     * holder.
     */
    public void async_allOnRoute(TrafficBroadcasterPrxCallback _callback, AllOnRouteReq request) {
        this.async_allOnRoute(_callback, request, __defaultContext());
    }

    /**
     * Sends only the request, under tag 1, and returns once taf_invokeAsync returns. The callback
     * is handed to the base class together with the operation name, and nothing here decodes a
     * reply.
     */
    @SuppressWarnings("unchecked")
    public void async_allOnRoute(TrafficBroadcasterPrxCallback _callback, AllOnRouteReq request, java.util.Map context) {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
_os.setServerEncoding(sServerEncoding);
        // Unlike the blocking form, there is no holder, so the server sees tag 1 only.
        _os.write(request, 1);
        // The operation name must match the one used by the blocking form, or the two would reach
        // different remote methods.
        taf_invokeAsync(_callback, "allOnRoute", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new java.util.HashMap());
    }

    /**
     * Same request and result types as allOnRoute, but sent under its own remote operation name.
     */
    public int allOnRoute_didi(AllOnRouteReq request, AllOnRouteResHolder response) {
        return this.allOnRoute_didi(request, response, __defaultContext());
    }

    /**
     * Same steps as allOnRoute except for the operation name. For example, with an empty holder
     * the request holds only tag 1; if the reply has 0 at tag 0 and a result at tag 2, the holder
     * ends up with that result and the method returns 0.
     */
    @SuppressWarnings("unchecked")
    public int allOnRoute_didi(AllOnRouteReq request, AllOnRouteResHolder response, java.util.Map context) {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
_os.setServerEncoding(sServerEncoding);
        _os.write(request, 1);
        if (response.value != null) {
            _os.write(response.value, 2);
        }

        // The operation name is the only difference on the wire from the allOnRoute call, so this
        // string alone decides which remote method runs.
        byte[] _sBuffer = taf_invoke("allOnRoute_didi", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new java.util.HashMap());
        com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(_sBuffer);
_is.setServerEncoding(sServerEncoding);
        int _ret = 0;
        // The return code is still read from tag 0, as in every blocking call here.
        _ret = _is.read(_ret, 0, true);
        response.value = new nornefen.AllOnRouteRes();
        response.value = (AllOnRouteRes) _is.read(response.value, 2, true);
        return _ret;
    }

    /**
     * Callback form of allOnRoute_didi with an empty context.
     */
    public void async_allOnRoute_didi(TrafficBroadcasterPrxCallback _callback, AllOnRouteReq request) {
        this.async_allOnRoute_didi(_callback, request, __defaultContext());
    }

    /**
     * Sends the request under tag 1 to allOnRoute_didi without decoding anything; the reply is
     * left to the callback.
     */
    @SuppressWarnings("unchecked")
    public void async_allOnRoute_didi(TrafficBroadcasterPrxCallback _callback, AllOnRouteReq request, java.util.Map context) {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
_os.setServerEncoding(sServerEncoding);
        _os.write(request, 1);
        taf_invokeAsync(_callback, "allOnRoute_didi", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new java.util.HashMap());
    }

    /**
     * Blocking allOnRoute_mob with an empty context.
     */
    public int allOnRoute_mob(AllOnRouteReq request, AllOnRouteResHolder response) {
        return this.allOnRoute_mob(request, response, __defaultContext());
    }

    /**
     * Same tag layout as allOnRoute: request at 1, optional holder value at 2, return code at
     * reply tag 0, result at reply tag 2.
     */
    @SuppressWarnings("unchecked")
    public int allOnRoute_mob(AllOnRouteReq request, AllOnRouteResHolder response, java.util.Map context) {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
_os.setServerEncoding(sServerEncoding);
        _os.write(request, 1);
        if (response.value != null) {
            _os.write(response.value, 2);
        }

        // Only this name separates the call from the other allOnRoute variants.
        byte[] _sBuffer = taf_invoke("allOnRoute_mob", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new java.util.HashMap());
        com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(_sBuffer);
_is.setServerEncoding(sServerEncoding);
        int _ret = 0;
        _ret = _is.read(_ret, 0, true);
        response.value = new nornefen.AllOnRouteRes();
        response.value = (AllOnRouteRes) _is.read(response.value, 2, true);
        return _ret;
    }

    /**
     * Callback form of allOnRoute_mob with an empty context.
     */
    public void async_allOnRoute_mob(TrafficBroadcasterPrxCallback _callback, AllOnRouteReq request) {
        this.async_allOnRoute_mob(_callback, request, __defaultContext());
    }

    @SuppressWarnings("unchecked")
    public void async_allOnRoute_mob(TrafficBroadcasterPrxCallback _callback, AllOnRouteReq request, java.util.Map context) {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
_os.setServerEncoding(sServerEncoding);
        _os.write(request, 1);
        taf_invokeAsync(_callback, "allOnRoute_mob", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new java.util.HashMap());
    }

    /**
     * Blocking allOnRoute_sw with an empty context.
     */
    public int allOnRoute_sw(AllOnRouteReq request, AllOnRouteResHolder response) {
        return this.allOnRoute_sw(request, response, __defaultContext());
    }

    /**
     * Same encoding and decoding steps as allOnRoute; only the operation name passed to taf_invoke
     * differs.
     */
    @SuppressWarnings("unchecked")
    public int allOnRoute_sw(AllOnRouteReq request, AllOnRouteResHolder response, java.util.Map context) {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
_os.setServerEncoding(sServerEncoding);
        _os.write(request, 1);
        if (response.value != null) {
            _os.write(response.value, 2);
        }

        byte[] _sBuffer = taf_invoke("allOnRoute_sw", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new java.util.HashMap());
        com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(_sBuffer);
_is.setServerEncoding(sServerEncoding);
        int _ret = 0;
        _ret = _is.read(_ret, 0, true);
        response.value = new nornefen.AllOnRouteRes();
        response.value = (AllOnRouteRes) _is.read(response.value, 2, true);
        return _ret;
    }

    /**
     * Callback form of allOnRoute_sw with an empty context.
     */
    public void async_allOnRoute_sw(TrafficBroadcasterPrxCallback _callback, AllOnRouteReq request) {
        this.async_allOnRoute_sw(_callback, request, __defaultContext());
    }

    @SuppressWarnings("unchecked")
    public void async_allOnRoute_sw(TrafficBroadcasterPrxCallback _callback, AllOnRouteReq request, java.util.Map context) {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
_os.setServerEncoding(sServerEncoding);
        _os.write(request, 1);
        taf_invokeAsync(_callback, "allOnRoute_sw", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new java.util.HashMap());
    }

    /**
     * Blocking dynamicOnRoute with an empty context; it takes DynamicReq and fills a
     * DynamicResHolder.
     */
    public int dynamicOnRoute(DynamicReq request, DynamicResHolder response) {
        return this.dynamicOnRoute(request, response, __defaultContext());
    }

    /**
     * Same tag layout as the allOnRoute family, with DynamicReq under tag 1 and DynamicRes read
     * back from reply tag 2. The holder must be non-null, and its value is overwritten on a
     * successful read.
     */
    @SuppressWarnings("unchecked")
    public int dynamicOnRoute(DynamicReq request, DynamicResHolder response, java.util.Map context) {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
_os.setServerEncoding(sServerEncoding);
        _os.write(request, 1);
        if (response.value != null) {
            _os.write(response.value, 2);
        }

        byte[] _sBuffer = taf_invoke("dynamicOnRoute", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new java.util.HashMap());
        com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(_sBuffer);
_is.setServerEncoding(sServerEncoding);
        int _ret = 0;
        _ret = _is.read(_ret, 0, true);
        // The DynamicRes template decides how tag 2 is decoded, so it must match the result type
        // the server sends for this operation.
        response.value = new nornefen.DynamicRes();
        response.value = (DynamicRes) _is.read(response.value, 2, true);
        return _ret;
    }

    /**
     * Callback form of dynamicOnRoute with an empty context.
     */
    public void async_dynamicOnRoute(TrafficBroadcasterPrxCallback _callback, DynamicReq request) {
        this.async_dynamicOnRoute(_callback, request, __defaultContext());
    }

    @SuppressWarnings("unchecked")
    public void async_dynamicOnRoute(TrafficBroadcasterPrxCallback _callback, DynamicReq request, java.util.Map context) {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
_os.setServerEncoding(sServerEncoding);
        _os.write(request, 1);
        taf_invokeAsync(_callback, "dynamicOnRoute", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new java.util.HashMap());
    }

    /**
     * Blocking dynamicOnRoute_sw with an empty context.
     */
    public int dynamicOnRoute_sw(DynamicReq request, DynamicResHolder response) {
        return this.dynamicOnRoute_sw(request, response, __defaultContext());
    }

    /**
     * Same as dynamicOnRoute except for the remote operation name.
     */
    @SuppressWarnings("unchecked")
    public int dynamicOnRoute_sw(DynamicReq request, DynamicResHolder response, java.util.Map context) {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
_os.setServerEncoding(sServerEncoding);
        _os.write(request, 1);
        if (response.value != null) {
            _os.write(response.value, 2);
        }

        byte[] _sBuffer = taf_invoke("dynamicOnRoute_sw", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new java.util.HashMap());
        com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(_sBuffer);
_is.setServerEncoding(sServerEncoding);
        int _ret = 0;
        _ret = _is.read(_ret, 0, true);
        response.value = new nornefen.DynamicRes();
        response.value = (DynamicRes) _is.read(response.value, 2, true);
        return _ret;
    }

    /**
     * Callback form of dynamicOnRoute_sw with an empty context.
     */
    public void async_dynamicOnRoute_sw(TrafficBroadcasterPrxCallback _callback, DynamicReq request) {
        this.async_dynamicOnRoute_sw(_callback, request, __defaultContext());
    }

    @SuppressWarnings("unchecked")
    public void async_dynamicOnRoute_sw(TrafficBroadcasterPrxCallback _callback, DynamicReq request, java.util.Map context) {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
_os.setServerEncoding(sServerEncoding);
        _os.write(request, 1);
        taf_invokeAsync(_callback, "dynamicOnRoute_sw", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new java.util.HashMap());
    }

    /**
     * Blocking messagesInBound with an empty context; it takes InBoundReq and fills an
     * InBoundResHolder.
     */
    public int messagesInBound(InBoundReq request, InBoundResHolder response) {
        return this.messagesInBound(request, response, __defaultContext());
    }

    /**
     * Request under tag 1, optional holder value under tag 2; the reply is decoded into a return
     * code from tag 0 and an InBoundRes from tag 2.
     */
    @SuppressWarnings("unchecked")
    public int messagesInBound(InBoundReq request, InBoundResHolder response, java.util.Map context) {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
_os.setServerEncoding(sServerEncoding);
        _os.write(request, 1);
        if (response.value != null) {
            _os.write(response.value, 2);
        }

        byte[] _sBuffer = taf_invoke("messagesInBound", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new java.util.HashMap());
        com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(_sBuffer);
_is.setServerEncoding(sServerEncoding);
        int _ret = 0;
        _ret = _is.read(_ret, 0, true);
        // An InBoundRes template is needed here; a template of another result type would decode
        // tag 2 as the wrong structure.
        response.value = new nornefen.InBoundRes();
        response.value = (InBoundRes) _is.read(response.value, 2, true);
        return _ret;
    }

    /**
     * Callback form of messagesInBound with an empty context.
     */
    public void async_messagesInBound(TrafficBroadcasterPrxCallback _callback, InBoundReq request) {
        this.async_messagesInBound(_callback, request, __defaultContext());
    }

    @SuppressWarnings("unchecked")
    public void async_messagesInBound(TrafficBroadcasterPrxCallback _callback, InBoundReq request, java.util.Map context) {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
_os.setServerEncoding(sServerEncoding);
        _os.write(request, 1);
        taf_invokeAsync(_callback, "messagesInBound", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new java.util.HashMap());
    }

    /**
     * Blocking messagesInBound_sw with an empty context.
     */
    public int messagesInBound_sw(InBoundReq request, InBoundResHolder response) {
        return this.messagesInBound_sw(request, response, __defaultContext());
    }

    /**
     * Same steps as messagesInBound under its own operation name.
     */
    @SuppressWarnings("unchecked")
    public int messagesInBound_sw(InBoundReq request, InBoundResHolder response, java.util.Map context) {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
_os.setServerEncoding(sServerEncoding);
        _os.write(request, 1);
        if (response.value != null) {
            _os.write(response.value, 2);
        }

        byte[] _sBuffer = taf_invoke("messagesInBound_sw", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new java.util.HashMap());
        com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(_sBuffer);
_is.setServerEncoding(sServerEncoding);
        int _ret = 0;
        _ret = _is.read(_ret, 0, true);
        response.value = new nornefen.InBoundRes();
        response.value = (InBoundRes) _is.read(response.value, 2, true);
        return _ret;
    }

    public void async_messagesInBound_sw(TrafficBroadcasterPrxCallback _callback, InBoundReq request) {
        this.async_messagesInBound_sw(_callback, request, __defaultContext());
    }

    @SuppressWarnings("unchecked")
    public void async_messagesInBound_sw(TrafficBroadcasterPrxCallback _callback, InBoundReq request, java.util.Map context) {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
_os.setServerEncoding(sServerEncoding);
        _os.write(request, 1);
        taf_invokeAsync(_callback, "messagesInBound_sw", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new java.util.HashMap());
    }

    /**
     * Blocking messagesNearby with an empty context; it takes NearbyReq and fills a
     * NearbyResHolder.
     */
    public int messagesNearby(NearbyReq request, NearbyResHolder response) {
        return this.messagesNearby(request, response, __defaultContext());
    }

    /**
     * Same tag layout as the other request-based calls: NearbyReq at tag 1, optional holder value
     * at tag 2, with a NearbyRes read from reply tag 2.
     */
    @SuppressWarnings("unchecked")
    public int messagesNearby(NearbyReq request, NearbyResHolder response, java.util.Map context) {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
_os.setServerEncoding(sServerEncoding);
        _os.write(request, 1);
        if (response.value != null) {
            _os.write(response.value, 2);
        }

        byte[] _sBuffer = taf_invoke("messagesNearby", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new java.util.HashMap());
        com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(_sBuffer);
_is.setServerEncoding(sServerEncoding);
        int _ret = 0;
        _ret = _is.read(_ret, 0, true);
        // The NearbyRes template fixes the decoded type before the cast.
        response.value = new nornefen.NearbyRes();
        response.value = (NearbyRes) _is.read(response.value, 2, true);
        return _ret;
    }

    /**
     * Callback form of messagesNearby with an empty context.
     */
    public void async_messagesNearby(TrafficBroadcasterPrxCallback _callback, NearbyReq request) {
        this.async_messagesNearby(_callback, request, __defaultContext());
    }

    @SuppressWarnings("unchecked")
    public void async_messagesNearby(TrafficBroadcasterPrxCallback _callback, NearbyReq request, java.util.Map context) {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
_os.setServerEncoding(sServerEncoding);
        _os.write(request, 1);
        taf_invokeAsync(_callback, "messagesNearby", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new java.util.HashMap());
    }

    /**
     * Blocking messagesNearby_sw with an empty context.
     */
    public int messagesNearby_sw(NearbyReq request, NearbyResHolder response) {
        return this.messagesNearby_sw(request, response, __defaultContext());
    }

    /**
     * Same steps as messagesNearby under its own operation name.
     */
    @SuppressWarnings("unchecked")
    public int messagesNearby_sw(NearbyReq request, NearbyResHolder response, java.util.Map context) {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
_os.setServerEncoding(sServerEncoding);
        _os.write(request, 1);
        if (response.value != null) {
            _os.write(response.value, 2);
        }

        byte[] _sBuffer = taf_invoke("messagesNearby_sw", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new java.util.HashMap());
        com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(_sBuffer);
_is.setServerEncoding(sServerEncoding);
        int _ret = 0;
        _ret = _is.read(_ret, 0, true);
        response.value = new nornefen.NearbyRes();
        response.value = (NearbyRes) _is.read(response.value, 2, true);
        return _ret;
    }

    public void async_messagesNearby_sw(TrafficBroadcasterPrxCallback _callback, NearbyReq request) {
        this.async_messagesNearby_sw(_callback, request, __defaultContext());
    }

    @SuppressWarnings("unchecked")
    public void async_messagesNearby_sw(TrafficBroadcasterPrxCallback _callback, NearbyReq request, java.util.Map context) {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
_os.setServerEncoding(sServerEncoding);
        _os.write(request, 1);
        taf_invokeAsync(_callback, "messagesNearby_sw", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new java.util.HashMap());
    }

    /**
     * Blocking messagesOnRoute with an empty context; it takes OnRouteReq and fills an
     * OnRouteResHolder.
     */
    public int messagesOnRoute(OnRouteReq request, OnRouteResHolder response) {
        return this.messagesOnRoute(request, response, __defaultContext());
    }

    /**
     * Request at tag 1, optional holder value at tag 2, return code from reply tag 0 and an
     * OnRouteRes from reply tag 2.
     */
    @SuppressWarnings("unchecked")
    public int messagesOnRoute(OnRouteReq request, OnRouteResHolder response, java.util.Map context) {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
_os.setServerEncoding(sServerEncoding);
        _os.write(request, 1);
        if (response.value != null) {
            _os.write(response.value, 2);
        }

        byte[] _sBuffer = taf_invoke("messagesOnRoute", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new java.util.HashMap());
        com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(_sBuffer);
_is.setServerEncoding(sServerEncoding);
        int _ret = 0;
        _ret = _is.read(_ret, 0, true);
        // The OnRouteRes template fixes the decoded type before the cast.
        response.value = new nornefen.OnRouteRes();
        response.value = (OnRouteRes) _is.read(response.value, 2, true);
        return _ret;
    }

    /**
     * Callback form of messagesOnRoute with an empty context.
     */
    public void async_messagesOnRoute(TrafficBroadcasterPrxCallback _callback, OnRouteReq request) {
        this.async_messagesOnRoute(_callback, request, __defaultContext());
    }

    @SuppressWarnings("unchecked")
    public void async_messagesOnRoute(TrafficBroadcasterPrxCallback _callback, OnRouteReq request, java.util.Map context) {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
_os.setServerEncoding(sServerEncoding);
        _os.write(request, 1);
        taf_invokeAsync(_callback, "messagesOnRoute", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new java.util.HashMap());
    }

    /**
     * Blocking messagesOnRoute_mob with an empty context.
     */
    public int messagesOnRoute_mob(OnRouteReq request, OnRouteResHolder response) {
        return this.messagesOnRoute_mob(request, response, __defaultContext());
    }

    /**
     * Same steps as messagesOnRoute under its own operation name.
     */
    @SuppressWarnings("unchecked")
    public int messagesOnRoute_mob(OnRouteReq request, OnRouteResHolder response, java.util.Map context) {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
_os.setServerEncoding(sServerEncoding);
        _os.write(request, 1);
        if (response.value != null) {
            _os.write(response.value, 2);
        }

        byte[] _sBuffer = taf_invoke("messagesOnRoute_mob", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new java.util.HashMap());
        com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(_sBuffer);
_is.setServerEncoding(sServerEncoding);
        int _ret = 0;
        _ret = _is.read(_ret, 0, true);
        response.value = new nornefen.OnRouteRes();
        response.value = (OnRouteRes) _is.read(response.value, 2, true);
        return _ret;
    }

    public void async_messagesOnRoute_mob(TrafficBroadcasterPrxCallback _callback, OnRouteReq request) {
        this.async_messagesOnRoute_mob(_callback, request, __defaultContext());
    }

    @SuppressWarnings("unchecked")
    public void async_messagesOnRoute_mob(TrafficBroadcasterPrxCallback _callback, OnRouteReq request, java.util.Map context) {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
_os.setServerEncoding(sServerEncoding);
        _os.write(request, 1);
        taf_invokeAsync(_callback, "messagesOnRoute_mob", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new java.util.HashMap());
    }

    /**
     * Blocking messagesOnRoute_sw with an empty context.
     */
    public int messagesOnRoute_sw(OnRouteReq request, OnRouteResHolder response) {
        return this.messagesOnRoute_sw(request, response, __defaultContext());
    }

    /**
     * Same steps as messagesOnRoute under its own operation name.
     */
    @SuppressWarnings("unchecked")
    public int messagesOnRoute_sw(OnRouteReq request, OnRouteResHolder response, java.util.Map context) {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
_os.setServerEncoding(sServerEncoding);
        _os.write(request, 1);
        if (response.value != null) {
            _os.write(response.value, 2);
        }

        byte[] _sBuffer = taf_invoke("messagesOnRoute_sw", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new java.util.HashMap());
        com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(_sBuffer);
_is.setServerEncoding(sServerEncoding);
        int _ret = 0;
        _ret = _is.read(_ret, 0, true);
        response.value = new nornefen.OnRouteRes();
        response.value = (OnRouteRes) _is.read(response.value, 2, true);
        return _ret;
    }

    /**
     * Callback form of messagesOnRoute_sw with an empty context.
     */
    public void async_messagesOnRoute_sw(TrafficBroadcasterPrxCallback _callback, OnRouteReq request) {
        this.async_messagesOnRoute_sw(_callback, request, __defaultContext());
    }

    @SuppressWarnings("unchecked")
    public void async_messagesOnRoute_sw(TrafficBroadcasterPrxCallback _callback, OnRouteReq request, java.util.Map context) {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
_os.setServerEncoding(sServerEncoding);
        _os.write(request, 1);
        taf_invokeAsync(_callback, "messagesOnRoute_sw", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new java.util.HashMap());
    }

    /**
     * Blocking traffictimeOnRoute with an empty context. Unlike the other operations, it takes two
     * plain values instead of a request object.
     */
    public int traffictimeOnRoute(long timestamp, int ltype, TrafficTimeResHolder response) {
        return this.traffictimeOnRoute(timestamp, ltype, response, __defaultContext());
    }

    /**
     * Sends timestamp and ltype as separate fields, so the holder value moves to tag 3 and the
     * result is read from reply tag 3. For example, the call writes timestamp at 1, ltype at 2 and
     * any existing holder value at 3; the reply gives the return code at 0 and a TrafficTimeRes at
     * 3.
     */
    @SuppressWarnings("unchecked")
    public int traffictimeOnRoute(long timestamp, int ltype, TrafficTimeResHolder response, java.util.Map context) {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
_os.setServerEncoding(sServerEncoding);
        // The long and int are written directly under tags 1 and 2; there is no wrapper object.
        _os.write(timestamp, 1);
        _os.write(ltype, 2);
        // Tag 3 here, not 2, because tag 2 is already taken by ltype.
        if (response.value != null) {
            _os.write(response.value, 3);
        }

        byte[] _sBuffer = taf_invoke("traffictimeOnRoute", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new java.util.HashMap());
        com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(_sBuffer);
_is.setServerEncoding(sServerEncoding);
        int _ret = 0;
        // The return code stays at tag 0 even though the arguments shift.
        _ret = _is.read(_ret, 0, true);
        response.value = new nornefen.TrafficTimeRes();
        // Reads tag 3 to match the request layout; reading tag 2 here would not find the result.
        response.value = (TrafficTimeRes) _is.read(response.value, 3, true);
        return _ret;
    }

    /**
     * Callback form of traffictimeOnRoute with an empty context.
     */
    public void async_traffictimeOnRoute(TrafficBroadcasterPrxCallback _callback, long timestamp, int ltype) {
        this.async_traffictimeOnRoute(_callback, timestamp, ltype, __defaultContext());
    }

    /**
     * Writes only timestamp under tag 1 and ltype under tag 2, with no holder, then hands the
     * bytes and callback to taf_invokeAsync.
     */
    @SuppressWarnings("unchecked")
    public void async_traffictimeOnRoute(TrafficBroadcasterPrxCallback _callback, long timestamp, int ltype, java.util.Map context) {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
_os.setServerEncoding(sServerEncoding);
        _os.write(timestamp, 1);
        _os.write(ltype, 2);
        taf_invokeAsync(_callback, "traffictimeOnRoute", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new java.util.HashMap());
    }

    /**
     * Blocking traffictimeOnRoute_sw with an empty context.
     */
    public int traffictimeOnRoute_sw(long timestamp, int ltype, TrafficTimeResHolder response) {
        return this.traffictimeOnRoute_sw(timestamp, ltype, response, __defaultContext());
    }

    /**
     * Same tag layout as traffictimeOnRoute: arguments at 1 and 2, holder value and result at 3,
     * return code at 0.
     */
    @SuppressWarnings("unchecked")
    public int traffictimeOnRoute_sw(long timestamp, int ltype, TrafficTimeResHolder response, java.util.Map context) {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
_os.setServerEncoding(sServerEncoding);
        _os.write(timestamp, 1);
        _os.write(ltype, 2);
        if (response.value != null) {
            _os.write(response.value, 3);
        }

        byte[] _sBuffer = taf_invoke("traffictimeOnRoute_sw", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new java.util.HashMap());
        com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(_sBuffer);
_is.setServerEncoding(sServerEncoding);
        int _ret = 0;
        _ret = _is.read(_ret, 0, true);
        response.value = new nornefen.TrafficTimeRes();
        // Result decoded from reply tag 3, matching the tag under which any holder value was sent.
        response.value = (TrafficTimeRes) _is.read(response.value, 3, true);
        return _ret;
    }

    /**
     * Callback form of traffictimeOnRoute_sw with an empty context.
     */
    public void async_traffictimeOnRoute_sw(TrafficBroadcasterPrxCallback _callback, long timestamp, int ltype) {
        this.async_traffictimeOnRoute_sw(_callback, timestamp, ltype, __defaultContext());
    }

    /**
     * Sends timestamp and ltype under tags 1 and 2 to traffictimeOnRoute_sw and leaves the reply
     * to the callback.
     */
    @SuppressWarnings("unchecked")
    public void async_traffictimeOnRoute_sw(TrafficBroadcasterPrxCallback _callback, long timestamp, int ltype, java.util.Map context) {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
_os.setServerEncoding(sServerEncoding);
        _os.write(timestamp, 1);
        _os.write(ltype, 2);
        taf_invokeAsync(_callback, "traffictimeOnRoute_sw", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new java.util.HashMap());
    }

}
