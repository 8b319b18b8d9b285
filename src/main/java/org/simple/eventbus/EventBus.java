/*
 * Routes posted events to registered subscriber methods. register and unregister lock the bus and
 * hand the object to a SubscriberRegistry, which shares the subscriptionsByEventType map with the
 * dispatcher. post appends an EventType built from the event's runtime class and tag to the
 * calling thread's queue, then has the Dispatcher drain that queue. For each queued type the
 * Dispatcher asks a Finder for the matching class and interface types and caches that list. It
 * then looks up the subscriptions for each type and passes every one to a Poster chosen by its
 * thread mode.
 */
package org.simple.eventbus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import org.simple.eventbus.a.AsyncPoster;
import org.simple.eventbus.a.CurrentThreadPoster;
import org.simple.eventbus.a.MainThreadPoster;
import org.simple.eventbus.a.Poster;
import org.simple.eventbus.b.Finder;
import org.simple.eventbus.b.ReflectiveFinder;

/**
 * 事件分发中心,管理订阅者的注册、注销以及事件的发布
 */
public final class EventBus {

    private static final String TAG = EventBus.class.getSimpleName();
    /**
     * Created on the first getDefault call and shared by every caller of it.
     */
    private static EventBus defaultInstance;

    private String mName = TAG;
    Dispatcher mDispatcher;
    SubscriberRegistry mSubscriberRegistry;

    // key:事件类型 value:所有该类型事件的具体类的Subscription所构成的集合
    private final Map<EventType, CopyOnWriteArrayList<Subscription>> subscriptionsByEventType;

    // 事件类型集合
    private List<EventType> registeredTypes;

    // 事件队列
    ThreadLocal<Queue<EventType>> eventQueues = new ThreadLocal<Queue<EventType>>() {
        // Each thread gets its own queue on first access, and dispatch only reads the calling
        // thread's queue, so one thread never drains another thread's entries.
        @Override
        protected Queue<EventType> initialValue() {
            return createQueue();
        }

        protected Queue<EventType> createQueue() {
            return new ConcurrentLinkedQueue<EventType>();
        }

    };

    /**
     * 使用指定名称创建事件总线
     */
    public EventBus(String name) {
        this.mName = name;
        // 初始化配置信息
        subscriptionsByEventType = new ConcurrentHashMap<>();
        registeredTypes = Collections.synchronizedList(new LinkedList<EventType>());

        mDispatcher = new Dispatcher();
        // The registry receives the same map instance the dispatcher reads, which is how
        // registrations become visible to post.
        mSubscriberRegistry = new SubscriberRegistry(subscriptionsByEventType);
    }

    private EventBus() {
        this(TAG);
    }

    /**
     * 获取默认的事件总线单例
     *
     * @return 默认事件总线
     */
    public static EventBus getDefault() {
        // The outer check skips the lock once the instance exists; the inner check under the class
        // lock stops two first callers from each building a bus.
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * 注册订阅者
     *
     * @param subscriber 监听对象
     */
    public void register(Object subscriber) {
        // Null subscribers are ignored without error, here and in unregister.
        if (subscriber == null) {
            return;
        }
        // Register and unregister both lock on this bus, so they run one at a time per instance.
        synchronized (this) {

            mSubscriberRegistry.register(subscriber);
        }
    }

    /**
     * 取消注册订阅者
     *
     * @param subscriber 监听对象
     */
    public void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (this) {
            mSubscriberRegistry.unregister(subscriber);
        }
    }

    /**
     * 发布事件
     *
     * @param event 事件对象
     * @param tag   事件标签
     */
    public void post(Object event, String tag) {
        //保存所有事件 这里没有去重
        eventQueues.get().offer(new EventType(event.getClass(), tag));

        // The event must be non-null because getClass is called on it; dispatch then drains every
        // queued entry on this thread and delivers the object passed here for each one.
        mDispatcher.dispatch(event);
    }

    private class Dispatcher {
        Poster mainThreadPoster;
        Poster currentThreadPoster;
        Poster asyncPoster;

        //缓存事件的类对应所有的父类以及接口集合
        private Map<EventType, List<EventType>> eventTypesCache;

        //事件查找器
        Finder finder;

        Dispatcher() {
            mainThreadPoster = new MainThreadPoster();
            currentThreadPoster = new CurrentThreadPoster();
            asyncPoster = new AsyncPoster();
            eventTypesCache = new ConcurrentHashMap<>();
            finder = new ReflectiveFinder();
        }

        void dispatch(final Object target) {
            // Drains the calling thread's queue in insertion order, removing each entry before it
            // is delivered.
            Queue<EventType> eventsQueue = eventQueues.get();

            while (eventsQueue.size() > 0) {
                postEvent(eventsQueue.poll(), target);
            }
        }

        private void postEvent(EventType event, Object target) {

            List<EventType> eventtypes = getEventTypes(event, target);

            // Delivery follows the finder's order, so a subscriber to a superclass or interface
            // also receives the event, once per matching type.
            for (EventType e : eventtypes) {
                postToSubscriptions(e, target);
            }
        }

        private void postToSubscriptions(EventType eventType, Object target) {
            // 获取订阅集合
            List<Subscription> subscriptions = subscriptionsByEventType.get(eventType);
            // A type with no registered subscriptions is skipped silently.
            if (subscriptions != null) {
                for (Subscription subscription : subscriptions) {
                    Poster p = getPoster(subscription.threadMode);
                    p.post(subscription, target);
                }
            }
        }

        //获取并缓存事件的类对应所有的父类以及接口集合
        private List<EventType> getEventTypes(EventType eventType, Object target) {
            List<EventType> eventTypes;
            // Keyed by class and tag together, so each distinct pair calls the finder once and
            // later posts reuse the stored list.
            if (eventTypesCache.containsKey(eventType)) {
                eventTypes = eventTypesCache.get(eventType);
            } else {
                eventTypes = finder.findEventTypes(eventType, target);
                eventTypesCache.put(eventType, eventTypes);
            }
            // A null list from the finder becomes an empty list, so postEvent can iterate without
            // a null check.
            return eventTypes == null ? new ArrayList<EventType>() : eventTypes;
        }

        private Poster getPoster(ThreadMode mode) {
            // ASYNC maps to the background poster and POST to the calling thread; any other mode,
            // null included, maps to the main thread.
            return mode == ThreadMode.ASYNC ? asyncPoster
                    : mode == ThreadMode.POST ? currentThreadPoster : mainThreadPoster;
        }
    }
}
