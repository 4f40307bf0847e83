/* Stand-in for the android-wheel library's AbstractWheelTextAdapter: a small working replacement written from this app's calls. */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Rows showing getItemText: the item layout with the text in its item text view, or a plain TextView. */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
	protected final Context context;
	protected int itemResourceId, itemTextResourceId;

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		itemResourceId = itemResource;
		itemTextResourceId = itemTextResource;
	}

	public void setItemTextResource(int id) { itemTextResourceId = id; }

	@Override
	public View getItem(int index, View view, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) return null;
		if (view == null && itemResourceId != 0) {
			view = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
		} else if (view == null) {
			TextView text = new TextView(context);
			text.setGravity(Gravity.CENTER);
			text.setTextSize(18);
			int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
			text.setPadding(0, pad, 0, pad);
			text.setLines(1);
			view = text;
		}
		View text = itemTextResourceId != 0 ? view.findViewById(itemTextResourceId) : view;
		if (text instanceof TextView) ((TextView) text).setText(getItemText(index));
		return view;
	}

	@Override
	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);
}
