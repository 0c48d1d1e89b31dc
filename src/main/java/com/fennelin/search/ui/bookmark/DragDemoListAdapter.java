/*
 * Adapter that lists the strings in DragDemo.itemList, one row layout per item, and exposes that
 * same list through getItems.
 */
package com.fennelin.search.ui.bookmark;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pd.browser.R;

import java.util.ArrayList;

final class DragDemoListAdapter
	extends ArrayAdapter
{
	final DragDemo demo;

	DragDemoListAdapter(DragDemo demo)
	{
		super(demo, R.layout.row, demo.itemList);
		this.demo = demo;
	}

	public final ArrayList getItems()
	{
		return demo.itemList;
	}

	public final View getView(int position, View view, ViewGroup viewgroup)
	{
		// A recycled row is reused as given; only a null view inflates a new row, and the label is
		// set again on every call.
		if (view == null)
		{
			view = demo.getLayoutInflater().inflate(R.layout.row, viewgroup, false);
		}
		((TextView)view.findViewById(R.id.label)).setText((CharSequence)demo.itemList.get(position));
		return view;
	}
}
