/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.util;

public class StringUtil {
	public static final String INFINITY = "\u221E"; //$NON-NLS-1$

	public static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
