/*
 * Runs one SQL query against the database named by the "databasePath" data-provider parameter and
 * exposes its rows as a BIRT result iterator for the Excel export in ReportExcelWriter. Subclasses
 * supply only the query text through getQuery, which the constructor calls before it returns, so
 * the query must not depend on subclass fields. Column descriptions are rebuilt from the
 * iterator's metadata.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.google.common.collect.ImmutableList;
import com.dradalia.treeagepro.core.util.DatabaseManager;
import com.dradalia.treeagepro.core.util.LoggingUtil;
import com.dradalia.treeagepro.excel.ui.tools.ReportExcelWriter;
import com.dradalia.treeagepro.report.util.ResultColumnsFilter;
import com.dradalia.treeagepro.report.util.ResultSetSQLAdapter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;
import com.dradalia.treeagepro.util.IterableUtil;

import io.atlassian.fugue.Either;

import java.io.IOException;
import java.sql.SQLException;

import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.data.engine.api.IResultIterator;
import org.eclipse.birt.data.engine.api.IResultMetaData;

public abstract class GeneralJDBCReportWriter extends ReportExcelWriter {

    /**
     * Set once in the constructor; if the query throws SQLException the failure is only logged and
     * this stays unset.
     */
    protected IResultIterator resultIterator;

    public GeneralJDBCReportWriter(ReportHelper reportHelper, String extension) throws IOException {
        super(reportHelper, extension);
        String databasePath = (String)reportHelper.getDataContextInput().getReportParameters().getDataProviderParameters().get("databasePath");
        try {
            resultIterator = ResultSetSQLAdapter.adapt(new DatabaseManager(databasePath).execute(getQuery()));
        } catch (SQLException e) {
            LoggingUtil.getLog().error("", e);
        }
    }

    @Override
    protected ResultColumnsFilter getResultColumnsFilter(Either<IResultMetaData, org.eclipse.birt.report.engine.api.IResultMetaData> resultMetaData) throws BirtException {
        ImmutableList.Builder<ResultColumnsFilter.Column> builder = new ImmutableList.Builder<>();
        IResultMetaData metaData = resultMetaData.left().get();
        // Metadata indexes start at 1, JDBC style, so the upper bound is the column count plus
        // one; with 3 columns, indexes 1, 2 and 3 are read.
        IterableUtil.fromUntil(1, metaData.getColumnCount() + 1).forEach(index -> {
            // A column whose metadata lookup throws is logged and left out, so the filter can hold
            // fewer columns than the result.
            try {
                builder.add(new ResultColumnsFilter.Column(metaData.getColumnName(index), metaData.getColumnLabel(index), ResultColumnsFilter.getColumnsTypeForSQLType(metaData.getColumnType(index))));
            } catch (BirtException e) {
                LoggingUtil.getLog().error("", e);
            }
        });
        return new ResultColumnsFilter(builder.build());
    }

    /**
     * The query name is ignored; every request gets the same iterator built in the constructor.
     */
    @Override
    protected IResultIterator getResultIterator(String queryName) {
        return resultIterator;
    }

    protected abstract String getQuery();
}
