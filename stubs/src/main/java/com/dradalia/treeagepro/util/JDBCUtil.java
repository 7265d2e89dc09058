/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.util;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class JDBCUtil {
	@FunctionalInterface
	public interface SQLSupplier<T> {
		T get() throws SQLException;
	}

	@FunctionalInterface
	public interface SQLFunction<T, R> {
		R apply(T t) throws SQLException;
	}

	/** Maps every row of the query's result set. */
	public static <T> List<T> resultSetToList(SQLSupplier<ResultSet> query, SQLFunction<ResultSet, T> rowMapper) throws SQLException {
		List<T> result = new ArrayList<>();
		try (ResultSet rs = query.get()) {
			while (rs.next()) {
				result.add(rowMapper.apply(rs));
			}
		}
		return result;
	}
}
