/*
 * Base unit of background work, where a subclass supplies run and start hands the job to a
 * ThreadPool. That pool is JobManager's singleton unless another pool is set. A worker thread
 * executes getRunnable, which calls run, marks the job finished and posts to the main thread,
 * where onPostRun runs unless the job was canceled. The runnable then removes the job from its
 * pool. Separately, the pool calls onTimeOut and cancel once getMaxTime milliseconds have passed.
 */
package thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import thread.pool.JobManager;
import thread.pool.ThreadPool;

public abstract class Job {
    protected static final String TAG = Job.class.getSimpleName();

    private static final int MSG_FINISHED = 1;
    /**
     * Shared counter that gives default names Job-0, Job-1 and so on, in construction order.
     */
    private static int count = 0;

    private ThreadPool mThreadPool;
    private boolean mCanceled;
    private boolean mFinished;
    private long mMaxTime;
    private String mName;

    public void cancel() {
        if (mThreadPool != null) {
            mThreadPool.remove(this);
        }
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    /**
     * Bound to the main looper, so onPostRun runs on the main thread after run has returned.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FINISHED:
                    Job job = (Job) msg.obj;
                    if (!job.isCanceled()) {
                        job.onPostRun();
                    }
                    break;
            }
        }
    };

    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            Job.this.run();
            mFinished = true;
            mHandler.sendMessage(mHandler.obtainMessage(MSG_FINISHED, Job.this));
            if (mThreadPool != null) {
                mThreadPool.remove(Job.this);
            }
        }
    };

    public Job() {
        mName = "Job-" + count++;
        
        mThreadPool = JobManager.getInstance();
        // Default 30000 ms timeout. A job that finishes at 5 s still gets cancel at 30 s, which
        // then only sets mCanceled and skips onTimeOut.
        mMaxTime = 30 * 1000;
    }

    protected abstract void run();

    public Job start() {
        if (mThreadPool == null) {
            return null;
        }
        mThreadPool.put(this);
        return this;
    }

    public long getMaxTime() {
        return mMaxTime;
    }

    public void setMaxTime(long time) {
        mMaxTime = time;
    }

    public Runnable getRunnable() {
        return mRunnable;
    }

    public boolean isFinish() {
        return mFinished;
    }

    protected void onPostRun() {

    }

    public void onTimeOut() {

    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public final void setThreadPool(ThreadPool tp) {
        mThreadPool = tp;
    }

    @Override
    protected void finalize() throws Throwable {
        if (mThreadPool != null) {
            mThreadPool.remove(this);
        }
        super.finalize();
    }
}
