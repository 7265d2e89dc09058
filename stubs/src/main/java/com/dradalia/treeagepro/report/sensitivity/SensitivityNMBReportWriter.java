/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.sensitivity;

import com.dradalia.treeagepro.report.ReportParameters;

import java.sql.ResultSet;

/** The full cost-effectiveness row of each strategy, ending with net monetary benefit and WTP. */
public class SensitivityNMBReportWriter extends SensitivityReportWriter {
	public SensitivityNMBReportWriter(ResultSet rs) {
		super(rs, "Sensitivity NMB");
	}

	/**
	 * Variable, VariableName, StrategyIndex, Strategy, Cost, Eff, CE, IncrCost, IncrEff, ICER,
	 * NMB = Eff * WTP - Cost, WTP.
	 */
	public static String getQuery(ReportParameters parameters) {
		return "SELECT C.Variable, C.VariableName, C.StrategyIndex, C.Strategy, C.Cost, C.Eff, C.Cost / NULLIF(C.Eff, 0) AS CE, "
				+ "C.Cost - B.Cost AS IncrCost, C.Eff - B.Eff AS IncrEff, " + ICER + ", C.Eff * C.WTP - C.Cost AS NMB, C.WTP"
				+ BASELINE_JOIN + ORDER;
	}
}
