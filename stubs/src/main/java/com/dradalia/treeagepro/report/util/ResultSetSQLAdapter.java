/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.util;

import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Date;

import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.core.script.ScriptContext;
import org.eclipse.birt.data.engine.api.IQueryResults;
import org.eclipse.birt.data.engine.api.IResultIterator;
import org.eclipse.birt.data.engine.api.IResultMetaData;
import org.mozilla.javascript.Scriptable;

/**
 * A JDBC result set seen as a report engine result iterator: forward only, values by column name,
 * columns numbered from 1. Groups, scripts and sub-queries are not supported.
 */
public final class ResultSetSQLAdapter implements IResultIterator, IResultMetaData {
	private interface SQLCall<T> {
		T call() throws SQLException;
	}

	private final ResultSet rs;
	private final ResultSetMetaData md;
	private int rowIndex = -1;

	private ResultSetSQLAdapter(ResultSet rs) throws SQLException {
		this.rs = rs;
		this.md = rs.getMetaData();
	}

	public static IResultIterator adapt(ResultSet rs) throws SQLException {
		return new ResultSetSQLAdapter(rs);
	}

	private static <T> T sql(SQLCall<T> call) throws BirtException {
		try {
			return call.call();
		} catch (SQLException e) {
			throw new BirtException("org.eclipse.birt.data", e.getMessage(), new Object[0], e);
		}
	}

	@Override
	public int getColumnCount() {
		try {
			return md.getColumnCount();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String getColumnName(int index) throws BirtException {
		return sql(() -> md.getColumnName(index));
	}

	@Override
	public String getColumnLabel(int index) throws BirtException {
		return sql(() -> md.getColumnLabel(index));
	}

	@Override
	public String getColumnAlias(int index) throws BirtException {
		return getColumnLabel(index);
	}

	@Override
	public int getColumnType(int index) throws BirtException {
		return sql(() -> md.getColumnType(index));
	}

	@Override
	public String getColumnTypeName(int index) throws BirtException {
		return sql(() -> md.getColumnTypeName(index));
	}

	@Override
	public String getColumnNativeTypeName(int index) throws BirtException {
		return getColumnTypeName(index);
	}

	@Override
	public boolean isComputedColumn(int index) {
		return false;
	}

	@Override
	public IResultMetaData getResultMetaData() {
		return this;
	}

	@Override
	public boolean next() throws BirtException {
		boolean next = sql(rs::next);
		if (next) {
			rowIndex++;
		}
		return next;
	}

	@Override
	public Object getValue(String name) throws BirtException {
		return sql(() -> rs.getObject(name));
	}

	@Override
	public int getRowIndex() {
		return rowIndex;
	}

	@Override
	public int getRowId() {
		return rowIndex;
	}

	@Override
	public boolean isEmpty() throws BirtException {
		return rowIndex < 0 && !sql(rs::isBeforeFirst);
	}

	@Override
	public boolean isFirst() {
		return rowIndex == 0;
	}

	@Override
	public boolean isBeforeFirst() {
		return rowIndex < 0;
	}

	@Override
	public void close() throws BirtException {
		sql(() -> {
			rs.close();
			return null;
		});
	}

	@Override
	public Boolean getBoolean(String name) throws BirtException {
		Object v = getValue(name);
		return v == null ? null : v instanceof Boolean b ? b : Boolean.valueOf(v.toString());
	}

	@Override
	public Integer getInteger(String name) throws BirtException {
		Object v = getValue(name);
		return v == null ? null : v instanceof Number n ? Integer.valueOf(n.intValue()) : Integer.valueOf(v.toString());
	}

	@Override
	public Double getDouble(String name) throws BirtException {
		Object v = getValue(name);
		return v == null ? null : v instanceof Number n ? Double.valueOf(n.doubleValue()) : Double.valueOf(v.toString());
	}

	@Override
	public String getString(String name) throws BirtException {
		Object v = getValue(name);
		return v == null ? null : v.toString();
	}

	@Override
	public BigDecimal getBigDecimal(String name) throws BirtException {
		return sql(() -> rs.getBigDecimal(name));
	}

	@Override
	public Date getDate(String name) throws BirtException {
		return sql(() -> rs.getTimestamp(name));
	}

	@Override
	public Blob getBlob(String name) throws BirtException {
		return sql(() -> rs.getBlob(name));
	}

	@Override
	public byte[] getBytes(String name) throws BirtException {
		return sql(() -> rs.getBytes(name));
	}

	@Override
	public void moveTo(int index) throws BirtException {
		while (rowIndex < index && next()) {
			// forward only
		}
	}

	@Override
	public void skipToEnd(int groupLevel) throws BirtException {
		// The group level is ignored here, so the rows are always read to the end of the whole
		// result, unlike the BIRT engine, which stops at the last row of the current group at that
		// level.
		moveTo(Integer.MAX_VALUE);
	}

	@Override
	public int getStartingGroupLevel() {
		return 0;
	}

	@Override
	public int getEndingGroupLevel() {
		return 0;
	}

	@Override
	public IQueryResults getQueryResults() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Scriptable getScope() {
		throw new UnsupportedOperationException();
	}

	@Override
	public IResultIterator getSecondaryIterator(String subQueryName, Scriptable scope) {
		throw new UnsupportedOperationException();
	}

	@Override
	public IResultIterator getSecondaryIterator(ScriptContext context, String subQueryName) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean findGroup(Object[] groupKeyValues) {
		throw new UnsupportedOperationException();
	}
}
