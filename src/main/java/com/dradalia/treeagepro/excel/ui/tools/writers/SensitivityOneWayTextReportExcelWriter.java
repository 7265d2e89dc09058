/*
 * Adapts the shared sensitivity text writer to one-way analyses by supplying the query, the sheet
 * name and two builders that turn the query's result set into report items. Which builder runs
 * depends on the layout chosen in the base class's settings dialog.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.preferences.TreePreferencesCache;
import com.dradalia.treeagepro.report.sensitivity.SensitivityTextReportUtil;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;
import com.dradalia.treeagepro.util.Pair;

import java.io.IOException;
import java.util.List;

public final class SensitivityOneWayTextReportExcelWriter extends SensitivityTextReportExcelWriter {

    public SensitivityOneWayTextReportExcelWriter(ReportHelper reportHelper, String extension)
            throws IOException {
        super(reportHelper, extension);
    }

    @Override
    protected String getSQLQuery(ReportHelper reportHelper) {
        return SensitivityTextReportUtil.getOneWayQuery(reportHelper);
    }

    @Override
    protected String getSheetName() {
        // Cost-effectiveness reports get a CE suffix; the rest of the name follows the same
        // pattern as the two-way and three-way writers.
        return reportHelper.isCE() ? "1-Way Sensitivity CE" : "1-Way Sensitivity";
    }

    @Override
    protected Pair<List<SensitivityTextReportUtil.SensitivityTextReportItem>, String[]> getItemsAndVariablesNames(
            TreePreferencesCache pc) {
        return SensitivityTextReportUtil.getOneWayReportItems(reportHelper, pc, getResultSet());
    }

    @Override
    protected Pair<List<List<SensitivityTextReportUtil.SensitivityTextReportChildItem>>, String[]> getConsolidatedItemsAndVariablesNames(
            TreePreferencesCache pc) {
        // Returns one list of child items per sheet row, which is the shape writeConsolidatedRows
        // in the base class writes row by row.
        return SensitivityTextReportUtil.getOneWayConsolidatedReportItems(reportHelper, pc, getResultSet());
    }
}
