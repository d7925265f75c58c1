// Stand-in for the kankan wheel picker (kankan.wheel.widget): the text adapter under the names some callers use (a(index) = item text, a() = count,
// c = text colour, d = text size).
package kankan.wheel.widget;

import android.content.Context;

public abstract class b_2 extends AbstractWheelTextAdapter {

    protected b_2(Context context) {
        super(context);
    }

    protected abstract CharSequence a(int index);

    public abstract int a();

    @Override
    public CharSequence getItemText(int index) {
        return a(index);
    }

    @Override
    public int getItemsCount() {
        return a();
    }

    public void c(int textColor) {
        setTextColor(textColor);
    }

    public void d(int textSize) {
        setTextSize(textSize);
    }
}
