/*
 * Binds a list of DrawerItem entries to navigation rows, each showing the item's text with its
 * icon drawn to the left of it. getView inflates a row only when no recycled view is passed in,
 * keeps the row's text view in a holder stored as the view tag, and rebinds text and icon on every
 * call, so a recycled row never shows its previous item.
 */
package com.velmeren.astrotv.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velmeren.astrotv.R;

import java.util.List;

public class DrawerAdapter extends ArrayAdapter<DrawerItem> {

	Context mContext;
	List<DrawerItem> mListItems;
	int mResourceID;

	public DrawerAdapter(Context context, int resourceId, List<DrawerItem> objects) {
		super(context, resourceId, objects);

		this.mContext = context;
		this.mResourceID = resourceId;
		this.mListItems = objects;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		DrawerItemHolder holder;

		if (view == null) {
			// The adapter's context must be an Activity, because the inflater is taken from it;
			// any other Context makes this cast throw ClassCastException.
			LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
			holder = new DrawerItemHolder();

			view = inflater.inflate(mResourceID, parent, false);

			holder.itemName = (TextView) view.findViewById(R.id.drawer_text);
			view.setTag(holder);
		} else {
			holder = (DrawerItemHolder) view.getTag();

		}

		DrawerItem drawerItem = mListItems.get(position);
		holder.itemName.setText(drawerItem.getText());

		holder.itemName.setCompoundDrawablesWithIntrinsicBounds(drawerItem.getIconID(), 0, 0, 0);

		return view;
	}

	private static class DrawerItemHolder {
		TextView itemName;
	}
}
