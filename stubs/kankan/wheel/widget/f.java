// Stand-in for the kankan wheel picker (kankan.wheel.widget): the change listener under the name some callers use (a = onChanged).
package kankan.wheel.widget;

public interface f extends OnWheelChangedListener {
    void a(WheelView wheel, int oldValue, int newValue);

    @Override
    default void onChanged(WheelView wheel, int oldValue, int newValue) {
        a(wheel, oldValue, newValue);
    }
}
