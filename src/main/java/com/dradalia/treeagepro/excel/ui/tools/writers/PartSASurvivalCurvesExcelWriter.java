/*
 * Exports one column per state of partitioned survival curve data, using a single query that lines
 * the curves up by time. getSQLQuery first reads the distinct states and the point count, passes
 * both to the chart config, and then builds a self-join of the table with one alias per state.
 * getHeaders depends on the states stored during that call, so getSQLQuery must run first.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.core.util.DatabaseManager;
import com.dradalia.treeagepro.report.ReportParameters;
import com.dradalia.treeagepro.ui.report.excel.partsa.PartSASurvivalCurvesExcelChartConfig;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;
import com.dradalia.treeagepro.util.JDBCUtil;
import com.dradalia.treeagepro.util.NameIndex;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;
import java.util.stream.Stream;

public class PartSASurvivalCurvesExcelWriter extends DBReportExcelWriter {
    /**
     * Filled by getSQLQuery and ordered by StateIndex. The column headers and the SELECT list are
     * both built from it, so they line up.
     */
    private List<NameIndex> states;
    /**
     * Names the table to read, "Survival" by default and "Hazard" for the hazard subclass. It is
     * concatenated into the SQL as is.
     */
    private final String tableName;

    public PartSASurvivalCurvesExcelWriter(final ReportHelper reportHelper, final String extension) throws IOException {
        this(reportHelper, extension, "Survival");
    }

    public PartSASurvivalCurvesExcelWriter(final ReportHelper reportHelper, final String extension, final String tableName) throws IOException {
        super(reportHelper, extension);
        this.tableName = tableName;
    }

    @Override
    protected String getSQLQuery(final ReportParameters reportParams) {
        try {
            final DatabaseManager databaseManager = getDatabaseManager(reportParams);
            // Grouping by StateIndex gives one entry per state, with its index and name.
            this.states = JDBCUtil.resultSetToList(() -> databaseManager.execute("SELECT StateIndex, State FROM " + this.tableName + " GROUP BY StateIndex ORDER BY StateIndex"), resultSet -> new NameIndex(resultSet.getString("State"), resultSet.getInt("StateIndex")));
            final int numPoints = getPointsCount(databaseManager, this.tableName);

            ((PartSASurvivalCurvesExcelChartConfig)this.chartConfig).setStates(this.states.size());
            ((PartSASurvivalCurvesExcelChartConfig)this.chartConfig).setPoints(numPoints);

            final StringBuilder builder = new StringBuilder(256);
            // An empty table makes states empty, so get(0) throws IndexOutOfBoundsException. The
            // first state's alias is the anchor that every other alias joins on.
            final int firstStateIndex = this.states.get(0).index();
            // For states 0 and 1 in Survival the finished query reads: SELECT S0.X AS Time, S0.Y
            // AS State0, S1.Y AS State1 FROM Survival AS S0 JOIN Survival AS S1 ON S0.X = S1.X
            // WHERE S0.StateIndex = 0 AND S1.StateIndex = 1.
            builder.append("SELECT S").append(firstStateIndex).append(".X AS Time");

            for (final NameIndex state : this.states) {
                final int stateIndex = state.index();
                builder.append(", ").append("S").append(stateIndex).append(".Y AS State").append(stateIndex);
            }

            builder.append(" FROM " + this.tableName + " AS S").append(firstStateIndex);

            for (int i = 1; i < this.states.size(); ++i) {
                final int stateIndex = this.states.get(i).index();
                builder.append(" JOIN " + this.tableName + " AS S").append(stateIndex);
                builder.append(" ON S").append(firstStateIndex).append(".X = S").append(stateIndex).append(".X");
            }

            // The WHERE clause limits each alias to its own state. Without it the join would pair
            // every state's rows with every other state's rows at the same X.
            builder.append(" WHERE S").append(firstStateIndex).append(".StateIndex = ").append(firstStateIndex);

            for (int i = 1; i < this.states.size(); ++i) {
                final int stateIndex = this.states.get(i).index();
                builder.append(" AND S").append(stateIndex).append(".StateIndex = ").append(stateIndex);
            }

            return builder.toString();
        } catch (SQLException e) {
            // The overridden signature cannot throw SQLException, so the exception is rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }

    private static int getPointsCount(final DatabaseManager dbManager, final String tableName) throws SQLException {
        // The count of distinct X values is the number of time points per curve. The single value
        // is cast straight to int.
        return (int)dbManager.getSingleValue("SELECT COUNT(DISTINCT X) FROM " + tableName);
    }

    @Override
    protected List<String> getHeaders(final String[] colNames) {
        // colNames is ignored. The headers are "time" followed by the state names in StateIndex
        // order, matching the Time column and the StateN columns of the query.
        return Stream.concat(Stream.of("time"), states.stream().map(NameIndex::name)).toList();
    }
}
