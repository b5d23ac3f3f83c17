/*
 * Shows one text section read from the assets, with previous and next buttons that walk linked
 * DataItem entries, a button back to HomeActivity and one that starts Weibo sign-in. init reads a
 * folder name and an item name from the Intent, finds the matching DataItem in MainApplication and
 * loads folder/itemName.txt; each successful load sets the title fields and calls createView,
 * which may show the floating ad. Page turns go through setCnt, which raises the app-wide click
 * counter that createView compares with click_cnt.
 */
package com.android.app.jiankang;

import android.app.Activity;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class DataDetailActivity extends BaseActivity {

	/**
	 * Back presses held back by this activity; with MainApplication.backCount it limits how often
	 * the back key is held back while the overlay is visible.
	 */
	private int backcount = 0;

	private GestureDetector mGestureDetector;

	private int clickCount;

	private DataItem dataItem;

	private String name;

	private String nameValue;

	private int dataCnt = 0;

	/**
	 * Hides rather than removes the overlay, since the app-wide instance is reused by other
	 * activities.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (floatView != null) {
			floatView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first event of a press is handled here; auto-repeat events go straight to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// 单击了返回按钮

			if (floatView != null) {
				if (floatView.getVisibility() == View.VISIBLE) {
					// While the overlay is visible, the first three presses here (backcount 0 to
					// 2) show a toast and skip the default handling, so the activity stays open;
					// the app-wide backCount must also be at most 2; after that, back works
					// normally.
					if (backcount <= 2 && MainApplication.backCount <= 2) {
						MainApplication.backCount++;
						Toast
								.makeText(this, "系统繁忙,请稍候再操作...",
										Toast.LENGTH_LONG).show();
						backcount++;
						return false;
					} else {
						return super.onKeyDown(keyCode, event);
					}

				} else {
					return super.onKeyDown(keyCode, event);
				}

			} else {
				return super.onKeyDown(keyCode, event);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	protected int getLayoutViewId() {
		return R.layout.detail_layout;
	}

	/**
	 * Counts page turns and adds one to MainApplication.user_click_cnt every t turns, where t is
	 * click_cnt - 2, or 2 when that is 0 or less; e.g. click_cnt 5 gives t 3, so turns 3, 6 and 9
	 * each add one.
	 */
	private void setCnt() {
		int t = MainApplication.click_cnt - 2;
		if (t <= 0) {
			t = 2;
		}
		dataCnt++;
		if (dataCnt % t == 0) {
			MainApplication.user_click_cnt++;
		}

	}

	/**
	 * Linear search by exact name over the app's list; returns null when nothing matches.
	 */
	public DataItem getDataItem(String name) {
		MainApplication mainApp = getMainApp();
		List<DataItem> dataItems = mainApp.getDataItems();
		for (DataItem item : dataItems) {
			String n = item.getName();
			if (n.equals(name)) {
				return item;
			}
		}
		return null;
	}

	@Override
	public void init() {
		
		// The listeners read dataItem only when clicked, after loadInfo below has assigned it.
		initNext();
		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		String itemname = intent.getStringExtra("itemname");
		loadInfo(itemname);

	}

	private void initNext() {

		final ImageView pre = (ImageView) findViewById(R.id.pre);
		final ImageView cat = (ImageView) findViewById(R.id.cat);
		final ImageView next = (ImageView) findViewById(R.id.next);
		final ScrollView scrollView = (ScrollView) findViewById(R.id.scroolView);

		pre.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// A null previous item marks the chapter's first section; the counter and scroll
				// reset run only when a move happens.
				if (dataItem.getPreItem() == null) {
					Toast.makeText(DataDetailActivity.this, "当前已是该章第一节了,请返回目录!",
							Toast.LENGTH_LONG).show();
					return;
				} else {
					setCnt();
					scrollView.scrollTo(0, 0);
					goPre(dataItem.getPreItem());
					return;
				}

			}
		});

		cat.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(DataDetailActivity.this, HomeActivity.class);
				startActivity(intent);
			}
		});

		next.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if (dataItem.getNextItem() == null) {
					Toast.makeText(DataDetailActivity.this, "当前已是该章最后一节了,请返回目录!",
							Toast.LENGTH_LONG).show();

					return;
				} else {
					scrollView.scrollTo(0, 0);
					setCnt();
					goNext(dataItem.getNextItem());
					return;
				}
			}
		});

		TextView sendWeibo = (TextView) findViewById(R.id.sendWeibo2);
		sendWeibo.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				goSinaWeibo();
			}
		});

	}

	/**
	 * Sets dataItem at once and shows a placeholder, then reads folder/itemName.txt through
	 * loadFile, e.g. folder a and item b give a/b.txt; text, titles and createView follow in the
	 * callback, and a failed read leaves the placeholder.
	 */
	private void loadInfo(String itemname) {
		dataItem = getDataItem(itemname);
		final TextView content = (TextView) findViewById(R.id.detailTextView);
		content.setText("正在加载,请稍候...");

		FileLoadCallBack loadBack = new FileLoadCallBack() {

			public void successLoaded(String detail) {
				content.setText(detail);
				TextView titleView = (TextView) findViewById(R.id.titleView);
				titleView.setText(dataItem.getValue());

				TextView txtFirstName = (TextView) findViewById(R.id.firstName);
				txtFirstName.setText(dataItem.getValue());

				createView();

			}

			public void errorLoaded() {
			}

		};
		String filename = name + "/" + dataItem.getName() + ".txt";

		loadFile(filename, loadBack);

	}

	/**
	 * loadInfo looks the item up again by name, so dataItem ends up as the first list entry
	 * carrying that name.
	 */
	private void goPre(DataItem item) {
		dataItem = item;

		loadInfo(dataItem.getName());
	}

	private void goNext(DataItem item) {
		dataItem = item;
		loadInfo(dataItem.getName());
	}

	/**
	 * Closes the screen with RESULT_OK and an empty Intent.
	 */
	private void goBack() {
		Intent intent = new Intent();
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

}
