/*
 * Runs tasks on a ThreadPoolExecutor whose waiting tasks sit in a private bounded queue of
 * capacity 5 that hands out the most recently queued task first. execute only forwards to the
 * pool. Once the pool's 5 core threads exist it offers tasks to the queue, and when offer returns
 * false because 5 tasks already wait, it starts extra threads up to 128. The queue uses one lock
 * for inserting, one for removing, and an atomic count shared by both; its iterator and unlink
 * hold both locks, taken put first, then take.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import java.io.Serializable;
import java.util.AbstractQueue;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class HighPriorityExecutor implements Executor
{
  private final Executor executor;
  /**
   * Names threads with a counter starting at 1 and sets priority 6, one above
   * Thread.NORM_PRIORITY.
   */
  private final ThreadFactory threadFactory = new ThreadFactory()
  {
    private final AtomicInteger threadCount = new AtomicInteger(1);

    public Thread newThread(Runnable runnable)
    {
      Thread thread = new Thread(runnable, "AsyncTask High #" + this.threadCount.getAndIncrement());
      thread.setPriority(6);
      return thread;
    }
  };
  private final BlockingQueue<Runnable> workQueue = new BoundedLinkedQueue<>(5);

  public HighPriorityExecutor()
  {
    // Core 5, max 128, and idle threads beyond the core end after 1 second. With 5 busy threads
    // and 5 queued tasks, the next submission creates a new thread; with 128 threads and a full
    // queue, the default handler throws RejectedExecutionException.
    this.executor = new ThreadPoolExecutor(5, 128, 1L, TimeUnit.SECONDS, this.workQueue, this.threadFactory);
  }

  public void execute(Runnable runnable)
  {
    this.executor.execute(runnable);
  }

  /**
   * count is read without locks for quick checks and re-checked under the matching lock; head is a
   * sentinel node whose next is the first element, and that next is null when the queue is empty.
   */
  private class BoundedLinkedQueue<E> extends AbstractQueue<E>
    implements Serializable, BlockingQueue<E>
  {
    private int capacity;
    private final AtomicInteger count;
    transient BoundedLinkedQueue<E>.Node<E> head;
    private final ReentrantLock putLock;
    private final Condition notFull;
    private final ReentrantLock takeLock;
    private final Condition notEmpty;

    public BoundedLinkedQueue(int capacity)
    {
      this.count = new AtomicInteger();
      this.takeLock = new ReentrantLock();
      this.notEmpty = this.takeLock.newCondition();
      this.putLock = new ReentrantLock();
      this.notFull = this.putLock.newCondition();
      this.head = new Node<E>(null);
      this.capacity = capacity;
    }

    public Iterator<E> iterator()
    {
      return new Itr();
    }

    public int size()
    {
      return this.count.get();
    }

    public int drainTo(Collection<? super E> collection)
    {
      return drainTo(collection, 2147483647);
    }

    /**
     * Under takeLock, moves min(maxElements, count) items into collection, self-linking each
     * passed node and making the last one the new head. The finally block keeps head and count
     * consistent even if add throws partway. notFull is signalled only if the queue was full
     * before; for example, draining 2 from a count of 5 wakes a waiting putter.
     */
    public int drainTo(Collection<? super E> collection, int maxElements)
    {
      if (collection == null)
        throw new NullPointerException();
      if (collection == this)
        throw new IllegalArgumentException();
      if (maxElements <= 0)
        return 0;
      boolean signalNotFull = false;
      ReentrantLock lock = this.takeLock;
      lock.lock();
      try
      {
        int toDrain = Math.min(maxElements, this.count.get());
        Node<E> node = this.head;
        int drained = 0;
        try
        {
          while (drained < toDrain)
          {
            Node<E> next = node.next;
            collection.add(next.item);
            next.item = null;
            node.next = node;
            drained++;
            node = next;
          }
          return toDrain;
        }
        finally
        {
          if (drained > 0)
          {
            this.head = node;
            signalNotFull = this.count.getAndAdd(-drained) == this.capacity;
          }
        }
      }
      finally
      {
        lock.unlock();
        if (signalNotFull)
          signalNotFull();
      }
    }

    /**
     * Blocks while full. After inserting, it wakes another putter if room remains, and it wakes a
     * taker only when the count goes from 0 to 1, because takers wait only at count 0.
     */
    public void put(E item)
      throws InterruptedException
    {
      if (item == null)
        throw new NullPointerException();
      Node<E> node = new Node<E>(item);
      ReentrantLock lock = this.putLock;
      AtomicInteger count = this.count;
      lock.lockInterruptibly();
      int previousCount;
      try
      {
        while (count.get() == this.capacity)
          this.notFull.await();
        enqueue(node);
        previousCount = count.getAndIncrement();
        if (previousCount + 1 < this.capacity)
          this.notFull.signal();
      }
      finally
      {
        lock.unlock();
      }
      if (previousCount == 0)
        signalNotEmpty();
    }

    /**
     * ThreadPoolExecutor calls this non-blocking insert: the unlocked full check skips locking
     * when full, and the locked re-check covers another thread filling the queue in between.
     * previousCount stays -1 when nothing was inserted, which makes offered false.
     */
    public boolean offer(E item)
    {
      boolean offered = false;
      if (item == null)
        throw new NullPointerException();
      AtomicInteger count = this.count;
      if (count.get() != this.capacity)
      {
        int previousCount = -1;
        Node<E> node = new Node<E>(item);
        ReentrantLock lock = this.putLock;
        lock.lock();
        try
        {
          if (count.get() < this.capacity)
          {
            enqueue(node);
            previousCount = count.getAndIncrement();
            if (previousCount + 1 < this.capacity)
              this.notFull.signal();
          }
        }
        finally
        {
          lock.unlock();
        }
        if (previousCount == 0)
          signalNotEmpty();
        offered = previousCount >= 0;
      }
      return offered;
    }

    /**
     * awaitNanos returns the time left, so early wakeups wait only for the remainder; false is
     * returned once no time is left and the queue is still full.
     */
    public boolean offer(E item, long timeout, TimeUnit unit)
      throws InterruptedException
    {
      if (item == null)
        throw new NullPointerException();
      long nanos = unit.toNanos(timeout);
      ReentrantLock lock = this.putLock;
      AtomicInteger count = this.count;
      lock.lockInterruptibly();
      int previousCount;
      try
      {
        while (count.get() == this.capacity)
        {
          if (nanos <= 0L)
            return false;
          nanos = this.notFull.awaitNanos(nanos);
        }
        enqueue(new Node<E>(item));
        previousCount = count.getAndIncrement();
        if (previousCount + 1 < this.capacity)
          this.notFull.signal();
      }
      finally
      {
        lock.unlock();
      }
      if (previousCount == 0)
        signalNotEmpty();
      return true;
    }

    /**
     * Blocks while empty. It passes notEmpty on to another taker when more than one item was
     * present, and it wakes a putter only when the count drops from capacity.
     */
    public E take()
      throws InterruptedException
    {
      AtomicInteger count = this.count;
      ReentrantLock lock = this.takeLock;
      lock.lockInterruptibly();
      E item;
      int previousCount;
      try
      {
        while (count.get() == 0)
          this.notEmpty.await();
        item = dequeue();
        previousCount = count.getAndDecrement();
        if (previousCount > 1)
          this.notEmpty.signal();
      }
      finally
      {
        lock.unlock();
      }
      if (previousCount == this.capacity)
        signalNotFull();
      return item;
    }

    /**
     * Returns null if the queue stays empty for the whole timeout; otherwise it works like take.
     */
    public E poll(long timeout, TimeUnit unit)
      throws InterruptedException
    {
      long nanos = unit.toNanos(timeout);
      AtomicInteger count = this.count;
      ReentrantLock lock = this.takeLock;
      lock.lockInterruptibly();
      E item;
      int previousCount;
      try
      {
        while (count.get() == 0)
        {
          if (nanos <= 0L)
            return null;
          nanos = this.notEmpty.awaitNanos(nanos);
        }
        item = dequeue();
        previousCount = count.getAndDecrement();
        if (previousCount > 1)
          this.notEmpty.signal();
      }
      finally
      {
        lock.unlock();
      }
      if (previousCount == this.capacity)
        signalNotFull();
      return item;
    }

    /**
     * Returns null at once when empty; previousCount -1 marks that the locked re-check found
     * nothing to take.
     */
    public E poll()
    {
      E item = null;
      AtomicInteger count = this.count;
      if (count.get() != 0)
      {
        int previousCount = -1;
        ReentrantLock lock = this.takeLock;
        lock.lock();
        try
        {
          if (count.get() > 0)
          {
            item = dequeue();
            previousCount = count.getAndDecrement();
            if (previousCount > 1)
              this.notEmpty.signal();
          }
        }
        finally
        {
          lock.unlock();
        }
        if (previousCount == this.capacity)
          signalNotFull();
      }
      return item;
    }

    /**
     * Returns the element take would return next, which is the newest one, or null when empty.
     */
    public E peek()
    {
      if (this.count.get() != 0)
      {
        ReentrantLock lock = this.takeLock;
        lock.lock();
        try
        {
          Node<E> first = this.head.next;
          if (first != null)
            return first.item;
        }
        finally
        {
          lock.unlock();
        }
      }
      return null;
    }

    public int remainingCapacity()
    {
      return this.capacity - this.count.get();
    }

    // Links the node directly after the head, so the newest element is dequeued first.
    private void enqueue(BoundedLinkedQueue<E>.Node<E> node)
    {
      // Takers also change head.next, so takeLock is held while linking (after putLock, as in
      // fullyLock).
      ReentrantLock lock = this.takeLock;
      lock.lock();
      try
      {
        node.next = this.head.next;
        this.head.next = node;
      }
      finally
      {
        lock.unlock();
      }
    }

    /**
     * The caller must hold takeLock and have seen a positive count; the newest node is unlinked
     * and its item and link are cleared.
     */
    private E dequeue()
    {
      Node<E> first = this.head.next;
      this.head.next = first.next;
      first.next = null;
      E item = first.item;
      first.item = null;
      return item;
    }

    /**
     * Uses the same put-then-take order as put paths going through enqueue, so the two lock orders
     * never cross.
     */
    private void fullyLock()
    {
      this.putLock.lock();
      this.takeLock.lock();
    }

    void fullyUnlock()
    {
      this.takeLock.unlock();
      this.putLock.unlock();
    }

    /**
     * Needs both locks held, since notFull.signal requires putLock; trail is the node before node,
     * so removing the second element links the first to the third.
     */
    void unlink(BoundedLinkedQueue<E>.Node<E> node, BoundedLinkedQueue<E>.Node<E> trail)
    {
      node.item = null;
      trail.next = node.next;
      if (this.count.getAndDecrement() == this.capacity)
        this.notFull.signal();
    }

    /**
     * Condition.signal needs the lock that owns the condition, so this helper and signalNotEmpty
     * take it briefly after callers have released their own lock.
     */
    private void signalNotFull()
    {
      ReentrantLock lock = this.putLock;
      lock.lock();
      try
      {
        this.notFull.signal();
      }
      finally
      {
        lock.unlock();
      }
    }

    private void signalNotEmpty()
    {
      ReentrantLock lock = this.takeLock;
      lock.lock();
      try
      {
        this.notEmpty.signal();
      }
      finally
      {
        lock.unlock();
      }
    }

    /**
     * Caches the next element when advancing, so next still returns it after a taker removed it,
     * and skips nodes whose item was cleared.
     */
    public class Itr
      implements Iterator<E>
    {
      private BoundedLinkedQueue<E>.Node<E> lastRet;
      private BoundedLinkedQueue<E>.Node<E> current;
      private E currentElement;

      Itr()
      {
        BoundedLinkedQueue.this.fullyLock();
        try
        {
          this.current = BoundedLinkedQueue.this.head.next;
          if (this.current != null)
            this.currentElement = this.current.item;
        }
        finally
        {
          BoundedLinkedQueue.this.fullyUnlock();
        }
      }

      public boolean hasNext()
      {
        return this.current != null;
      }

      private BoundedLinkedQueue<E>.Node<E> nextNode(BoundedLinkedQueue<E>.Node<E> node)
      {
        do
        {
          node = node.next;
        }
        while (node != null && node.item == null);
        return node;
      }

      public E next()
      {
        BoundedLinkedQueue.this.fullyLock();
        E element;
        try
        {
          if (this.current == null)
            throw new NoSuchElementException();
          element = this.currentElement;
          this.lastRet = this.current;
          this.current = nextNode(this.current);
          this.currentElement = this.current == null ? null : this.current.item;
        }
        finally
        {
          BoundedLinkedQueue.this.fullyUnlock();
        }
        return element;
      }

      /**
       * Walks from head looking for the last returned node; if a taker already removed it, or
       * remove runs twice, nothing matches and nothing changes.
       */
      public void remove()
      {
        BoundedLinkedQueue.this.fullyLock();
        try
        {
          BoundedLinkedQueue<E>.Node<E> removed = this.lastRet;
          this.lastRet = null;
          BoundedLinkedQueue<E>.Node<E> trail = BoundedLinkedQueue.this.head;
          BoundedLinkedQueue<E>.Node<E> next;
          for (BoundedLinkedQueue<E>.Node<E> node = trail.next; node != null; node = next)
          {
            if (node == removed)
            {
              BoundedLinkedQueue.this.unlink(node, trail);
              return;
            }
            next = node.next;
            trail = node;
          }
        }
        finally
        {
          BoundedLinkedQueue.this.fullyUnlock();
        }
      }
    }

    /**
     * The head sentinel and removed nodes have a null item.
     */
    class Node<E>
    {
      BoundedLinkedQueue<E>.Node<E> next;
      E item;

      Node(E item)
      {
        this.item = item;
      }
    }
  }
}
