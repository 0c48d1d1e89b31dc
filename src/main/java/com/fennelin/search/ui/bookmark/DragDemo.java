/*
 * Runs a standalone ListActivity whose list view must be a DraggableListView, and wires a drop
 * handler and a remove handler to it. The array is copied into a mutable ArrayList because
 * Arrays.asList returns a fixed-size list that cannot be added to or removed from.
 */
package com.fennelin.search.ui.bookmark;

import android.app.ListActivity;
import android.os.Bundle;

import com.pd.browser.R;

import java.util.ArrayList;
import java.util.Arrays;

public class DragDemo extends ListActivity {
	private static String items[] = {"浙江", "江苏", "广东", "上海", "北京","新疆",
		"浙江", "江苏", "广东", "上海", "北京","新疆",
		"浙江", "江苏", "广东", "上海", "北京","新疆",
		"浙江", "江苏", "广东", "上海", "北京","新疆",
		"浙江", "江苏", "广东", "上海", "北京","新疆",
		"浙江", "江苏", "广东", "上海", "北京","新疆",
		"浙江", "江苏", "广东", "上海", "北京","新疆",
		"浙江", "江苏", "广东", "上海", "北京","新疆",
		"浙江", "江苏", "广东", "上海", "北京","新疆",
		"浙江", "江苏", "广东", "上海", "北京","新疆",
		"浙江", "江苏", "广东", "上海", "北京","新疆",
		"浙江", "江苏", "广东", "上海", "北京","新疆",
		"浙江", "江苏", "广东", "上海", "北京","新疆",
		"浙江", "江苏", "广东", "上海", "北京","新疆",
		"浙江", "江苏", "广东", "上海", "北京","新疆",
		"浙江", "江苏", "广东", "上海", "北京","新疆"};
DragDemoListAdapter adapter = null;
ArrayList itemList = new ArrayList(Arrays.asList(items));

private OnItemDropListener dropListener =
	new ItemDropHandler(this);
private OnItemRemoveListener dragListener =
	new ItemRemoveHandler(this);

/** Called when the activity is first created. */
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.main);
	adapter = new DragDemoListAdapter(this);
	setListAdapter(adapter);
	// The cast only succeeds if the list in layout main is a DraggableListView.
	DraggableListView view = (DraggableListView) getListView();
	view.setDropListener(dropListener);
	view.setRemoveListener(dragListener);
	view.getAdapter();
	
}
}
