/*
 * Writes the differences between variable sets to a single sheet. After the sheet header it
 * fetches the diffs, turns them into report items, and writes a header row of columns derived from
 * the same diffs. Each item then gets one row: the variable, its description, and each of its
 * values in order.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.analysis.reports.util.VariableSetUtil;
import com.dradalia.treeagepro.excel.ui.tools.ReportExcelWriter;
import com.dradalia.treeagepro.report.VariableSetDiffReportItem;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;
import java.util.List;
import java.util.stream.Stream;

import org.apache.poi.ss.usermodel.Sheet;

public class VariableSetDiffsReportExcelWriter extends ReportExcelWriter {

	public VariableSetDiffsReportExcelWriter(ReportHelper reportHelper, String extension) throws
			IOException {
		super(reportHelper, extension);
	}

	@Override
	public void writeReport() {
		createStyles(workbook);
		Sheet sheet = workbook.createSheet("Variable Set Diffs");
		addSheetHeader(sheet);
		List<VariableSetUtil.VariableSetDiff> diffs = getDiffs();
		// With no diffs there is no column header, no data and no column sizing; the sheet keeps
		// only its sheet header.
		if (diffs == null) {
			return;
		}
		List<VariableSetDiffReportItem> data = VariableSetDiffReportItem.getItems(diffs);
		addEmptyRow(sheet);
		String[] columns = VariableSetDiffReportItem.getColumns(diffs).toArray( String[]::new);
		fillHeaderRow(sheet.getRow(sheet.getLastRowNum()), columns);
		// Each row holds two leading cells plus one cell per value of the item.
		for (VariableSetDiffReportItem item : data) {
			Stream.Builder<Object> builder = Stream.builder()
					.add(item.variable)
					.add(item.description);

			for (Double val : item.values) {
				builder.add(val);
			}

			addRow(sheet, builder.build().toArray());
		}
		autoSizeColumns(sheet, columns.length);
	}

	/**
	 * Package-private and not final; it reads the diffs through the report helper.
	 */
	List<VariableSetUtil.VariableSetDiff> getDiffs() {
		return VariableSetDiffReportItem.getVariableSetDiffs(this.reportHelper);
	}
}
