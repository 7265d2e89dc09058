/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.sensitivity;

import com.dradalia.treeagepro.report.ReportParameters;
import com.dradalia.treeagepro.report.ReportWriter;

import java.sql.ResultSet;

/**
 * A one-way cost-effectiveness sensitivity table: every column and row of its query's result.
 * The queries read table SensitivityCE (VariableName, Variable, StrategyIndex, Strategy, Cost, Eff,
 * WTP); strategy index 0 is the baseline of the incremental values.
 */
public class SensitivityReportWriter extends ReportWriter {
	/** Joins each row C to the baseline row B of the same variable value. */
	static final String BASELINE_JOIN = " FROM SensitivityCE C JOIN SensitivityCE B ON B.VariableName = C.VariableName"
			+ " AND B.Variable = C.Variable AND B.StrategyIndex = 0 ";
	static final String ICER = "CASE WHEN C.Eff = B.Eff THEN NULL ELSE (C.Cost - B.Cost) / (C.Eff - B.Eff) END AS ICER";
	static final String ORDER = " ORDER BY C.StrategyIndex, C.Variable";

	protected SensitivityReportWriter(ResultSet rs, String sheetName) {
		readResultSet(rs);
		this.sheetName = sheetName;
	}

	/** Variable, VariableName, StrategyIndex, Strategy, ICER against the baseline, for the other strategies. */
	public static String getICERQuery(ReportParameters parameters) {
		return "SELECT C.Variable, C.VariableName, C.StrategyIndex, C.Strategy, " + ICER + BASELINE_JOIN
				+ "WHERE C.StrategyIndex <> 0" + ORDER;
	}
}
