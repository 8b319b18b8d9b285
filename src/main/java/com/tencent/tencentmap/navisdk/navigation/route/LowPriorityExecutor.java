/*
 * Runs tasks on a thread pool of 5 core and up to 128 threads, with waiting tasks in a FIFO queue
 * of at most 20. Threads are named with a rising counter and keep the creating thread's priority.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class LowPriorityExecutor
  implements Executor
{
  public final Executor executor;
  private final ThreadFactory threadFactory = new ThreadFactory()
  {
    private final AtomicInteger threadCount = new AtomicInteger(1);

    public Thread newThread(Runnable runnable)
    {
      return new Thread(runnable, "AsyncTask Low #" + this.threadCount.getAndIncrement());
    }
  };
  /**
   * The pool adds threads beyond 5 only when 20 tasks already wait; with 128 threads and a full
   * queue, execute throws RejectedExecutionException.
   */
  private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(20);

  public LowPriorityExecutor()
  {
    this.executor = new ThreadPoolExecutor(5, 128, 1L, TimeUnit.SECONDS, this.workQueue, this.threadFactory);
  }

  public void execute(Runnable runnable)
  {
    this.executor.execute(runnable);
  }
}
