// Stand-in for the kankan wheel picker (kankan.wheel.widget): items shown as text views.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected Context context;
    private int textColor = Color.DKGRAY;
    private int textSize = 16;
    private final java.util.List<Runnable> dataChangedListeners = new java.util.ArrayList<>();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(getItemText(index));
        configureTextView(view);
        return view;
    }

    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(textSize);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * The library's adapters take DataSetObserver objects through registerDataSetObserver; this
     * stub keeps plain Runnables and cannot remove one.
     */
    public void addDataChangedListener(Runnable listener) {
        dataChangedListeners.add(listener);
    }

    protected void notifyDataChangedEvent() {
        for (Runnable listener : new java.util.ArrayList<>(dataChangedListeners)) {
            listener.run();
        }
    }
}
