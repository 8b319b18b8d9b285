/*
 * Keeps messages in an ArrayList that refuses nulls and duplicates. Every add path runs through
 * contains. A single add is rejected when a match already exists, and bulk adds are first filtered
 * by getNewList against both this list and the incoming batch. Messages match by uniqueId, except
 * those whose type equals E_NEW_MESSAGE_RECEIVED, which match by create time.
 */
package com.didi.beatles.im.common;

import com.didi.beatles.im.event.IMMessageEvent;
import com.didi.beatles.im.module.entity.IMMessage;

import java.util.ArrayList;
import java.util.Collection;

public class MessageList<E extends IMMessage> extends ArrayList<IMMessage> {

    public boolean add(IMMessage object) {
        if (object == null)
            return false;
        if (contains(object))
            return false;
        return super.add(object);
    }

    /**
     * Null or empty input returns false and leaves the list untouched.
     */
    public boolean addAll(Collection<? extends IMMessage> collection) {
        if (collection == null || collection.size() == 0)
            return false;
        return super.addAll(getNewList(collection));
    }

    @Override
    public boolean addAll(int location, Collection<? extends IMMessage> collection) {
        if (collection == null || collection.size() == 0)
            return false;
        return super.addAll(location, getNewList(collection));
    }

    /**
     * Example: adding ids [5, 7, 5] to a list that holds 7 keeps only the first 5, because 7 is
     * already present and the second 5 is already in newList.
     */
    private MessageList<IMMessage> getNewList(Collection<? extends IMMessage> collection) {
        final MessageList<IMMessage> newList = new MessageList<IMMessage>();
        for (final IMMessage newObject : collection) {
            if (this.contains(newObject) || newList.contains(newObject))
                continue;
            newList.add(newObject);
        }
        return newList;
    }

    public IMMessage remove(int index) {
        return super.remove(index);
    }

    /**
     * Returns the index of the first element with the same uniqueId, or -1. A message of type
     * E_NEW_MESSAGE_RECEIVED always yields -1, even when contains would find it.
     */
    public int getLocation(Object object) {
        if (object == null || !(object instanceof IMMessage) || ((IMMessage) object).getType() == IMMessageEvent.E_NEW_MESSAGE_RECEIVED)
            return -1;
        final Object[] objects = toArray();
        final int size = size();
        long uniqueId = ((IMMessage) object).getUniqueId();
        for (int i = 0; i < size; i++) {
            if (uniqueId == ((IMMessage) objects[i]).getUniqueId()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean contains(Object object) {
        if (object == null || !(object instanceof IMMessage))
            return false;
        // Scans a toArray snapshot linearly, so each check costs O(n) and a bulk add costs roughly
        // O(n·m).
        final Object[] objects = toArray();
        final int size = size();
        // 此类型的消息按创建时间而不是 uniqueId 比较
        if (((IMMessage) object).getType() == IMMessageEvent.E_NEW_MESSAGE_RECEIVED) {
            for (int i = 0; i < size; i++) {
                if (((IMMessage) objects[i]).getType() == IMMessageEvent.E_NEW_MESSAGE_RECEIVED && ((IMMessage) object).getCreateTime() == ((IMMessage) objects[i]).getCreateTime())
                    return true;
            }
            return false;
        }
        long uniqueId = ((IMMessage) object).getUniqueId();
        for (int i = 0; i < size; i++) {
            if (uniqueId == ((IMMessage) objects[i]).getUniqueId())
                return true;
        }
        return false;
    }
}
