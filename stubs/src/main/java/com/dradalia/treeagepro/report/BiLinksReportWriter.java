/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report;

import com.dradalia.treeagepro.report.util.ReportHelper;
import com.dradalia.treeagepro.util.JDBCUtil;

import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The links between the tree and Excel: the rows of the report's table
 * BiLinks(kind, idx, excelCell, val, variable, description), kind being input, output or stat.
 */
public class BiLinksReportWriter {

	public record BiLinkBean(String kind, String index, String excelCell, String value, String variable, String description) {
	}

	public static List<BiLinkBean> getBiLinkBeans(ReportHelper reportHelper) {
		try {
			return JDBCUtil.resultSetToList(
					() -> reportHelper.getDatabaseManager().execute("SELECT kind, idx, excelCell, val, variable, description FROM BiLinks"), //$NON-NLS-1$
					rs -> new BiLinkBean(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5), rs.getString(6)));
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	public static List<BiLinkBean> getInputs(List<BiLinkBean> biLinks) {
		return ofKind(biLinks, "input"); //$NON-NLS-1$
	}

	public static List<BiLinkBean> getOutputs(List<BiLinkBean> biLinks) {
		return ofKind(biLinks, "output"); //$NON-NLS-1$
	}

	/** The stat links grouped by output (variable), then by statistic (value). */
	public static Map<String, Map<String, List<BiLinkBean>>> getStats(List<BiLinkBean> biLinks) {
		return ofKind(biLinks, "stat").stream().collect(Collectors.groupingBy(BiLinkBean::variable, LinkedHashMap::new, //$NON-NLS-1$
				Collectors.groupingBy(BiLinkBean::value, LinkedHashMap::new, Collectors.toList())));
	}

	private static List<BiLinkBean> ofKind(List<BiLinkBean> biLinks, String kind) {
		return biLinks.stream().filter(b -> kind.equals(b.kind())).toList();
	}
}
