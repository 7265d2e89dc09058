/*
 * Exports a sensitivity text report, built from a database query, to a single sheet in one of two
 * layouts. The consolidated field is false until showSettingsDialog sets it, so writeReport uses
 * the plain layout unless the dialog was shown and the consolidated layout was chosen. Subclasses
 * supply the query, the sheet name and the items built from the result set. Column headers and
 * cell values come from SensitivityTextReportUtil.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.google.common.collect.FluentIterable;
import com.dradalia.treeagepro.analysis.reports.sensitivity.SensitivityOutput;
import com.dradalia.treeagepro.preferences.TreePreferencesCache;
import com.dradalia.treeagepro.report.sensitivity.SensitivityTextReportUtil;
import com.dradalia.treeagepro.report.sensitivity.TornadoReport;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;
import com.dradalia.treeagepro.util.Pair;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;
import org.eclipse.jface.window.Window;

public abstract class SensitivityTextReportExcelWriter extends JDBCReportExcelWriter {
    /**
     * Reports with more items than this keep the default column widths. Autosizing in POI measures
     * every cell of a column, which gets costly on long sheets.
     */
    private static final int MAX_AUTOSIZE_ROWS_COUNT = 300;

    /**
     * Stays false when there is at most one strategy, because the dialog is then not shown.
     */
    private boolean consolidated;

    public SensitivityTextReportExcelWriter(ReportHelper reportHelper, String extension)
            throws IOException {
        super(reportHelper, extension);
    }

    protected abstract Pair<List<SensitivityTextReportUtil.SensitivityTextReportItem>, String[]> getItemsAndVariablesNames(
            TreePreferencesCache pc);

    protected abstract Pair<List<List<SensitivityTextReportUtil.SensitivityTextReportChildItem>>, String[]> getConsolidatedItemsAndVariablesNames(
            TreePreferencesCache pc);

    protected abstract String getSheetName();

    @Override
    protected boolean showSettingsDialog() {
        SensitivityOutput output = TornadoReport.getSensitivityOutput(reportHelper);
        // A missing sensitivity output counts as zero strategies.
        int strategyCt = output == null ? 0 : output.getStrategyCt();
        // With one strategy or none there is nothing to consolidate, so the export goes ahead
        // without asking.
        if (strategyCt > 1) {
            SensitivityTextSettingsDialog dialog = new SensitivityTextSettingsDialog(null);
            int returnCode = dialog.open();
            // Read even when the dialog is cancelled; the dialog only sets its flag in okPressed,
            // so after a cancel this is false.
            consolidated = dialog.isConsolidated();
            if (returnCode == Window.OK) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void writeReport() {
        TreePreferencesCache pc = reportHelper.getTreePreferences();
        SensitivityOutput output = TornadoReport.getSensitivityOutput(reportHelper);
        int strategyCt = output == null ? 0 : output.getStrategyCt();
        // The styles must exist before any row is written.
        createStyles(workbook);
        Sheet sheet = workbook.createSheet(getSheetName());
        // Both writers put their header into whatever row is last after this call, so it must come
        // before them.
        addEmptyRow(sheet);
        if (consolidated) {
            writeConsolidatedReport(pc, strategyCt, sheet);
        } else {
            writeReport(pc, strategyCt, sheet);
        }
    }

    private void writeReport(TreePreferencesCache pc, int strategyCt, Sheet sheet) {
        // The items list may hold non-child items; writeRows skips those.
        Pair<List<SensitivityTextReportUtil.SensitivityTextReportItem>, String[]> itemsAndVarNames = getItemsAndVariablesNames(pc);
        List<SensitivityTextReportUtil.SensitivityTextReportItem> items = itemsAndVarNames.left();
        String[] varNames = itemsAndVarNames.right();

        // The columns depend on the strategy count and on the variable names the subclass
        // returned, so the header width matches the values each row gets.
        List<String> columns = SensitivityTextReportUtil.columns(reportHelper, pc, strategyCt, varNames);
        Row row = sheet.getRow(sheet.getLastRowNum());
        fillHeaderRow(row, columns.toArray(new String[0]));
        writeRows(sheet, items, strategyCt);
        if (items.size() <= MAX_AUTOSIZE_ROWS_COUNT) {
            autoSizeColumns(sheet, columns.size());
        }
    }

    private void writeConsolidatedReport(TreePreferencesCache pc, int strategyCt, Sheet sheet) {
        Pair<List<List<SensitivityTextReportUtil.SensitivityTextReportChildItem>>, String[]> itemsAndVarNames = getConsolidatedItemsAndVariablesNames(pc);
        List<List<SensitivityTextReportUtil.SensitivityTextReportChildItem>> items = itemsAndVarNames.left();
        String[] varNames = itemsAndVarNames.right();
        List<SensitivityTextReportUtil.ConsolidatedColumnGroup> columns =
                SensitivityTextReportUtil.columnsConsolidated(reportHelper, pc, items.get(0), strategyCt, varNames);

        Row row = sheet.getRow(sheet.getLastRowNum());
        for (SensitivityTextReportUtil.ConsolidatedColumnGroup columnGroup : columns) {
            // Only groups that span more than one column are merged. For example, a group with
            // start 1 and end 3 merges three cells of the strategy row, while a single-column
            // group is left unmerged.
            if (columnGroup.end > columnGroup.start) {
                sheet.addMergedRegion(new CellRangeAddress(row.getRowNum(), row.getRowNum(), columnGroup.start, columnGroup.end));
            }
        }
        // Repeats each group's strategy name once per column. For example, group A with 2 columns
        // and group B with 3 give A, A, B, B, B, so the strategy row lines up with the column-name
        // row below it. The merged cells then show each name once.
        String[] strategies = columns.stream()
                .flatMap(cg -> Collections.nCopies(cg.columns.size(), cg.strategy).stream()).toArray(String[]::new);
        String[] columnsArray = columns.stream()
                .flatMap(cg -> cg.columns.stream()).toArray(String[]::new);
        fillHeaderRow(row, strategies);
        // The column names go in a second header row under the strategy row, and data rows start
        // below that.
        sheet.createRow(sheet.getLastRowNum() + 1);
        row = sheet.getRow(sheet.getLastRowNum());
        fillHeaderRow(row, columnsArray);
        writeConsolidatedRows(sheet, items, strategyCt);
        if (items.size() <= MAX_AUTOSIZE_ROWS_COUNT) {
            autoSizeColumns(sheet, columnsArray.length);
        }
    }

    private void writeRows(Sheet sheet,
                           List<SensitivityTextReportUtil.SensitivityTextReportItem> items, int strategyCt) {
        // Only child items become rows; any other kind of item in the list is dropped by the class
        // filter.
        FluentIterable.from(items)
                .filter(SensitivityTextReportUtil.SensitivityTextReportChildItem.class)
                .forEach(item -> {
                    // Each row is appended after the current last row, so rows keep the order of
                    // the list.
                    Row row = sheet.createRow(sheet.getLastRowNum() + 1);
                    writeRow(row, SensitivityTextReportUtil.values(reportHelper, item, strategyCt));
                });
    }

    private void writeConsolidatedRows(Sheet sheet,
                                       List<List<SensitivityTextReportUtil.SensitivityTextReportChildItem>> items, int strategyCt) {
        items.forEach(item -> {
            Row row = sheet.createRow(sheet.getLastRowNum() + 1);
            writeRow(row, SensitivityTextReportUtil.valuesConsolidated(reportHelper, item, strategyCt));
        });
    }

    /**
     * Numbers are stored as numeric cells so the sheet can calculate with them. Anything else is
     * written as its toString text, which requires every value to be non-null.
     */
    private static void writeRow(Row row, List<Object> values) {
        for (int i = 0; i < values.size(); i++) {
            Object value = values.get(i);
            Cell cell = row.createCell(i);
            if (value instanceof Number number) {
                cell.setCellValue(number.doubleValue());
            } else {
                cell.setCellValue(value.toString());
            }
        }
    }
}
