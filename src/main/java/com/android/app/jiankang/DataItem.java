/*
 * One section of a chapter, in a doubly linked chain. The constructor links only backwards, so the
 * caller sets nextItem once the next section exists. The first section keeps a null preItem and
 * the last a null nextItem.
 */
package com.android.app.jiankang;

/**
 * A section of a chapter (an item element in assets/data.xml), linked to its neighbours.
 */
public class DataItem {

	private String name;

	private String value;

	private DataItem preItem;

	private DataItem nextItem;

	public DataItem(String name, String value, DataItem preItem) {
		this.name = name;
		this.value = value;
		this.preItem = preItem;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public DataItem getPreItem() {
		return preItem;
	}

	public void setPreItem(DataItem preItem) {
		this.preItem = preItem;
	}

	public DataItem getNextItem() {
		return nextItem;
	}

	public void setNextItem(DataItem nextItem) {
		this.nextItem = nextItem;
	}
}
