/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.preferences;

import java.util.Map;

/** A tree's preferences, as names and values. */
public class TreePreferencesCache {
	private final Map<String, String> values;

	public TreePreferencesCache(Map<String, String> values) {
		this.values = values;
	}

	public String get(String name) {
		return values.get(name);
	}
}
