// Stand-in for the kankan wheel picker (kankan.wheel.widget): items from an array, under the name some callers use.
package kankan.wheel.widget;

import android.content.Context;

public class c_2<T> extends b_2 {
    private final T[] items;

    public c_2(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence a(int index) {
        if (index < 0 || index >= a()) {
            return null;
        }
        T item = items[index];
        return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
    }

    @Override
    public int a() {
        // A null array (a wheel the caller hid) holds no items.
        return items == null ? 0 : items.length;
    }
}
