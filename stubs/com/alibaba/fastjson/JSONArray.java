// Stands in for fastjson's JSONArray (a List of JSON values) and hands the work to Gson.
package com.alibaba.fastjson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Forwards every List call to the wrapped list; unlike fastjson's JSONArray, it implements neither
 * Cloneable nor RandomAccess and has no clone(), so an instanceof RandomAccess check on it is
 * false even when it wraps an ArrayList.
 */
public class JSONArray extends JSON implements List<Object>, Serializable {
    private final List<Object> list;

    public JSONArray() {
        list = new ArrayList<>();
    }

    /** Wraps the given list: changes to either show in both. */
    public JSONArray(List<Object> list) {
        this.list = list;
    }

    public JSONObject getJSONObject(int index) {
        return castJSONObject(list.get(index));
    }

    public String getString(int index) {
        Object v = list.get(index);
        return v == null ? null : v.toString();
    }

    public Float getFloat(int index) {
        return castFloat(list.get(index));
    }

    @Override public int size() { return list.size(); }
    @Override public boolean isEmpty() { return list.isEmpty(); }
    @Override public boolean contains(Object o) { return list.contains(o); }
    @Override public Iterator<Object> iterator() { return list.iterator(); }
    @Override public Object[] toArray() { return list.toArray(); }
    @Override public <T> T[] toArray(T[] a) { return list.toArray(a); }
    @Override public boolean add(Object o) { return list.add(o); }
    @Override public boolean remove(Object o) { return list.remove(o); }
    @Override public boolean containsAll(Collection<?> c) { return list.containsAll(c); }
    @Override public boolean addAll(Collection<?> c) { return list.addAll(c); }
    @Override public boolean addAll(int index, Collection<?> c) { return list.addAll(index, c); }
    @Override public boolean removeAll(Collection<?> c) { return list.removeAll(c); }
    @Override public boolean retainAll(Collection<?> c) { return list.retainAll(c); }
    @Override public void clear() { list.clear(); }
    @Override public Object get(int index) { return list.get(index); }
    @Override public Object set(int index, Object element) { return list.set(index, element); }
    @Override public void add(int index, Object element) { list.add(index, element); }
    @Override public Object remove(int index) { return list.remove(index); }
    @Override public int indexOf(Object o) { return list.indexOf(o); }
    @Override public int lastIndexOf(Object o) { return list.lastIndexOf(o); }
    @Override public ListIterator<Object> listIterator() { return list.listIterator(); }
    @Override public ListIterator<Object> listIterator(int index) { return list.listIterator(index); }
    @Override public List<Object> subList(int fromIndex, int toIndex) { return list.subList(fromIndex, toIndex); }
    @Override public boolean equals(Object o) { return list.equals(o); }
    @Override public int hashCode() { return list.hashCode(); }
}
