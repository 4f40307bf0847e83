/* Stand-in for the android-wheel library's WheelViewAdapter: a small working replacement written from this app's calls. */
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

/** Supplies a wheel's rows. */
public interface WheelViewAdapter {
	int getItemsCount();

	View getItem(int index, View convertView, ViewGroup parent);
}
