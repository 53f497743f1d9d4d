/*
 * Subclasses create a row in newView and fill it in bindView. getView and getDropDownView build a
 * view only when no recycled one is passed, then always bind it, so bindView must reset every
 * field it sets.
 */
package yuku.afw.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A BaseAdapter that splits making a view from filling it.
 */
public abstract class EasyAdapter extends BaseAdapter {
	public abstract View newView(int position, ViewGroup parent);

	public abstract void bindView(View view, int position, ViewGroup parent);

	public View newDropDownView(int position, ViewGroup parent) {
		return newView(position, parent);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions, so an id stays with a row only while the items keep their
		// places.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final View res = convertView != null ? convertView : newView(position, parent);
		bindView(res, position, parent);
		return res;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		final View res = convertView != null ? convertView : newDropDownView(position, parent);
		bindView(res, position, parent);
		return res;
	}
}
