/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.sensitivity;

import java.sql.ResultSet;

/** The ICER rows of SensitivityReportWriter.getICERQuery. */
public class SensitivityICERReportWriter extends SensitivityReportWriter {
	public SensitivityICERReportWriter(ResultSet rs) {
		super(rs, "Sensitivity ICER");
	}
}
