/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.license;

/** The licence check. This stand-in always refuses: no feature is licensed. */
public class LicenseManager {
	public static Object get(int feature, Object[] args) {
		return Boolean.FALSE;
	}
}
