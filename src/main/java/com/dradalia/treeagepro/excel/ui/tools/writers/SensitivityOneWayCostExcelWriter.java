package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.preferences.PrefConst;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;

/**
 * Cost variant. Only the cost-effectiveness type differs from the base class.
 */
public final class SensitivityOneWayCostExcelWriter extends SensitivityOneWayCEJSExcelWriter {
    public SensitivityOneWayCostExcelWriter(ReportHelper reportHelper, String templateName) throws IOException {
        super(reportHelper, templateName, PrefConst.CEType.CETYPE_COST);
    }
}
