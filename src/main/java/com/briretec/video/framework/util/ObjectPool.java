/*
 * Bounded free list of reusable objects, linked through each object's own next reference. acquire
 * pops the head, or creates a fresh instance through the factory when the list is empty. release
 * pushes the object while fewer than maxSize are pooled. A non-null next marks an object as
 * released, which checkNotRecycled uses to reject a second release.
 */
package com.briretec.video.framework.util;

public class ObjectPool<T extends ObjectPool.Poolable> {

    /**
     * Ends the list and is given to released objects that did not fit, so every released object
     * has a non-null next and only objects in use have null.
     */
    private static final Object sentinel = new Object();

    private final PoolFactory<T> factory;
    private final int maxSize;
    private int size;

    private T head;

    public ObjectPool(PoolFactory<T> factory, int maxSize) {
        this.factory = factory;
        this.maxSize = maxSize;
    }

    public T acquire() {
        T ret;

        if(head == null) {
            return factory.createInstance();
        }

        ret = head;
        Object next = ret.getNext();
        ret.setNext(null);
        // The sentinel means this was the last pooled object, so the list becomes empty.
        if(next == sentinel) {
            head = null;
        }else {
            head = (T) next;
        }

        size--;
        return ret;
    }

    public void release(T obj) {
        checkNotRecycled(obj);

        T next = null;
        // When the pool is full obj is not linked in but still gets the sentinel, so releasing it
        // again throws; e.g. with maxSize 2 and two pooled, a third release is dropped.
        if(size < maxSize) {
            size++;
            next = head;
            head = obj;
        }

        obj.setNext(next == null ? sentinel : (Object) next);
    }

    public void checkNotRecycled(T obj) {
        if(obj.getNext() != null) {
            throw new RuntimeException(obj + " is recycled");
        }
    }

    public interface PoolFactory<T> {
        T createInstance();
    }

    public interface Poolable {
        void setNext(Object obj);
        Object getNext();
    }
}
