/*
 * Stand-in for the maker's separate utility library (org.synero.android.util), which is not to be had:
 * one name and its value, as HttpUtil posts them.
 */
package org.synero.android.util.model;

public class StringNamePair {

	private String name;
	private String value;

	public StringNamePair(String name, String value) {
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
