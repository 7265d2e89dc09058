/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.sensitivity;

import com.dradalia.treeagepro.report.ReportParameters;

import java.sql.ResultSet;

/** Incremental net monetary benefit of each strategy against the baseline. */
public class SensitivityINMBReportWriter extends SensitivityReportWriter {
	public SensitivityINMBReportWriter(ResultSet rs) {
		super(rs, "Sensitivity INMB");
	}

	/** Variable, VariableName, Strategy, INMB = (C.Eff - B.Eff) * WTP - (C.Cost - B.Cost), WTP. */
	public static String getQuery(ReportParameters parameters) {
		return "SELECT C.Variable, C.VariableName, C.Strategy, (C.Eff - B.Eff) * C.WTP - (C.Cost - B.Cost) AS INMB, C.WTP"
				+ BASELINE_JOIN + "WHERE C.StrategyIndex <> 0" + ORDER;
	}
}
