/*
 * Marks list entries that can tell whether they are section headers.
 */
package com.tools.timesincefree.item;

public interface Item {
	public boolean isSection();
}
