/*
 * A plain holder that pairs an icon value with its display name. The fields are package-visible
 * and stay null until set.
 */
package com.tools.timesincefree.item;

public class IconList {

	String icon_value;
	String icon_name;

	public String getIconValue() {
		return icon_value;
	}

	public void setIconValue(String icon_value) {
		this.icon_value = icon_value;
	}

	public String getIconName() {
		return icon_name;
	}

	public void setIconName(String icon_name) {
		this.icon_name  = icon_name;
	}

}
