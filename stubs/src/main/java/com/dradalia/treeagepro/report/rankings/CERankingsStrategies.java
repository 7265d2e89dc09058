/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.rankings;

import com.dradalia.treeagepro.report.util.ReportHelper;
import com.dradalia.treeagepro.ui.reports.costeff.CostEffectReportCommon;

import java.sql.SQLException;
import java.util.List;

/**
 * The cost-effectiveness rankings: the rows of the report's table
 * CERankings(subset, strategy, cost, eff, incrCost, incrEff, icer, costEff, ord).
 */
public record CERankingsStrategies(List<CERankingsStrategies.CERankingsStrategy> tableData) {

	/** A strategy's row; subset is its dominance. */
	public record CERankingsStrategy(String subset, String name, Double cost, Double eff, Double incrCost, Double incrEff,
			Double icer, Double costEff, Integer order) {
	}

	public static CERankingsStrategies get(ReportHelper reportHelper) {
		try {
			return new CERankingsStrategies(CostEffectReportCommon.fillCostEffData(
					reportHelper.getDatabaseManager().execute(CostEffectReportCommon.COLUMNS + "CERankings"), reportHelper)); //$NON-NLS-1$
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
