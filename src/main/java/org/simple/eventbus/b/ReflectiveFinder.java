/*
 * Expands an event into every EventType it should match: the runtime class of param and each
 * superclass up to Object, each followed by its interfaces found recursively, all carrying the
 * incoming tag. The paramClass of the incoming EventType is not read. Example: for class B extends
 * A, where A implements I, the result is B, A, I, Object.
 */
package org.simple.eventbus.b;

import java.util.LinkedList;
import java.util.List;

import org.simple.eventbus.EventType;

public class ReflectiveFinder implements Finder {
    @Override
    public List<EventType> findEventTypes(EventType eventType, Object param) {
        Class<?> clazz = param.getClass();
        List<EventType> eventTypes = new LinkedList<EventType>();

        //寻找父类
        while (clazz != null) {
            eventTypes.add(new EventType(clazz, eventType.tag));
            //寻找父类对应的所有接口定义
            addInterfaceTypes(eventTypes, clazz, eventType.tag);
            clazz = clazz.getSuperclass();
        }

        return eventTypes;
    }

    /**
     * 递归的方式寻找父类的接口定义
     */
    private void addInterfaceTypes(List<EventType> eventTypes, Class<?> eventType, String tag) {
        if (eventType != null) {
            Class<?>[] interfaces = eventType.getInterfaces();
            for (Class<?> class1 : interfaces) {
                // The contains check skips interfaces already listed, so an interface reached
                // through two paths appears once and its super-interfaces are not walked again.
                if (!eventTypes.contains(new EventType(class1, tag))) {
                    eventTypes.add(new EventType(class1, tag));
                    //递归的查找父类对应的接口信息
                    addInterfaceTypes(eventTypes, class1, tag);
                }
            }
        }
    }
}
