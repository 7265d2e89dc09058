/*
 * Writes a tornado sensitivity report for the EV attribute to a new sheet. TornadoReport supplies
 * the strategy, the variable ranges and the column names. The names become the header row, each
 * range becomes one data row below it, and the columns are then sized. Row values follow the
 * header order, and optional columns are written only when the header names them.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.google.common.collect.Lists;
import com.dradalia.treeagepro.excel.ui.tools.ReportExcelWriter;
import com.dradalia.treeagepro.preferences.PrefConst;
import com.dradalia.treeagepro.report.sensitivity.TornadoReport;
import com.dradalia.treeagepro.report.sensitivity.TornadoVariableRange;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;
import com.dradalia.treeagepro.util.StringUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class TornadoReportExcelWriter extends ReportExcelWriter {

	public TornadoReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
		super(reportHelper, extension);
	}

	/**
	 * Both the range list and the sheet title are taken from this value.
	 */
	PrefConst.Attributes getAttribute() {
		return PrefConst.Attributes.EV;
	}

	@Override
	public void writeReport() {
		int strategy = TornadoReport.getStrategy(reportHelper);
		List<TornadoVariableRange> varRanges = TornadoReport.fillRangeList(getAttribute(), strategy, reportHelper);
		List<String> columns = TornadoReport.columns(varRanges, false, reportHelper);
		String columnNames[] = TornadoReport.textReportColumns(columns);
		createStyles(workbook);
		Sheet sheet = workbook.createSheet("Tornado (" + getAttribute().getTitle() + ")");
		addEmptyRow(sheet);
		// The header goes into the row that addEmptyRow just appended, which is found as the
		// sheet's last row.
		Row headerRow = sheet.getRow(sheet.getLastRowNum());
		fillHeaderRow(headerRow, columnNames);
		List<String> colList = Arrays.asList(columnNames);
		varRanges.forEach(
				varRange -> addRow(sheet, getVariableRangeRow(varRange, colList)));
		autoSizeColumns(sheet, columnNames.length);
	}

	/**
	 * Cell order must match the header: name, description, low, base and high inputs, direction,
	 * low and high results, spread, squared spread, then the optional columns. A range with a
	 * singularity shows the infinity string in place of the spread and risk figures.
	 */
	private static Object[] getVariableRangeRow(TornadoVariableRange varRange, List<String> colList) {

		List<Object> data = Lists.newArrayList();
		data.add(varRange.variableName);
		data.add(varRange.variableDescription.orElse(""));

		data.add(varRange.variableLow);
		data.add(varRange.variableBase.orElse(null));
		data.add(varRange.variableHigh);
		String decreaseOrIncrease = varRange.isIncrease() ? "Increase" : "Decrease";

		data.add(decreaseOrIncrease);
		data.add(varRange.low);
		data.add(varRange.high);

		data.add(varRange.hasSingularity    ? StringUtil.INFINITY : varRange.spread);
		data.add(varRange.hasSingularity    ? StringUtil.INFINITY : varRange.spreadSqr);

		// The risk cells are added only when the header has these columns, so the row stays the
		// same width as the header.
		if (colList.contains("Risk %")) {
			data.add(varRange.hasSingularity ? StringUtil.INFINITY : varRange.riskPercent);
			data.add(varRange.hasSingularity ? StringUtil.INFINITY : varRange.cumRiskPercent);
		}

		if (colList.contains("Threshold Variable Value")) {
			data.add(varRange.thresholdVarValue.isPresent() ? varRange.thresholdVarValue.get() : "");
		}

		return data.toArray();
	}
}
