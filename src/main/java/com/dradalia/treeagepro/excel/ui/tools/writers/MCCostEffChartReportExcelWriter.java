/*
 * Supplies the cost-effectiveness table for CostEffReportExcelWriter. Data extracted through the
 * report helper is turned into CERankingsStrategy rows by CostEffectReportCommon.fillCostEffData.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.report.rankings.CERankingsStrategies;
import com.dradalia.treeagepro.ui.reports.costeff.CostEffectReportCommon;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;
import java.util.List;

public final class MCCostEffChartReportExcelWriter extends CostEffReportExcelWriter {
	public MCCostEffChartReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
		super(reportHelper, extension);
	}

	@Override
	List<CERankingsStrategies.CERankingsStrategy> getTableData() {
		return CostEffectReportCommon.fillCostEffData(CostEffectReportCommon.extractData(reportHelper), reportHelper);
	}
}
