/*
 * Ordered collection of multipart headers that is also indexed by lower-cased name. Each added
 * header goes both into the insertion-order list used for iteration and printing, and into a
 * per-name list in the map. As a result, repeated names are kept alongside each other rather than
 * replaced.
 */
package com.didi.sdk.net.http.mime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class MultipartHeaders implements Iterable<MultipartHeader> {
    private final Map<String, List<MultipartHeader>> mHeaderMap = new HashMap<String, List<MultipartHeader>>();
    private final List<MultipartHeader> mHeaders = new ArrayList<MultipartHeader>();

    public MultipartHeaders() {
        super();
    }

    public void add(String name, String value) {
        add(new MultipartHeader(name, value));
    }

    public void add(MultipartHeader header) {
        // Null headers are skipped silently, so they never appear in either collection.
        if (null != header) {
            // Locale.US keeps lower-casing stable across device locales, so "Content-Type" and
            // "CONTENT-TYPE" share one key.
            String key = header.getName().toLowerCase(Locale.US);
            List<MultipartHeader> list = mHeaderMap.get(key);

            if (null == list) {
                list = new ArrayList<MultipartHeader>();
                mHeaderMap.put(key, list);
            }

            list.add(header);
            mHeaders.add(header);
        }
    }

    @Override
    public Iterator<MultipartHeader> iterator() {
        // Iteration is read-only: calling remove on the returned iterator throws
        // UnsupportedOperationException.
        return Collections.unmodifiableList(mHeaders).iterator();
    }

    @Override
    public String toString() {
        return mHeaders.toString();
    }
}
