/*
 * Holds one RPC method call for a handler. The constructor pairs each argument with its parameter
 * annotations and skips null and JSON-null values. Annotated arguments are sorted into query,
 * body, path, matrix and cookie key-value lists, and unannotated ones other than callbacks are
 * kept apart. Each list is then turned into a map by unwrap. Handlers and interceptors read these
 * maps along with the URI, properties, method and raw arguments, and the URI can be replaced
 * through setUri.
 */
package com.didi.sdk.net.rpc;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.sdk.net.rpc.annotation.BodyParameter;
import com.didi.sdk.net.rpc.annotation.CookieParameter;
import com.didi.sdk.net.rpc.annotation.MatrixParameter;
import com.didi.sdk.net.rpc.annotation.PathParameter;
import com.didi.sdk.net.rpc.annotation.QueryParameter;
import com.google.gson.Gson;
import com.google.gson.JsonNull;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public final class RpcServiceInvocationTarget {

    /**
     * Shared by all targets, so generated ids rise across the process, starting at 1.
     */
    private static final AtomicLong sCounter = new AtomicLong();

    /**
     * Used only by unwrap, to turn an object into key-value pairs.
     */
    private final Gson mGson = new Gson();

    private final Context mContext;

    private final List<Object> mUnannotatedArgs;

    private final Map<String, Object> mQueryParams;

    private final Map<String, Object> mMatrixParams;

    private final Map<String, Object> mPathParams;

    private final Map<String, Object> mCookieParams;

    private final Map<String, Object> mBodyParams;

    private final Object mId;

    private final Class<? extends RpcService> mClazz;

    private final Method mMethod;

    private final Object[] mArgs;

    private final Map<String, String> mProperties;

    private Uri mUri;

    RpcServiceInvocationTarget(Context context, Object id, Uri uri, Map<String, String> properties, Class<? extends RpcService> clazz, Method method, Object[] args) {
        mContext = context;
        mUri = uri;
        // The properties are copied, so edits made through getProperties leave the caller's map
        // unchanged. A null map would throw NullPointerException here; the dispatcher passes an
        // empty map instead.
        mProperties = new HashMap<>(properties);
        mClazz = clazz;
        mMethod = method;
        mArgs = args;
        // A null id takes the next counter value, boxed as a Long; the first such target gets 1.
        mId = id == null ? sCounter.incrementAndGet() : id;

        mUnannotatedArgs = new ArrayList<>();
        final Annotation[][] annotations = mMethod.getParameterAnnotations();
        final List<Entry<String, Object>> queries = new ArrayList<>();
        final List<Entry<String, Object>> matrix = new ArrayList<>();
        final List<Entry<String, Object>> paths = new ArrayList<>();
        final List<Entry<String, Object>> bodies = new ArrayList<>();
        final List<Entry<String, Object>> cookies = new ArrayList<>();
        // A proxy passes null args for a method with no parameters. The length check keeps mArgs
        // from being indexed in that case, and every map ends up empty.
        if (annotations != null && annotations.length > 0) {
            for (int i = 0; i < annotations.length; i++) {
                Object arg = mArgs[i];
                // Null and JSON-null arguments are dropped completely. They appear in no parameter
                // map and not among the unannotated arguments.
                if (arg == null
                        || JSONObject.NULL == arg
                        || JsonNull.INSTANCE == arg) {
                    continue;
                }

                Annotation[] argAnnotations = annotations[i];
                if (argAnnotations != null && argAnnotations.length > 0) {
                    // An argument with several of these annotations is added to every matching
                    // list. An argument that has only other annotations is neither mapped nor
                    // counted as unannotated.
                    for (Annotation argAnnotation : argAnnotations) {
                        Class<? extends Annotation> annotationType = argAnnotation.annotationType();
                        /* QueryParameter */
                        if (QueryParameter.class.equals(annotationType)) {
                            String key = ((QueryParameter) argAnnotation).value();
                            queries.add(new SimpleEntry<String, Object>(key, arg));
                        }
                        /* BodyParameter */
                        else if (BodyParameter.class.equals(annotationType)) {
                            String key = ((BodyParameter) argAnnotation).value();
                            bodies.add(new SimpleEntry<String, Object>(key, arg));
                        }
                        /* PathParameter */
                        else if (PathParameter.class.equals(annotationType)) {
                            String key = ((PathParameter) argAnnotation).value();
                            paths.add(new SimpleEntry<String, Object>(key, arg));
                        }
                        /* MatrixParameter */
                        else if (MatrixParameter.class.equals(annotationType)) {
                            String key = ((MatrixParameter) argAnnotation)
                                    .value();
                            matrix.add(new SimpleEntry<String, Object>(key, arg));
                        }
                        /* CookieParameter */
                        else if (CookieParameter.class.equals(annotationType)) {
                            String key = ((CookieParameter) argAnnotation)
                                    .value();
                            cookies.add(new SimpleEntry<String, Object>(key, arg));
                        }
                    }
                } else {
                    // Callbacks are left out of the unannotated arguments that interceptor
                    // constructors receive.
                    if (!(arg instanceof RpcCallback)) {
                        mUnannotatedArgs.add(arg);
                    }
                }
            }
        }

        /* body parameters */
        mBodyParams = unwrap(bodies);

        /* path parameters */
        mPathParams = unwrap(paths);

        /* query parameters */
        mQueryParams = unwrap(queries);

        /* cookie parameters */
        mCookieParams = unwrap(cookies);

        /* matrix parameters */
        mMatrixParams = unwrap(matrix);
    }

    /**
     * Always gets a generated counter id.
     */
    public RpcServiceInvocationTarget(Context context, Uri uri, Map<String, String> properties, Class<? extends RpcService> clazz, Method method, Object[] args) {
        this(context, null, uri, properties, clazz, method, args);
    }

    public Object getId() {
        return mId;
    }

    public Context getContext() {
        return mContext;
    }

    public Uri getUri() {
        return mUri;
    }

    /**
     * Replaces the URI returned by later getUri calls. A null URI throws IllegalArgumentException.
     */
    @Deprecated
    public void setUri(Uri uri) {
        if (uri == null) {
            throw new IllegalArgumentException("uri wasn't supposed to be null");
        }
        mUri = uri;
    }

    @Deprecated
    public void setUri(String uri) {
        if (uri == null) {
            throw new IllegalArgumentException("uri wasn't supposed to be null");
        }
        setUri(Uri.parse(uri));
    }

    public Map<String, String> getProperties() {
        return mProperties;
    }

    public Class<? extends RpcService> getServiceClass() {
        return mClazz;
    }

    public Method getMethod() {
        return mMethod;
    }

    public Object[] getArguments() {
        return mArgs;
    }

    /**
     * Builds a new array on every call, so changing it does not affect the target.
     */
    public Object[] getUnannotatedArguments() {
        return mUnannotatedArgs.toArray();
    }

    public Map<String, Object> getQueryParameters() {
        return mQueryParams;
    }

    public Map<String, Object> getMatrixParameters() {
        return mMatrixParams;
    }

    public Map<String, Object> getPathParameters() {
        return mPathParams;
    }

    public Map<String, Object> getCookieParameters() {
        return mCookieParams;
    }

    public Map<String, Object> getBodyParameters() {
        return mBodyParams;
    }

    @Override
    public String toString() {
        final StringBuilder ret = new StringBuilder();
        ret.append(mUri.toString()).append(" ");
        ret.append(mProperties.toString()).append(" ");
        ret.append(mClazz.getName()).append(".");
        ret.append(mMethod.getName()).append("(").append(Arrays.toString(mArgs)).append(")");
        return ret.toString();
    }

    // ///////////////////////////////////////////////////////////////////////////
    // Internal Operations
    // ///////////////////////////////////////////////////////////////////////////

    private Map<String, Object> unwrap(List<Entry<String, Object>> entries) {
        // Turns the collected entries into a parameter map. No entries give an empty TreeMap. A
        // single entry with an empty key is spread out. If its value is a Map, it becomes a sorted
        // copy. Any other object is serialized with Gson and its top-level JSON fields become the
        // keys. For example, fields b=2, a=1 yield {a=1, b=2}. Every other case keeps argument
        // order in a LinkedHashMap.
        final Map<String, Object> data;
        if (entries.isEmpty()) {
            data = new TreeMap<>();
        } else {
            if (1 == entries.size()) {
                final Entry<String, Object> entry = entries.get(0);
                if (TextUtils.isEmpty(entry.getKey())) {
                    final Object value = entry.getValue();
                    if (value instanceof Map) {
                        // Returns a sorted copy, so later changes to the argument's map do not
                        // show here.
                        return new TreeMap<>((Map) value);
                    } else {
                        data = new TreeMap<>();
                        try {
                            // Nested objects and arrays stay as JSONObject and JSONArray values. A
                            // value that does not serialize to a JSON object, such as a string or
                            // array, throws JSONException here, leaving the map empty.
                            final JSONObject json = new JSONObject(mGson.toJson(value));
                            final Iterator<String> it = json.keys();
                            while (it.hasNext()) {
                                final String key = it.next();
                                data.put(key, json.get(key));
                            }
                        } catch (JSONException ignored) {
                        }
                        return data;
                    }
                }
            }

            // An empty key is spread only when it is the sole entry. Alongside other entries it
            // stays an ordinary "" key.
            data = new LinkedHashMap<>();
            /* values of a repeated key are collected into a list */
            for (Entry<String, Object> entry : entries) {
                final String key = entry.getKey();
                // For entries (id,1), (id,2), (id,3), the map holds 1, then [1,2], then [1,2,3].
                // If the first value is already a List, later values are appended to that same
                // list object.
                if (data.containsKey(key)) {
                    final Object object = data.get(key);
                    final List<Object> values;
                    if (object instanceof List) {
                        values = (List<Object>) object;
                    } else {
                        values = new ArrayList<>();
                        values.add(object);
                    }
                    values.add(entry.getValue());
                    data.put(key, values);
                } else {
                    data.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return data;
    }

}
