/*
 * An immutable chapter key and title. It is Serializable so that it can reach JieActivity as the
 * dataProperty Intent extra.
 */
package com.android.app.jiankang;

import java.io.Serializable;

/**
 * A chapter of an entry (a property element of a p-property in assets/data.xml).
 */
public class DataProperty implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private String value;

	public DataProperty(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
