/* Stand-in for the android-wheel library's OnWheelChangedListener: a small working replacement written from this app's calls. */
package kankan.wheel.widget;

/** Told whenever the wheel's current item changes. */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
