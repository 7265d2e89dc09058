/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.ui.reports.cohort.impl;

import com.dradalia.treeagepro.core.util.DatabaseManager;
import com.dradalia.treeagepro.report.markov.MarkovCohortSummaryReportCommon.StateProbRow;
import com.dradalia.treeagepro.util.JDBCUtil;

import java.sql.SQLException;
import java.util.List;

public class MarkovStateProbJS {

	/** The rows of table Summary but entry nodes, by Markov node, state, tunnel and stage. */
	public static List<StateProbRow> getRows(DatabaseManager databaseManager) throws SQLException {
		return JDBCUtil.resultSetToList(() -> databaseManager.execute("SELECT MarkovName, MarkovIndex, State, StateIndex, TunnelIndex, Stage, Prob"
				+ " FROM Summary WHERE NodeType IS NULL OR NodeType <> 'EntryNode' ORDER BY MarkovIndex, StateIndex, TunnelIndex, Stage"),
				rs -> new StateProbRow(rs.getString(1), rs.getInt(2), rs.getString(3), rs.getInt(4), rs.getInt(5), rs.getInt(6), rs.getDouble(7)));
	}
}
