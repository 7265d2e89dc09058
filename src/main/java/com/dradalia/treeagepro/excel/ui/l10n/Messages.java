/*
 * Supplies localized UI strings for the Excel tool items and the report export job: Eclipse NLS
 * gives each public static String field the bundle value whose key equals the field name, when the
 * class first loads.
 */
package com.dradalia.treeagepro.excel.ui.l10n;

import org.eclipse.osgi.util.NLS;

public final class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.dradalia.treeagepro.excel.ui.l10n.Messages"; //$NON-NLS-1$

	private Messages() {
		super();
	}

	public static String EditInExcelToolItem_confirmText;
	public static String EditInExcelToolItem_confirmTitle;
	public static String EditInExcelToolItem_confirmXLSTitle;
	public static String EditInExcelToolItem_confirmXLSText;
	public static String EditInExcelToolItem_tooltip;
	public static String ReportExcelJob_excelReportGeneration;
	public static String ReportExcelJob_extractingData;
	public static String ReportExcelJob_writingDatasheet;
	public static String ReportExcelJob_openingReport;

	/**
	 * Title and text of the warning that ReportExcelJob shows when a report overruns the row limit
	 * without 2007 support.
	 */
	public static String ReportToSpreadsheetToolItem_rowLimit;
	public static String ReportToSpreadsheetToolItem_rowLimitWarning;
	public static String ReportToSpreadsheetToolItem_rememberChoice;

	public static String ReportToSpreadsheetToolItem_ok;
	public static String ReportToSpreadsheetToolItem_cancel;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

}
