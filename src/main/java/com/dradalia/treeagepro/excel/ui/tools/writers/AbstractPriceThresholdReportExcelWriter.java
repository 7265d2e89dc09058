/*
 * Writes a price-threshold report into one sheet named "Price Thresholds". It creates styles,
 * writes the sheet header and then fetches the analysis results from the report helper. When
 * results exist, it writes three label/value rows (price variable and the two strategy names) and
 * two blank rows. A subclass then fills in the rest of the sheet through addHeadersAndRows.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.analysis.pricethreshold.PriceThresholdAnalysis;
import com.dradalia.treeagepro.excel.ui.tools.ReportExcelWriter;
import com.dradalia.treeagepro.ui.report.pricethreshold.AbstractPriceThresholdReport;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

import org.apache.poi.ss.usermodel.Sheet;

public abstract class AbstractPriceThresholdReportExcelWriter extends ReportExcelWriter {
    public AbstractPriceThresholdReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    public void writeReport() {
        createStyles(workbook);
        Sheet sheet = workbook.createSheet("Price Thresholds");
        addSheetHeader(sheet);
        PriceThresholdAnalysis.PriceThresholdAnalysisResults results = AbstractPriceThresholdReport.getResults(reportHelper);
        // With no results the sheet still exists, holding only its header and no data rows.
        if (results == null) {
            return;
        }
        addRow(sheet, new Object[]{"Price variable", AbstractPriceThresholdReport.getVariableDescription(results)});
        addRow(sheet, new Object[]{"Strategy 1", results.strategy1Name()});
        addRow(sheet, new Object[]{"Strategy 2", results.strategy2Name()});
        addEmptyRow(sheet);
        addEmptyRow(sheet);
        addHeadersAndRows(sheet, results);
    }

    /**
     * Called only after the label rows and blank rows are written, so subclasses append below
     * them; results is never null here.
     */
    abstract void addHeadersAndRows(final Sheet sheet, PriceThresholdAnalysis.PriceThresholdAnalysisResults results);
}
