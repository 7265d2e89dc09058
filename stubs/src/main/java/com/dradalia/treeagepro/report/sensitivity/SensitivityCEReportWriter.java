/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.sensitivity;

import com.dradalia.treeagepro.preferences.PrefConst;
import com.dradalia.treeagepro.report.ReportParameters;

import java.sql.ResultSet;

/** Cost, effectiveness or cost/effectiveness of each strategy along the variable. */
public class SensitivityCEReportWriter extends SensitivityReportWriter {
	public SensitivityCEReportWriter(ResultSet rs, PrefConst.CEType type) {
		super(rs, "Sensitivity " + value(type));
	}

	private static String value(PrefConst.CEType type) {
		return type == PrefConst.CEType.CETYPE_COST ? "Cost" : type == PrefConst.CEType.CETYPE_EFF ? "Eff" : "CE";
	}

	/** Variable, VariableName, StrategyIndex, Strategy, then Cost, Eff, or CE (Cost/Eff), Cost, Eff. */
	public static String getQuery(ReportParameters parameters, PrefConst.CEType type) {
		String value = value(type);
		return "SELECT Variable, VariableName, StrategyIndex, Strategy, "
				+ (value.equals("CE") ? "Cost / NULLIF(Eff, 0) AS CE, Cost, Eff" : value)
				+ " FROM SensitivityCE ORDER BY StrategyIndex, Variable";
	}
}
