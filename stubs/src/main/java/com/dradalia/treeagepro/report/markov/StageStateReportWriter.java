/* Stand-in for the host application (see README): a base of the Markov report writers. */
package com.dradalia.treeagepro.report.markov;

import com.dradalia.treeagepro.report.ReportWriter;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A table of one row per stage and one column per state, from a result set of (stage, state,
 * value) rows: a cell holds the sum of its rows' values.
 */
abstract class StageStateReportWriter extends ReportWriter {
	private final List<Object> states = new ArrayList<>();

	protected void readStageStateValues(ResultSet rs) throws SQLException {
		Map<Object, Map<Object, Double>> stages = new LinkedHashMap<>();
		while (rs.next()) {
			Object state = rs.getObject(2);
			if (!states.contains(state)) {
				states.add(state);
			}
			stages.computeIfAbsent(rs.getObject(1), stage -> new HashMap<>()).merge(state, rs.getDouble(3), Double::sum);
		}
		colNames = new String[states.size() + 1];
		colNames[0] = rs.getMetaData().getColumnLabel(1);
		for (int i = 0; i < states.size(); i++) {
			colNames[i + 1] = String.valueOf(states.get(i));
		}
		stages.forEach((stage, values) -> {
			List<Object> row = new ArrayList<>();
			row.add(stage);
			states.forEach(state -> row.add(values.get(state)));
			rows.add(row);
		});
		rs.close();
	}

	public int getStages() {
		return rows.size();
	}

	public List<Object> getStates() {
		return states;
	}
}
