/* Stand-in for the host application (see README): the host's report messages the plug-in reads. */
package com.dradalia.treeagepro.ui.reports.l10n;

public class Messages {
	public static String dlg_MonteCEACExcelChartConfig_CE_AcceptabilityCurve = "Cost-Effectiveness Acceptability Curve"; //$NON-NLS-1$
	public static String dlg_Sensitivity1WayExcelChartConfig_SensitivityAnalysisOn = "Sensitivity Analysis on "; //$NON-NLS-1$
	public static String Sensitivity1WayExcelChartConfig_ev = "Expected Value"; //$NON-NLS-1$
	public static String Sensitivity1WayNMBExcelChartConfig_ChartTitle = "Net Monetary Benefit (WTP = {0})"; //$NON-NLS-1$
	public static String Sensitivity1WayNMBExcelChartConfig_IncrNetMonetaryBenefit = "Incremental Net Monetary Benefit"; //$NON-NLS-1$
	public static String Sensitivity1WayNMBExcelChartConfig_NetMonetaryBenefit = "Net Monetary Benefit"; //$NON-NLS-1$
}
