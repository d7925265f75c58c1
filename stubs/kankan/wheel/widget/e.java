// Stand-in for the kankan wheel picker (kankan.wheel.widget): the numbers min..max, under the name some callers use.
package kankan.wheel.widget;

import android.content.Context;

public class e extends b_2 {
    /** The smallest and largest number shown; call b() after changing them. */
    protected int b;
    protected int c;

    public e(Context context, int minValue, int maxValue) {
        super(context);
        this.b = minValue;
        this.c = maxValue;
    }

    /** Tells the wheel that the numbers changed. */
    protected void b() {
        notifyDataChangedEvent();
    }

    @Override
    public CharSequence a(int index) {
        if (index < 0 || index >= a()) {
            return null;
        }
        return Integer.toString(b + index);
    }

    @Override
    public int a() {
        return c - b + 1;
    }
}
