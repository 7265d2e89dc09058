/*
 * Writes a price threshold analysis as a table with one row per WTP per variable set. The base
 * class supplies the sheet and calls addHeadersAndRows.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.analysis.pricethreshold.PriceThresholdAnalysis;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;
import java.util.Objects;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public final class PriceThresholdReportExcelWriter extends AbstractPriceThresholdReportExcelWriter {

    public PriceThresholdReportExcelWriter(final ReportHelper reportHelper, final String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    void addHeadersAndRows(final Sheet reportSheet, final PriceThresholdAnalysis.PriceThresholdAnalysisResults priceThresholdAnalysisResults) {
        // The second column's header is named after the analysed variable, for example "Price
        // baseline" when variableName is "Price".
        final String[] header = new String[] { "Variable Set", priceThresholdAnalysisResults.variableName() + " baseline", "ICER baseline", "WTP", "Iterations", "Threshold" };

        // The header fills the sheet's current last row, so the base class must have created that
        // row before this call.
        final Row headerRow = reportSheet.getRow(reportSheet.getLastRowNum());
        fillHeaderRow(headerRow, header);

        for (final PriceThresholdAnalysis.PriceThresholdAnalysisVariableSet vs : priceThresholdAnalysisResults.variableSets()) {
            for (int i = 0; i < vs.rows().size(); i++) {
                // Only the first row of a variable set carries its name and baseline values. Later
                // rows leave those cells empty, so each set reads as one group.
                final String variableSetName = i == 0 ? vs.name() : "";
                final Double basePriceValue = i == 0 ? Double.valueOf(vs.basePriceValue()) : null;
                final Double baseICER = i == 0 ? Double.valueOf(vs.baseICER()) : null;
                final PriceThresholdAnalysis.PriceThresholdAnalysisRow row = vs.rows().get(i);
                // A null threshold is written as the text "No threshold found", so the Threshold
                // column can hold both numbers and text.
                addRow(reportSheet, new Object[] { variableSetName, basePriceValue, baseICER, row.wtp(), row.iterations(), Objects.requireNonNullElse(row.threshold(), "No threshold found") });
            }
        }

        // The number of columns to size comes from the header, so widths follow all six columns.
        autoSizeColumns(reportSheet, header.length);
    }
}
