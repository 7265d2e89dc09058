/*
 * Makes TornadoReportExcelWriter export the INCREFF attribute. The only logic here is the
 * getAttribute override; construction is passed straight through.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.preferences.PrefConst;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public final class TornadoIncrEffReportExcelWriter extends TornadoReportExcelWriter {

    public TornadoIncrEffReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    PrefConst.Attributes getAttribute() {
        return PrefConst.Attributes.INCREFF;
    }
}
