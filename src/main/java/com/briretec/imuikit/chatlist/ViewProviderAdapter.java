/*
 * Adapts a list of ViewProviderHolder items to an Android BaseAdapter and hands each row's view to
 * an ItemViewProvider chosen by the class the item reports. Providers are created lazily by
 * reflection and cached per class. Each distinct provider class gets a view type number the first
 * time it is asked for, starting at 1. Lifecycle calls from the host (resume, pause, destroy) are
 * forwarded to every cached provider that implements LifecycleCallbacks.
 */
package com.briretec.imuikit.chatlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.chat.ItemViewProvider;
import com.briretec.imuikit.chat.ViewProviderHolder;
import com.taobao.alijk.adapter.consult.LifecycleCallbacks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewProviderAdapter extends BaseAdapter {

  private Map<Class, ItemViewProvider> providerCache;
  private Map<Class, Integer> viewTypeMap;

  private List<? extends ViewProviderHolder> items;

  private ChatContext host;
  private Context context;

  /**
   * Next view type to hand out; it starts at 1 because getItemViewType returns 0 for out-of-range
   * positions.
   */
  private int viewTypeCounter = 1;




  public ViewProviderAdapter(ChatContext host) {
    this.host = host;
    this.context = host.getContext();
    providerCache = new HashMap<>();
    viewTypeMap = new HashMap<>();

  }

  /**
   * A null list is ignored, so the previous items stay in place; the given list is held by
   * reference, so later changes to it show up in getCount and getView.
   */
  public void setItems(List<? extends ViewProviderHolder> items) {
    if (items != null) {
      this.items = items;
    }
  }

  @Override
  public int getCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewProviderHolder item = ((ViewProviderHolder)getItem(position));
    if (item.getViewProviderClass() == null) {
      throw new IllegalArgumentException(item + " getViewProviderClass() return not null");
    }

    ItemViewProvider provider = getProvider(item.getViewProviderClass());

    if (provider == null) {
      throw new IllegalArgumentException(item.getViewProviderClass().getName() + " provider not exist");
    }
    // Passes convertView through unchanged; reuse depends on getItemViewType giving the same type
    // to every item that shares a provider class.
    return provider.getItemView(host, convertView, LayoutInflater.from(context), item, position);
  }

  @Override
  public int getViewTypeCount() {
    // Fixed bound: Android requires view types below this value, so types 1 to 99 can be assigned,
    // one per distinct provider class.
    return 100;
  }

  @Override
  public int getItemViewType(int position) {
    if (items == null || position < 0 || position >= items.size()) {
      return 0;
    }
    ViewProviderHolder item = items.get(position);
    if (item.getViewProviderClass() == null) {
      throw new IllegalArgumentException("ItemBean implements method getViewProvider() return not null");
    }
    // Example: the first item with provider class P gets type 1 and the counter moves to 2, the
    // next new class Q gets 2, and later P items reuse 1.
    Integer viewType = viewTypeMap.get(item.getViewProviderClass());
    if (viewType == null) {
      viewType = viewTypeCounter;
      viewTypeMap.put(item.getViewProviderClass(), viewType);
      viewTypeCounter++;
    }
    return viewType;
  }



  /**
   * Instantiates the class through its no-argument constructor. If that throws, the error is
   * printed, nothing is cached and null is returned, so the next call tries again. getView turns
   * that null into an IllegalArgumentException.
   */
  public ItemViewProvider getProvider(Class<? extends ItemViewProvider> clazz) {
    ItemViewProvider provider = providerCache.get(clazz);
    if (provider == null) {
      try {
        provider = clazz.newInstance();
        providerCache.put(clazz, provider);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return provider;
  }

  public void onResume() {
    dispatchLifecycle(1);
  }

  public void onPause() {
    dispatchLifecycle(2);
  }

  public void onDestroy() {
    dispatchLifecycle(3);
  }

  // 1: resume, 2: pause, 3: destroy
  public void dispatchLifecycle(int event) {
    // Only providers already created through getProvider receive events; an event value other than
    // 1, 2 or 3 does nothing.
    for (ItemViewProvider p : providerCache.values()) {
      if (p instanceof LifecycleCallbacks) {
        switch (event) {
          case 3:
            ((LifecycleCallbacks) p).onDestroy();
            break;
          case 2:
            ((LifecycleCallbacks) p).onPause();
            break;
          case 1:
            ((LifecycleCallbacks) p).onResume();
            break;
        }
      }
    }
  }
}
