/*
 * Checks the app right after launch: the meta-data values and entries that MainApplication loads,
 * the rows of the home list, and what a tap on a row starts.
 */
package com.android.app.jiankang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;

public class AppTest extends StartedApp {

	@Test
	public void startReadsMetaDataStringsAndEntries() {
		MainApplication app = (MainApplication) home.getApplication();
		assertTrue(home instanceof HomeActivity);
		assertEquals("local-publisher", MainApplication.domob_publish_id);
		assertTrue(app.showAdv);
		assertEquals(3, MainApplication.click_cnt);
		assertEquals("健康宝典", app.appName);
		assertEquals("jiankang-local-key", MainApplication.SINA_CONSUMER_KEY);
		assertEquals("jiankang-local-secret", MainApplication.SINA_CONSUMER_SECRET);
		List<DataPProperty> entries = app.getDataPProperties();
		assertEquals(3, entries.size());
		// Index 2 is the third and last entry, whose icon resource name is iv_6.
		assertEquals("shuimian", entries.get(2).getName());
		assertEquals("睡眠休息", entries.get(2).getValue());
		assertEquals("iv_6", entries.get(2).getIcon());
	}

	@Test
	public void homeListsEntriesAndTapOpensChapters() {
		ListView list = (ListView) home.findViewById(R.id.home_item_list);
		assertEquals(3, list.getCount());
		// getView with a null convertView builds a fresh row for position 1. That position is the
		// second entry, yundong, whose icon is the iv_4 drawable.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("运动健身", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("iv_4", Start.iconName((ImageView) row.findViewById(R.id.imageView)));
		// An icon name with no matching drawable falls back to iv_1 instead of failing.
		assertEquals(R.drawable.iv_1, ((HomeActivity) home).getImageId("unknown"));

		// Position and id are both 1. Robolectric only records the started Intent and does not
		// open the chapter screen, so only its target and extra are checked.
		list.performItemClick(row, 1, 1);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(ZhangActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("yundong", ((DataPProperty) intent.getSerializableExtra("dataPProperty")).getName());
	}
}
