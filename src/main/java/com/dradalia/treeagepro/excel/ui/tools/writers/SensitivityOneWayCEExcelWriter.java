/*
 * Binds the shared one-way sensitivity Excel writer to CETYPE_CE, which selects its query and
 * report writer; nothing else is overridden.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.preferences.PrefConst;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

public final class SensitivityOneWayCEExcelWriter extends SensitivityOneWayCEJSExcelWriter {
    public SensitivityOneWayCEExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
        super(reportHelper, extension, PrefConst.CEType.CETYPE_CE);
    }
}
