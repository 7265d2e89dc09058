/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.util;

/** A report's configuration: its id and its design. */
public class ReportConfig {
	private final String id;
	private final String design;

	public ReportConfig(String id, String design) {
		this.id = id;
		this.design = design;
	}

	public String getId() {
		return id;
	}

	public String getDesign() {
		return design;
	}
}
