/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.ui.reports.cohort.impl;

import com.dradalia.treeagepro.preferences.PrefConst.Attributes;
import com.dradalia.treeagepro.report.markov.MarkovCohortSummaryReportCommon.MarkovValueChartType;
import com.dradalia.treeagepro.report.util.ReportHelper;

/**
 * What a Markov value chart shows, from the report helper's parameters: MarkovValueChartAttr (a
 * PrefConst.Attributes name), MarkovValueChartType (STATE, STAGE or CUMULATIVE; none for no type),
 * MarkovValueChartPayoff (the extra payoff's number, Integer) and MarkovValueChartTracker (the
 * tracker's name).
 */
public class MarkovValueChart {

	public static Attributes getAttr(ReportHelper reportHelper) {
		return Attributes.valueOf((String) reportHelper.getParameters().get("MarkovValueChartAttr"));
	}

	public static MarkovValueChartType getType(ReportHelper reportHelper) {
		Object type = reportHelper.getParameters().get("MarkovValueChartType");
		return type == null ? null : MarkovValueChartType.valueOf((String) type);
	}

	public static Integer getPayoff(ReportHelper reportHelper) {
		return (Integer) reportHelper.getParameters().get("MarkovValueChartPayoff");
	}

	public static String getTracker(ReportHelper reportHelper) {
		return (String) reportHelper.getParameters().get("MarkovValueChartTracker");
	}

	/** The payoff ("Payoff n"), the tracker's name or the attribute's title; withType puts the type's name first. */
	public static String getAttrName(ReportHelper reportHelper, boolean withType) {
		Attributes attr = getAttr(reportHelper);
		String name = attr == Attributes.ATTRIBUTE ? "Payoff " + getPayoff(reportHelper)
				: attr == Attributes.TRACKER ? getTracker(reportHelper) : attr.getTitle();
		MarkovValueChartType type = getType(reportHelper);
		return withType && type != null ? type.fullName + " " + name : name;
	}

	public static String buildChartTitle(ReportHelper reportHelper) {
		return getAttrName(reportHelper, true);
	}
}
