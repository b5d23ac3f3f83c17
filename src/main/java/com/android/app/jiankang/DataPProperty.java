/*
 * Holds one entry's key name, display title and icon resource name, plus its chapter list. The
 * list stays null until setDataProperties is called. Because the class is Serializable, the whole
 * entry, chapters included, travels between screens as an Intent extra.
 */
package com.android.app.jiankang;

import java.io.Serializable;
import java.util.List;

/**
 * A top-level entry of assets/data.xml (a p-property); its chapters are loaded on demand by
 * ZhangActivity and kept here.
 */
public class DataPProperty implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private String value;

	private String icon;

	/**
	 * When an entry reaches ZhangActivity with this list already set, ZhangActivity shows the list
	 * as it is and does not read the data again.
	 */
	private List<DataProperty> dataProperties;

	public DataPProperty(String name, String value, String icon) {
		this.name = name;
		this.value = value;
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public String getIcon() {
		return icon;
	}

	public List<DataProperty> getDataProperties() {
		return dataProperties;
	}

	public void setDataProperties(List<DataProperty> dataProperties) {
		this.dataProperties = dataProperties;
	}
}
