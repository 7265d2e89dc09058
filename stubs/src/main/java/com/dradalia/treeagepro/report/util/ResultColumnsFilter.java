/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.util;

import com.google.common.collect.ImmutableSet;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/** The columns of a result that a report shows, with their types. */
public class ResultColumnsFilter {
	public enum ColumnType {
		INTEGER, FLOAT, STRING
	}

	public static class Column {
		public final String name;
		public final String label;
		public final ColumnType type;

		public Column(String name, String label, ColumnType type) {
			this.name = name;
			this.label = label;
			this.type = type;
		}
	}

	private final List<Column> columns;

	/** Every column of the result set but those whose lower-case name is excluded. */
	public ResultColumnsFilter(ResultSet rs, ImmutableSet<String> excludedLowerCase) throws SQLException {
		columns = new ArrayList<>();
		ResultSetMetaData md = rs.getMetaData();
		for (int i = 1; i <= md.getColumnCount(); i++) {
			String label = md.getColumnLabel(i);
			if (!excludedLowerCase.contains(label.toLowerCase())) {
				columns.add(new Column(label, label, getColumnsTypeForSQLType(md.getColumnType(i))));
			}
		}
	}

	public ResultColumnsFilter(List<Column> columns) {
		this.columns = List.copyOf(columns);
	}

	public List<Column> getColumns() {
		return columns;
	}

	public String[] getColumnLabels() {
		return columns.stream().map(c -> c.label).toArray(String[]::new);
	}

	public static ColumnType getColumnsTypeForSQLType(int sqlType) {
		switch (sqlType) {
		case Types.INTEGER, Types.SMALLINT, Types.TINYINT, Types.BIGINT:
			return ColumnType.INTEGER;
		case Types.DOUBLE, Types.FLOAT, Types.REAL, Types.DECIMAL, Types.NUMERIC:
			return ColumnType.FLOAT;
		default:
			return ColumnType.STRING;
		}
	}
}
