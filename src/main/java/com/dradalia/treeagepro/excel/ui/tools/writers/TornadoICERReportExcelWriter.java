/*
 * Runs the TornadoReportExcelWriter export with the ICE attribute. Besides its constructor, this
 * subclass only answers the package-private getAttribute hook.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.preferences.PrefConst;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public final class TornadoICERReportExcelWriter extends TornadoReportExcelWriter {

    public TornadoICERReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
        super(reportHelper, extension);
    }

    @Override
    PrefConst.Attributes getAttribute() {
        return PrefConst.Attributes.ICE;
    }
}
