// Stand-in for the kankan wheel picker (kankan.wheel.widget): what a wheel shows, item by item.
package kankan.wheel.widget;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);
}
