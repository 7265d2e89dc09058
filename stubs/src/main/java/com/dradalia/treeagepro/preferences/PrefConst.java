/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.preferences;

public class PrefConst {
	/** The values a report can show. */
	public enum Attributes {
		EV("Expected Value"), COST("Cost"), EFF("Effectiveness"), ATTRIBUTE("Attribute"), TRACKER("Tracker"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		ICE("ICER"), INCR("Incremental"), INCRCOST("Incremental Cost"), INCREFF("Incremental Effectiveness"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		INMB("INMB"), NMB("NMB"); //$NON-NLS-1$ //$NON-NLS-2$

		private final String title;

		Attributes(String title) {
			this.title = title;
		}

		public String getTitle() {
			return title;
		}
	}

	/** The cost-effectiveness value a sensitivity report shows. */
	public enum CEType {
		CETYPE_CE, CETYPE_COST, CETYPE_EFF, CETYPE_ICER, CETYPE_INMB, CETYPE_NETBENEFIT
	}
}
