/*
 * Turns a reflected call on an RPC service interface into an OkHttp request and runs it, either
 * blocking or through a callback. invoke(target) takes the cached OkHttpClient for the service
 * class and applies the certificate and timeout properties to it. invoke(client, target) then
 * builds the request with createRequest. It either executes the request and deserializes the body
 * into the method's return type, or enqueues it and reports through the RpcCallback passed as the
 * last argument. Every client shares one static Dispatcher, so cancel matches request tags, which
 * are target ids, across all services. Callback results go to the main looper unless the callback
 * parameter's TargetThread annotation picks another ThreadType.
 */
package com.didi.sdk.net.rpc.http;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;

import com.didi.sdk.io.Deserializer;
import com.didi.sdk.io.FormSerializer;
import com.didi.sdk.io.Serializer;
import com.didi.sdk.io.TypedDeserializer;
import com.didi.sdk.io.TypedSerializer;
import com.didi.sdk.logging.Logger2;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.net.UserAgent;
import com.didi.sdk.net.http.HttpHeaders;
import com.didi.sdk.net.http.HttpMethod;
import com.didi.sdk.net.rpc.AbstractRpcServiceInvocationHandler;
import com.didi.sdk.net.rpc.RpcCallback;
import com.didi.sdk.net.rpc.RpcException;
import com.didi.sdk.net.rpc.RpcService;
import com.didi.sdk.net.rpc.RpcServiceInvocationTarget;
import com.didi.sdk.net.rpc.annotation.Deserialization;
import com.didi.sdk.net.rpc.annotation.HttpDelete;
import com.didi.sdk.net.rpc.annotation.HttpPost;
import com.didi.sdk.net.rpc.annotation.HttpPut;
import com.didi.sdk.net.rpc.annotation.Path;
import com.didi.sdk.net.rpc.annotation.Serialization;
import com.didi.sdk.net.rpc.annotation.TargetThread;
import com.didi.sdk.net.rpc.annotation.ThreadType;
import com.didi.sdk.net.rpc.http.annotation.Delete;
import com.didi.sdk.net.rpc.http.annotation.Head;
import com.didi.sdk.net.rpc.http.annotation.Patch;
import com.didi.sdk.net.rpc.http.annotation.Post;
import com.didi.sdk.net.rpc.http.annotation.Put;
import com.didi.sdk.net.ssl.AllowAllHostnameVerifier;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.CookieManager;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okio.Buffer;
import okio.BufferedSink;

/**
 * Passes both the http and https protocol names to the superclass, so one handler serves both
 * schemes.
 */
class InvocationHandler extends AbstractRpcServiceInvocationHandler implements HttpHeaders {

