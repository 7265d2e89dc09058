/*
 * Uses the NMB attribute for the inherited tornado export. The getAttribute override is the only
 * thing this subclass changes in TornadoReportExcelWriter.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.preferences.PrefConst;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public final class TornadoNMBReportExcelWriter extends TornadoReportExcelWriter {

    public TornadoNMBReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    PrefConst.Attributes getAttribute() {
        return PrefConst.Attributes.NMB;
    }
}
