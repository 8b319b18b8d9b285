/*
 * Base class for RPC invocation handlers. It stores the Android context and the schemes passed at
 * construction, returns null for the deprecated single scheme, and ignores proxy-ready events. It
 * also defines a thread pool, sized from the CPU count, that is shared by all subclasses.
 */
package com.didi.sdk.net.rpc;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public abstract class AbstractRpcServiceInvocationHandler implements
        RpcServiceInvocationHandler {

    /**
     * Number of CPU core
     */
    protected static final int NCPU = Runtime.getRuntime().availableProcessors();

    /**
     * Keep alive time in seconds.
     */
    protected static final int KEEP_ALIVE = 1;

    protected static final int CORE_POOL_SIZE = NCPU + 1;

    /**
     * Threads above the core size start only once the 128-slot queue is full. With 4 cores the
     * pool keeps 5 threads and grows to at most 9. A task that arrives when both the queue and the
     * pool are full is rejected by the executor's default policy, which throws
     * RejectedExecutionException.
     */
    protected static final int MAXIMUM_POOL_SIZE = NCPU * 2 + 1;

    protected static final ThreadFactory DEFAULT_THREAD_FACTORY = new ThreadFactory() {
        private final AtomicLong mCounter = new AtomicLong();

        @Override
        public Thread newThread(Runnable runnable) {
            Thread t = new Thread(runnable);
            // The counter is shared by every thread this factory makes, so names run #1, #2 and
            // onward in creation order.
            t.setName("TheOneNetRPC #" + mCounter.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    };

    private final Context mContext;

    /**
     * The pool is static, so one pool serves every handler instance. Threads above the core size
     * end after one idle second.
     */
    protected final static ExecutorService THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE,
            MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(128), DEFAULT_THREAD_FACTORY);

    private final String[] mSupportedSchemes;

    public AbstractRpcServiceInvocationHandler(Context context, String... schemes) {
        mContext = context;
        // The varargs array is stored as given and returned by getSupportedSchemes. The factory
        // service registers the handler under each entry.
        mSupportedSchemes = schemes;
    }

    /**
     * Retrieves that Android context
     * @return the Android context
     */
    public Context getContext() {
        return mContext;
    }

    @Override
    @Deprecated
    public String getScheme() {
        return null;
    }

    @Override
    public String[] getSupportedSchemes() {
        return mSupportedSchemes;
    }

    @Override
    public void onReady(RpcServiceProxyEvent event) {
        /* no-op */
    }

}