    /**
     * Installed on a client only together with DEFAULT_X509_TRUST_MANAGER, when an https call has
     * rpc.certificate.verification set to "disable".
     */
    private static final HostnameVerifier ALLOW_ALL_HOSTNAME_VERIFIER =
            new AllowAllHostnameVerifier();
    /**
     * Both check methods return without throwing, so any client or server chain passes, and no
     * accepted issuers are reported. It is used only to initialise the TLS context in invoke when
     * verification is disabled.
     */
    private static final X509TrustManager DEFAULT_X509_TRUST_MANAGER = new X509TrustManager() {

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }
    };

    /**
     * Property names that createRequest forwards as headers, besides names starting with "X-" or
     * "x-". The HashSet lookup is exact and case-sensitive, so "content-type" does not match
     * "Content-Type".
     */
    private static final Set<String> STANDARD_HTTP_HEADERS = Collections.unmodifiableSet(
            new HashSet<String>(Arrays.asList(
                    "Accept",
                    "Accept-Charset",
                    "Accept-Encoding",
                    "Accept-Language",
                    "Authorization",
                    "Cache-Control",
                    "Content-Disposition",
                    "Content-Encoding",
                    "Content-Length",
                    "Content-Location",
                    "Content-Transfer-Encoding",
                    "Content-Type",
                    "Cookie",
                    "Date",
                    "Etag",
                    "Expires",
                    "Host",
                    "If-Match",
                    "If-Modified-Since",
                    "If-None-Match",
                    "If-Unmodified-Since",
                    "Last-Modified",
                    "Set-Cookie",
                    "User-Agent",
                    "Vary",
                    "WWW-Authenticate")));
    /**
     * 32 * 1024 * 1024 = 33,554,432 bytes. calculateAvailableCacheSize returns this when the
     * file-system query fails.
     */
    private static final long DEFAULT_CACHE_SIZE = 32 * 1024 * 1024;

    private static final Logger2 sLogger = LoggerFactory.getLogger(InvocationHandler.class);
    /**
     * Shared by every cached client, so cancelling by tag reaches calls from any service. It is
     * built on the inherited THREAD_POOL_EXECUTOR, which also runs the failure callback in invoke.
     */
    private static final Dispatcher sDispatcher;
    /**
     * One OkHttpClient per service class, filled lazily by getOkHttpClient and never cleared. The
     * concurrent map lets lookups run without the lock.
     */
    private static final Map<Class<? extends RpcService>, OkHttpClient> sServiceClientMapping;

    static {
        sDispatcher = new Dispatcher(THREAD_POOL_EXECUTOR);
        sServiceClientMapping = new ConcurrentHashMap<>();
    }

    private final UserAgent mUserAgent;
    /**
     * Target for callbacks whose ThreadType is MAIN.
     */
    private final Handler mMainHandler;

    public InvocationHandler(Context context) {
        super(context, InvocationHandlerFactory.PROTOCOL_HTTP, InvocationHandlerFactory.PROTOCOL_HTTPS);

        mUserAgent = new WebUserAgent(context);
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public UserAgent getUserAgent() {
        return mUserAgent;
    }

    @Override
    public Object invoke(final RpcServiceInvocationTarget target) throws Throwable {
        final String scheme = target.getUri().getScheme();
        final Map<String, String> properties = target.getProperties();

        final OkHttpClient okClient = getOkHttpClient(target);

        // Turn off certificate verification for HTTPS
        if (InvocationHandlerFactory.PROTOCOL_HTTPS.equalsIgnoreCase(scheme)) {
            // Verification is turned off only for the https scheme, in any letter case, and only
            // when the property is exactly "disable". Any other value leaves the client's TLS
            // settings as they are.
            final String certificateVerification =
                    properties.get("rpc.certificate.verification");
            if ("disable".equals(certificateVerification)) {
                sLogger.info("Turn off certificate verification");

                // Each call creates a fresh TLS context, and its socket factory and the hostname
                // verifier replace those on the shared client.
                final SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{DEFAULT_X509_TRUST_MANAGER},
                        new SecureRandom());

                okClient.setSslSocketFactory(sslContext.getSocketFactory());
                okClient.setHostnameVerifier(ALLOW_ALL_HOSTNAME_VERIFIER);
            }
        }

        // Setting timeout
        if (properties.containsKey(InvocationHandlerFactory.PROPERTY_CONNECTION_TIMEOUT)) {
            final String timeout = properties.get(InvocationHandlerFactory.PROPERTY_CONNECTION_TIMEOUT);
            // The value is read as whole milliseconds, so "15000" gives 15 seconds. A non-numeric
            // value such as "15s" only logs a warning and keeps the timeout the client already
            // has.
            try {
                okClient.setConnectTimeout(Long.parseLong(timeout), TimeUnit.MILLISECONDS);
            } catch (NumberFormatException e) {
                sLogger.warn("Illegal value of property %s: %s",
                        InvocationHandlerFactory.PROPERTY_CONNECTION_TIMEOUT, timeout);
            }
        }
        // Parsed and applied under the same rules as the connection timeout.
        if (properties.containsKey(InvocationHandlerFactory.PROPERTY_READ_TIMEOUT)) {
            final String timeout = properties.get(InvocationHandlerFactory.PROPERTY_READ_TIMEOUT);
            try {
                okClient.setReadTimeout(Long.parseLong(timeout), TimeUnit.MILLISECONDS);
            } catch (NumberFormatException e) {
                sLogger.warn("Illegal value of property %s: %s",
                        InvocationHandlerFactory.PROPERTY_READ_TIMEOUT, timeout);
            }
        }
        // Parsed and applied under the same rules as the connection timeout.
        if (properties.containsKey(InvocationHandlerFactory.PROPERTY_WRITE_TIMEOUT)) {
            final String timeout = properties.get(InvocationHandlerFactory.PROPERTY_WRITE_TIMEOUT);
            try {
                okClient.setWriteTimeout(Long.parseLong(timeout), TimeUnit.MILLISECONDS);
            } catch (NumberFormatException e) {
                sLogger.warn("Illegal value of property %s: %s",
                        InvocationHandlerFactory.PROPERTY_WRITE_TIMEOUT, timeout);
            }
        }

        Object obj = null;
        try {
            obj = invoke(okClient, target);
        } catch (Exception e) {
            // If the service method declares a supertype of the failure, the failure is rethrown
            // to the caller. For example, a method declaring IOException gets a
            // SocketTimeoutException thrown back.
            final Class[] exceptionTypes =
                    target.getMethod().getExceptionTypes();
            if (null != exceptionTypes && 0 < exceptionTypes.length) {
                for (int i = 0; i < exceptionTypes.length; ++i) {
                    if (exceptionTypes[i].isAssignableFrom(e.getClass())) {
                        throw e;
                    }
                }
            }

            // Undeclared failures are delivered on the dispatcher's executor, so the caller
            // returns null before the callback runs. The callback's thread still follows
            // getTargetThreadType.
            sDispatcher.getExecutorService().execute(new Runnable() {

                @Override
                public void run() {
                    callbackOnFailure(getRpcCallback(target), null,
                            getTargetThreadType(target), e);
                }
            });
        }

        return obj;
    }

    @Override
    public void cancel(Object tag) {
        // Cancels queued and running calls whose request tag equals tag. createRequest tags each
        // request with its target id.
        sDispatcher.cancel(tag);
    }

    @Override
    public void cancelAll(Object rpcService) {
        // Uses the same dispatcher-wide cancel, so it reaches only requests whose tag equals the
        // given object.
        sDispatcher.cancel(rpcService);
    }

    protected Object invoke(final OkHttpClient client, final RpcServiceInvocationTarget target)
            throws Throwable {
        // The call is asynchronous exactly when getRpcCallback finds a callback. That method
        // returns null for an empty argument list and throws IllegalArgumentException when the
        // last argument is null or is not an RpcCallback.
        final Class returnType = target.getMethod().getReturnType();
        final ThreadType threadType = getTargetThreadType(target);
        final RpcCallback callback = getRpcCallback(target);
        final boolean asyncCall = (null != callback);

        final Request request = createRequest(target, asyncCall);

        Object obj;
        if (asyncCall) {
            final Call call = client.newCall(request);
            // The enqueued call runs on the shared dispatcher's executor. Both handlers check
            // isCanceled first, so a cancelled call never reaches the RpcCallback.
            call.enqueue(new Callback() {

                @Override
                public void onFailure(Request req, IOException e) {
                    if (!call.isCanceled()) {
                        callbackOnFailure(callback, req.tag(), threadType, e);
                    }
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    if (!call.isCanceled()) {
                        // The target type comes from the callback's getType, not from the Java
                        // method's return type.
                        final Type type = callback.getType();
                        try {
                            // A status outside the successful range becomes an RpcException with
                            // the status code and message. It is caught below and reported as a
                            // failure.
                            if (!response.isSuccessful()) {
                                throw new RpcException(response.code(), response.message());
                            }
                            final Object obj = deserializeResponse(target, response, type);
                            // A null result is reported as a failure with code -1.
                            // deserializeResponse returns null when the callback type is void or
                            // Void.
                            if (null == obj) {
                                callbackOnFailure(callback, request.tag(), threadType,
                                        new RpcException(-1, String.format("Initialize " +
                                                "%s failed", type.getClass().getName())));
                            } else {
                                callbackOnSuccess(callback, request.tag(), threadType, obj);
                            }
                        } catch (Exception e) {
                            callbackOnFailure(callback, request.tag(), threadType, e);
                        } finally {
                            // Closed on every path, after success, failure or an exception from
                            // deserialization. A failure while closing is ignored.
                            final ResponseBody body = response.body();

                            if (null != body) {
                                try {
                                    body.close();
                                } catch (IOException ignored) {
                                    // Ignored
                                }
                            }
                        }
                    }
                }
            });
            // For asynchronous calls the method returns the request tag (the target id), which can
            // be passed to cancel. Methods declared void or Void get null.
            obj = (!void.class.isAssignableFrom(returnType) &&
                    !Void.class.isAssignableFrom(returnType)) ?
                    request.tag() : null;
        } else {
            // The blocking path executes on the caller's thread. A non-successful status throws
            // RpcException out to invoke(target), which rethrows it only if the method declares
            // it.
            final Response response = client.newCall(request).execute();
            try {
                if (!response.isSuccessful()) {
                    throw new RpcException(response.code(), response.message());
                } else {
                    // getReturnType gives the raw class, so generic type arguments of the declared
                    // return type do not reach the deserializer.
                    obj = deserializeResponse(target, response, returnType);
                }
            } finally {
                final ResponseBody body = response.body();
                if (null != body) {
                    try {
                        body.close();
                    } catch (IOException e) {
                        // Ignored
                    }
                }
            }
        }

        return obj;
    }

    /**
     * One client is built per service class and then reused. It gets the process-wide default
     * cookie handler and the shared dispatcher. When debug logging is on it also gets a logging
     * interceptor, at BODY level under trace and BASIC otherwise. Interceptors found by
     * ServiceLoader are added after it, in provider order.
     */
    OkHttpClient getOkHttpClient(RpcServiceInvocationTarget target) {
        final Class serviceClass = target.getServiceClass();

        OkHttpClient client = null;

        if (sServiceClientMapping.containsKey(serviceClass)) {
            client = sServiceClientMapping.get(serviceClass);
        } else {
            // Building the client and putting it into the map both happen under the map's monitor.
            synchronized (sServiceClientMapping) {
                client = new OkHttpClient();

                // Setting cookie jar
                client.setCookieHandler(CookieManager.getDefault());

                // Setting dispatcher
                client.setDispatcher(sDispatcher);

                // Setting interceptor
                if (sLogger.isDebugEnabled()) {
                    final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();

                    if (sLogger.isTraceEnabled()) {
                        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                    } else {
                        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
                    }

                    client.interceptors().add(loggingInterceptor);
                }
                try {
                    // Providers are found through the context's class loader. Any exception while
                    // loading them is logged, and the client is still cached with the interceptors
                    // added so far.
                    for (final Interceptor interceptor : ServiceLoader.load(Interceptor.class,
                            getContext().getClassLoader())) {
                        if (null != interceptor) {
                            client.interceptors().add(interceptor);
                        }
                    }
                } catch (Exception e) {
                    sLogger.error(e.getMessage(), e);
                }

                sServiceClientMapping.put(serviceClass, client);
            }
        }

        return client;
    }

    Request createRequest(
            RpcServiceInvocationTarget target, boolean asyncCall) throws Throwable {
        final Class serviceClass = target.getServiceClass();
        final Method method = target.getMethod();
        final Uri uri = target.getUri();

        final Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme(uri.getScheme());
        uriBuilder.encodedAuthority(uri.getEncodedAuthority());
        uriBuilder.encodedPath(uri.getEncodedPath());
        uriBuilder.encodedQuery(uri.getEncodedQuery());

        // Setting class level path
        if (serviceClass.isAnnotationPresent(Path.class)) {
            final Path path = (Path) serviceClass.getAnnotation(Path.class);
            uriBuilder.appendEncodedPath(path.value().replaceAll("^/+", ""));
        }

        // Setting method level path
        if (method.isAnnotationPresent(Path.class)) {
            final Path path = method.getAnnotation(Path.class);
            uriBuilder.appendEncodedPath(path.value().replaceAll("^/+", ""));
        }

        final Uri uriToInvoke = uriBuilder.build();
        final String path = uriToInvoke.getEncodedPath();
        // Substitution runs only when the path contains both braces. Each key is built into a
        // regex, so every occurrence of {key} is replaced, and each result is written back with
        // encodedPath.
        if (-1 != path.indexOf("{") && -1 != path.indexOf("}")) {
            // Initialize request with path parameter
            String resolvedPath = uriToInvoke.getEncodedPath();
            for (Map.Entry<String, Object> entry : target.getPathParameters().entrySet()) {
                resolvedPath = resolvedPath.replaceAll(
                        "\\{" + entry.getKey() + "\\}", String.valueOf(entry.getValue()));
                uriBuilder.encodedPath(resolvedPath);
            }
        }

        // Initialize request with url
        final HttpUrl.Builder urlBuilder = HttpUrl.parse(
                uriBuilder.build().toString()).newBuilder();

        final Request.Builder requestBuilder = new Request.Builder();

        // Initialize request with query parameter
        for (Map.Entry<String, Object> entry : target.getQueryParameters().entrySet()) {
            // These are added after any query the base URI already carries. Each value goes
            // through String.valueOf, so a null value is sent as "null".
            urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }

        // Initialize request with default header
        requestBuilder.addHeader("Accept-Language", Locale.getDefault().getLanguage());
        // Accept-Language gets the default locale's language code, for example "en". User-Agent
        // gets the text form of the WebUserAgent built in the constructor.
        requestBuilder.addHeader("User-Agent", String.valueOf(getUserAgent()));

        // Initialize request with global property
        for (Map.Entry<String, String> entry : target.getProperties().entrySet()) {
            // A property becomes a header only when its name and value are both non-empty and the
            // name is listed or starts with "X-"/"x-". So "X-Trace" is sent and
            // "rpc.http.read.timeout" is not. addHeader appends, so a "User-Agent" property is
            // sent in addition to the default one.
            final String propName = entry.getKey();
            final String propValue = entry.getValue();
            if (!TextUtils.isEmpty(propName) && !TextUtils.isEmpty(propValue)) {
                if (STANDARD_HTTP_HEADERS.contains(propName) || propName.startsWith(
                        "X-") || propName.startsWith("x-")) {
                    requestBuilder.addHeader(propName, propValue);
                }
            }
        }

        // Initialize request with cookie parameter
        final StringBuilder cookieBuilder = new StringBuilder();
        // Each name and value is URL-encoded as UTF-8, with a "; " separator only when another
        // entry follows. For example, {a=1, b="x y"} gives "a=1; b=x+y".
        for (Iterator<Map.Entry<String, Object>> iterator =
             target.getCookieParameters().entrySet().iterator(); iterator.hasNext();) {
            final Map.Entry<String, Object> entry = iterator.next();
            try {
                cookieBuilder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                cookieBuilder.append("=");
                cookieBuilder.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Ignored
            }
            if (iterator.hasNext()) {
                cookieBuilder.append("; ");
            }
        }
        // The Cookie header is added only when at least one cookie parameter exists.
        if (0 < cookieBuilder.length()) {
            requestBuilder.addHeader("Cookie", cookieBuilder.toString());
        }

        // Set http method and entity to http request

        final HttpMethod httpMethod = getHttpMethod(target);

        // When permitsRequestBody is false the method is sent with a null body.
        if (httpMethod.permitsRequestBody()) {
            final RequestBody requestBody;

            Serializer serializer;

            final MediaType mediaType;

            // Get serializer
            if (method.isAnnotationPresent(Serialization.class)) {
                final Class<TypedSerializer> baseClass = TypedSerializer.class;
                final Class deserializerClass =
                        method.getAnnotation(Serialization.class).value();
                if (baseClass.isAssignableFrom(deserializerClass)) {
                    final Type type = new TypeToken<Map<String, Object>>() {
                        // Do nothing
                    }.getType();
                    try {
                        serializer = (Serializer)deserializerClass.getConstructor(
                                Type.class, Object[].class).newInstance(type,
                                target.getUnannotatedArguments());
                    } catch (NoSuchMethodException e) {
                        sLogger.info("Constructor <init>(java.lang.reflect.Type, java.lang" +
                                ".Object[]) of " + deserializerClass + " not found", e);
                        try {
                            serializer = (Serializer)deserializerClass.getConstructor(
                                    Type.class).newInstance(type);
                        } catch (NoSuchMethodException e1) {
                            sLogger.info("Constructor <init>(java.lang.reflect.Type) of " +
                                    deserializerClass + " not found", e1);
                            // Rethrown when the class has neither constructor, so no request is
                            // built.
                            throw e1;
                        }
                    }
                    mediaType = MediaType.parse(((TypedSerializer)serializer).getMimeType());
                } else {
                    serializer = (Serializer)deserializerClass.newInstance();
                    mediaType = null;
                }
            } else {
                // Without the annotation, the body parameters are form-serialized as a Map<String,
                // Object>.
                serializer = new FormSerializer(new TypeToken<Map<String, Object>>() {
                    // Do nothing
                }.getType());
                mediaType = MediaType.parse(((TypedSerializer)serializer).getMimeType());
            }

            // Serialize body
            final InputStream body = serializer.serialize(target.getBodyParameters());

            try {
                // The whole stream is read into memory first, so contentLength is exact. writeTo
                // writes a clone of the buffer, leaving cache intact so the body can be written
                // more than once.
                final Buffer cache = new Buffer().readFrom(body);
                final MediaType type = mediaType;
                if (cache.size() >= 0) {
                    requestBody = new RequestBody() {
                        @Override
                        public MediaType contentType() {
                            return type;
                        }

                        @Override
                        public void writeTo(BufferedSink sink) throws IOException {
                            sink.write(cache.clone(), cache.size());
                        }

                        @Override
                        public long contentLength() {
                            return cache.size();
                        }
                    };
                    requestBuilder.method(httpMethod.name(), requestBody);
                } else {
                    requestBuilder.method(httpMethod.name(), (RequestBody) null);
                }
            } finally {
                // The serialized stream is closed whether or not buffering succeeded.
                try {
                    body.close();
                } catch (IOException e) {
                    // Ignored
                }
            }
        } else {
            requestBuilder.method(httpMethod.name(), (RequestBody) null);
        }

        // The tag is the target id, which cancel matches and asynchronous invoke returns.
        return requestBuilder.url(urlBuilder.build())
                .tag(target.getId()).build();
    }

    private HttpMethod getHttpMethod(RpcServiceInvocationTarget target) {
        final Method method = target.getMethod();

        // The annotations are checked in the order POST, PUT, DELETE, HEAD, PATCH, and the first
        // match wins. A method marked both Post and Put is sent as POST, and one with none of them
        // is sent as GET.
        HttpMethod httpMethod = HttpMethod.GET;
        if (method.isAnnotationPresent(HttpPost.class) || method.isAnnotationPresent(Post.class)) {
            httpMethod = HttpMethod.POST;
        } else if (method.isAnnotationPresent(HttpPut.class) || method.isAnnotationPresent(
                Put.class)) {
            httpMethod = HttpMethod.PUT;
        } else if (method.isAnnotationPresent(HttpDelete.class) || method.isAnnotationPresent(
                Delete.class)) {
            httpMethod = HttpMethod.DELETE;
        } else if (method.isAnnotationPresent(Head.class)) {
            httpMethod = HttpMethod.HEAD;
        } else if (method.isAnnotationPresent(Patch.class)) {
            httpMethod = HttpMethod.PATCH;
        }

        return httpMethod;
    }

    public Object deserializeResponse(RpcServiceInvocationTarget target, Response response,
                                                Type type)
            throws Exception {
        final Object obj;
        // void and Void return null without reading the body. Otherwise the method's
        // Deserialization annotation chooses the class. A TypedDeserializer gets the target type,
        // plus the unannotated arguments when a (Type, Object[]) constructor exists. Any other
        // class is built with its no-argument constructor and never sees the type.
        if (!void.class.equals(type) && !Void.class.equals(type)) {
            final Class deserializerClass =
                    target.getMethod().getAnnotation(Deserialization.class).value();
            final InputStream content = response.body().byteStream();
            try {
                if (TypedDeserializer.class.isAssignableFrom(deserializerClass)) {
                    Deserializer deserializer;
                    try {
                        deserializer = (Deserializer<Object>)deserializerClass
                                .getConstructor(Type.class, Object[].class).newInstance(type,
                                        target.getUnannotatedArguments());
                    } catch (NoSuchMethodException e) {
                        deserializer = (Deserializer<Object>)deserializerClass
                                .getConstructor(Type.class).newInstance(type);
                    }
                    obj = deserializer.deserialize(content);
                } else {
                    obj = ((Deserializer<Object>)deserializerClass.newInstance())
                            .deserialize(content);
                }
            } finally {
                try {
                    // Only this stream is closed here. Callers also close the response body in
                    // their own finally blocks.
                    content.close();
                } catch (IOException e) {
                    // Ignored
                }
            }
        } else {
            obj = null;
        }

        return obj;
    }

    private void callbackOnSuccess(final RpcCallback<Object> callback, final Object tag,
            ThreadType threadType, final Object result) {
        // MAIN posts to the main looper and returns at once. Any other ThreadType runs the
        // callback on the current thread, which is the dispatcher thread for enqueued calls.
        switch (threadType) {
            case MAIN:
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(tag, result);
                    }
                });
                break;
            default:
                callback.onSuccess(tag, result);
                break;
        }
    }

    private void callbackOnFailure(final RpcCallback<Object> callback, final Object tag,
                                    ThreadType threadType, final Exception exception) {
        // Follows the same thread rule as callbackOnSuccess.
        switch (threadType) {
            case MAIN:
                mMainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        callback.onFailure(tag, exception);
                    }
                });
                break;
            default:
                callback.onFailure(tag, exception);
                break;
        }
    }

    /**
     * Only the last argument is checked. Arguments (id, callback) return the callback, () returns
     * null, and ("id") or (id, null) throw IllegalArgumentException.
     */
    static RpcCallback<Object> getRpcCallback(RpcServiceInvocationTarget target) {
        RpcCallback<Object> callback = null;
        final Object[] arguments = target.getArguments();

        if (null != arguments && 0 < arguments.length) {
            final Object arg = arguments[arguments.length - 1];
            if (null != arg) {
                if (arg instanceof RpcCallback) {
                    callback = (RpcCallback<Object>)arg;
                } else {
                    throw new IllegalArgumentException("Expected " +
                            RpcCallback.class.getName() + ", but " + arg.getClass() + " found");
                }
            } else {
                throw new IllegalArgumentException("Expected " +
                        RpcCallback.class.getName() + ", but null found");
            }
        }

        return callback;
    }

    static ThreadType getTargetThreadType(RpcServiceInvocationTarget target) {
        // The result is MAIN unless the last argument is an RpcCallback and the last parameter
        // carries a TargetThread annotation. Then that annotation's value is used. Each else
        // branch only restores the default.
        ThreadType type = ThreadType.MAIN;

        final Object[] arguments = target.getArguments();
        if (null != arguments && 0 < arguments.length) {
            final Object arg = arguments[arguments.length - 1];
            if (!(arg instanceof RpcCallback)) {
                type = ThreadType.MAIN;
            } else {
                final Annotation[][] annotationArray =
                        target.getMethod().getParameterAnnotations();
                if (null != annotationArray && 0 < annotationArray.length) {
                    final Annotation[] annotations = annotationArray[annotationArray.length - 1];
                    if (null != annotations && 0 < annotations.length) {
                        for (Annotation annotation : annotations) {
                            if (TargetThread.class.equals(annotation.annotationType())) {
                                type = ((TargetThread)annotation).value();
                                break;
                            }
                        }
                    } else {
                        type = ThreadType.MAIN;
                    }
                } else {
                    type = ThreadType.MAIN;
                }
            }
        } else {
            type = ThreadType.MAIN;
        }

        return type;
    }

    static long calculateAvailableCacheSize(File directory) {
        // Returns the free bytes on the directory's volume. Below API 18 this is available blocks
        // times block size computed in long, so 1,000 blocks of 4,096 bytes give 4,096,000. From
        // API 18 getAvailableBytes is called by reflection. Any exception leaves the 32 MiB
        // default.
        long size = DEFAULT_CACHE_SIZE;
        try {
            final StatFs statFs = new StatFs(directory.getAbsolutePath());
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                final long blockCount = statFs.getAvailableBlocks();
                final long blockSize = statFs.getBlockSize();
                size = blockCount * blockSize;
            } else {
                final Method method = statFs.getClass()
                        .getMethod("getAvailableBytes");
                size = (Long)method.invoke(statFs);
            }
        } catch (Exception ignored) {
            // Ignored
        }

        return size;
    }
}
