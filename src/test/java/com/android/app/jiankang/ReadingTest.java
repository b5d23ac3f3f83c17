/*
 * Walks the reading path from an entry to its chapters (ZhangActivity), to their sections
 * (JieActivity), to a page (DataDetailActivity). The helpers defined here are reused by the other
 * tests. It checks the linked section chain, page turning at both ends, and that chapter and
 * section lists change only when the background load's result reaches the main thread. StartedApp
 * runs background tasks inline; the last test queues them instead to control when each one runs.
 */
package com.android.app.jiankang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class ReadingTest extends StartedApp {

	/** Taps the row at position in the screen's list and opens what it starts. */
	static Activity tap(Activity screen, int listId, int position) throws Exception {
		ListView list = (ListView) screen.findViewById(listId);
		// A fresh row view from getView, with the position also used as the id, is enough for the
		// list's click listener.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return Start.next(screen);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String row(Activity screen, int listId, int position) {
		ListView list = (ListView) screen.findViewById(listId);
		// Chapter and section rows are plain TextViews, unlike home rows, which hold a title and
		// an image.
		return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
	}

	/** Clicks a button of the page and lets the page load that it starts finish. */
	static void click(Activity page, int id) {
		page.findViewById(id).performClick();
		// Idling runs what the click posted to the main looper, such as the result of a page load.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void entryListsItsChapters() throws Exception {
		Activity chapters = tap(home, R.id.home_item_list, 0);
		// The title joins the app name and the entry title with " >> ".
		assertEquals("健康宝典 >> 饮食养生", text(chapters, R.id.titleView));
		assertEquals(2, ((ListView) chapters.findViewById(R.id.zhang_item_list)).getCount());
		assertEquals("饮水", row(chapters, R.id.zhang_item_list, 1));

		ListView list = (ListView) chapters.findViewById(R.id.zhang_item_list);
		// A null view works, since the listener here uses only the position.
		list.performItemClick(null, 1, 1);
		Intent intent = shadowOf(chapters).getNextStartedActivity();
		assertEquals(JieActivity.class.getName(), intent.getComponent().getClassName());
		// Position 1 is the second chapter, yinshi2.
		assertEquals("yinshi2", ((DataProperty) intent.getSerializableExtra("dataProperty")).getName());
		DataPProperty entry = (DataPProperty) intent.getSerializableExtra("dataPProperty");
		assertEquals("yinshi", entry.getName());
		// The entry passed on carries the two chapters loaded for it.
		assertEquals(2, entry.getDataProperties().size());
	}

	@Test
	public void chapterListsLinkedSections() throws Exception {
		Activity sections = tap(tap(home, R.id.home_item_list, 0), R.id.zhang_item_list, 1);
		assertEquals("饮水", text(sections, R.id.titleView));
		assertEquals(3, ((ListView) sections.findViewById(R.id.jie_item_list)).getCount());
		assertEquals("什么时候喝水", row(sections, R.id.jie_item_list, 1));
		// The sections are kept on MainApplication, where the page screen turns through them as a
		// DataItem chain.
		List<DataItem> items = ((MainApplication) sections.getApplication()).getDataItems();
		assertNull(items.get(0).getPreItem());
		assertSame(items.get(0), items.get(1).getPreItem());
		assertSame(items.get(2), items.get(1).getNextItem());
		assertNull(items.get(2).getNextItem());

		ListView list = (ListView) sections.findViewById(R.id.jie_item_list);
		// Opening a section counts one user click, which is the count the float ad waits on.
		list.performItemClick(null, 2, 2);
		assertEquals(1, MainApplication.user_click_cnt);
		Intent intent = shadowOf(sections).getNextStartedActivity();
		assertEquals(DataDetailActivity.class.getName(), intent.getComponent().getClassName());
		// itemname is the chosen section's name and name is the chapter key.
		assertEquals("3", intent.getStringExtra("itemname"));
		assertEquals("yinshi2", intent.getStringExtra("name"));
	}

	@Test
	public void pageShowsSectionAndTurns() throws Exception {
		Activity page = tap(tap(tap(home, R.id.home_item_list, 1), R.id.zhang_item_list, 0),
				R.id.jie_item_list, 0);
		assertEquals("快走能锻炼心肺，帮助控制体重，几乎人人都可以做。\n", text(page, R.id.detailTextView));
		assertEquals("快走的好处", text(page, R.id.titleView));
		assertEquals("快走的好处", text(page, R.id.firstName));

		// On the first section, pre only shows a toast and leaves the page as it is.
		click(page, R.id.pre);
		assertEquals("当前已是该章第一节了,请返回目录!", ShadowToast.getTextOfLatestToast());
		assertEquals("快走的好处", text(page, R.id.titleView));

		// The click plus the looper idle must return within five seconds, or the load is taken to
		// have blocked the main thread.
		long start = System.nanoTime();
		click(page, R.id.next);
		assertTrue("the load held the main thread", System.nanoTime() - start < 5_000_000_000L);
		// Moving the looper clock on five seconds runs any delayed work, after which the progress
		// dialog must be closed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Two nexts from the first section reach the third and last section.
		click(page, R.id.next);
		assertEquals("每天走三十分钟左右，一周五天，贵在坚持。\n", text(page, R.id.detailTextView));
		assertEquals("每天走多久", text(page, R.id.firstName));
		// Resetting first makes sure the toast read next comes from this click.
		ShadowToast.reset();
		click(page, R.id.next);
		assertEquals("当前已是该章最后一节了,请返回目录!", ShadowToast.getTextOfLatestToast());
		assertEquals("每天走多久", text(page, R.id.titleView));

		click(page, R.id.pre);
		assertEquals("走路的姿势", text(page, R.id.titleView));

		// cat goes back to the home screen.
		click(page, R.id.cat);
		assertEquals(HomeActivity.class.getName(),
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void entryThatHoldsItsChaptersIsNotReadAgain() {
		// The entry already holds one chapter, so ZhangActivity lists only that chapter and not
		// the two the data gives yinshi.
		DataPProperty entry = new DataPProperty("yinshi", "饮食养生", "iv_1");
		List<DataProperty> held = new ArrayList<DataProperty>();
		held.add(new DataProperty("other", "别的章"));
		entry.setDataProperties(held);
		Intent intent = new Intent(home, ZhangActivity.class).putExtra("dataPProperty", entry);
		Activity chapters = Robolectric.buildActivity(ZhangActivity.class, intent).setup().get();
		assertEquals(1, ((ListView) chapters.findViewById(R.id.zhang_item_list)).getCount());
		assertEquals("别的章", row(chapters, R.id.zhang_item_list, 0));
	}

	@Test
	public void listsChangeOnlyWhenTheLoadIsHandedToThem() {
		List<Runnable> loads = new ArrayList<Runnable>();
		// Background tasks go into loads instead of running, so the test decides when they run.
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		DataPProperty entry = new DataPProperty("yinshi", "饮食养生", "iv_1");
		Intent intent = new Intent(home, ZhangActivity.class).putExtra("dataPProperty", entry);
		Activity chapters = Robolectric.buildActivity(ZhangActivity.class, intent).setup().get();
		// The entry has no chapters yet, so both screens start loads.
		intent = new Intent(home, JieActivity.class).putExtra("dataPProperty", entry)
				.putExtra("dataProperty", new DataProperty("yinshi2", "饮水"));
		Activity sections = Robolectric.buildActivity(JieActivity.class, intent).setup().get();
		ListView[] lists = { (ListView) chapters.findViewById(R.id.zhang_item_list),
				(ListView) sections.findViewById(R.id.jie_item_list) };

		// Running the background parts only posts their results to the main looper, which has not
		// run yet.
		for (Runnable load : loads) {
			load.run();
		}
		// Before the looper runs, each list still agrees with its adapter, so nothing was changed
		// from the loading thread.
		for (ListView list : lists) {
			assertEquals(list.getCount(), list.getAdapter().getCount());
		}
		// Idling delivers the results: 2 chapters and 3 sections.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, lists[0].getCount());
		assertEquals(3, lists[1].getCount());
	}
}
