/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.core.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/** A report database: hands on to the H2 database at the given path. */
public class DatabaseManager {
	private final Connection connection;

	public DatabaseManager(String databasePath) throws SQLException {
		org.h2.Driver.load(); // DriverManager finds no driver inside OSGi by itself
		connection = DriverManager.getConnection("jdbc:h2:" + databasePath, "sa", ""); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** Runs a query; the result set stays open until it is read. */
	public ResultSet execute(String sql) throws SQLException {
		Statement statement = connection.createStatement();
		statement.closeOnCompletion();
		return statement.executeQuery(sql);
	}

	/**
	 * The first column of the first row of a query, or null when it has no rows. H2's BIGINT
	 * counts come back as Integer when they fit, since callers cast the value to int.
	 */
	public Object getSingleValue(String sql) throws SQLException {
		try (ResultSet rs = execute(sql)) {
			Object value = rs.next() ? rs.getObject(1) : null;
			return value instanceof Long l && l == l.intValue() ? Integer.valueOf(l.intValue()) : value;
		}
	}

	public Connection getConnection() {
		return connection;
	}
}
