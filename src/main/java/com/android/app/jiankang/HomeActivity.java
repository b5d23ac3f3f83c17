/*
 * Lists the top-level categories that MainApplication parsed from the data.xml asset and lets the
 * user open one or use the options menu. init binds the shared category list to a row adapter and
 * sends row taps to ZhangActivity, passing the tapped category as the "dataPProperty" extra. The
 * menu opens HelpActivity, or asks for confirmation before ending the process.
 */
package com.android.app.jiankang;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivity extends BaseActivity{
	
	/**
	 * The same list object the application holds; both the click handler and the adapter index it
	 * by row position, so their positions line up.
	 */
	private List<DataPProperty> list;

	private ListView listView;

	private TextView titleView;

	private HomeListViewAdapter adapter;

	@Override
	protected void onResume() {
		
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}


	@Override
	protected int getAdvBarHeight() {
		return 0;
	}
	
	@Override
	public void init() {
		list = this.getMainApp().getDataPProperties();
		listView = (ListView) findViewById(R.id.home_item_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				DataPProperty item = list.get(position);
				Intent intent = new Intent();
				intent.setClass(HomeActivity.this, ZhangActivity.class);
				intent.putExtra("dataPProperty", item);
				HomeActivity.this.startActivityForResult(intent, 1);
			}

		});

		adapter = new HomeListViewAdapter(this, list);
		listView.setAdapter(adapter);
	}

	@Override
	protected int getLayoutViewId() {
		return R.layout.home_layout;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		// Icons are set by position, so the item order in the menu resource decides which item
		// gets the help icon and which gets the quit icon.
		MenuItem helpItem = menu.getItem(0);
		MenuItem quitItem = menu.getItem(1);
		helpItem.setIcon(android.R.drawable.ic_menu_help);
		quitItem.setIcon(R.drawable.menu_quit);
		return super.onCreateOptionsMenu(menu);
	}
	
	private void menuQuit(){
		// The dialog cannot be cancelled, so the back key does not close it; the negative button
		// has no listener and only dismisses it.
		new AlertDialog.Builder(this).setTitle("温馨提示")
				.setMessage("你确定要退出吗?")
				.setCancelable(false)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								HomeActivity.this.finish();
								// After this screen finishes, the whole process is ended, along
								// with any other activities.
								System.exit(0);
							}
						}).setNegativeButton("取消", null).show();
	}
	
	private void menuHelp() {
		Intent intent = new Intent();
		intent.setClass(HomeActivity.this, HelpActivity.class);
		HomeActivity.this.startActivityForResult(intent, 1);
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_quit:
			this.menuQuit();
			break;
		// There is no break here: help falls into default, which only breaks, and both paths reach
		// the super call.
		case R.id.menu_help:
			this.menuHelp();
		default:
			break;
		}

		return super.onMenuItemSelected(featureId, item);
	}
	
	private class HomeListViewAdapter extends ArrayAdapter<DataPProperty> {

		private Context context;

		/**
		 * Rows are cached by position and the recycled convert view is ignored, so each row is
		 * inflated and filled once and later calls return the same view.
		 */
		private Map<Integer, View> viewMap = new HashMap<Integer, View>();

		public HomeListViewAdapter(Activity activity, List<DataPProperty> items) {
			super(activity, 0, items);
			context = activity;
		}

		@Override
		public View getView(int position, View convert, ViewGroup parent) {
			DataPProperty item = list.get(position);
			View rowView = viewMap.get(position);
			if (rowView == null) {
				rowView = LayoutInflater.from(context).inflate(R.layout.home_item, null);
				TextView titleView = (TextView) rowView.findViewById(R.id.title);
				ImageView imageView = (ImageView) rowView.findViewById(R.id.imageView);
				titleView.setText(item.getValue());
				
				imageView.setImageResource(HomeActivity.this.getImageId(item.getIcon()));
				viewMap.put(position, rowView);
			}
			return rowView;
		}

	}
}
