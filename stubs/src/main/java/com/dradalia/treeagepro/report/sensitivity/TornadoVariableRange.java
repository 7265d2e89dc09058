/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.sensitivity;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Optional;

/**
 * One variable of a tornado diagram: its range and the value of the report's attribute at both
 * ends. A range whose low or high value is undefined (NULL) has a singularity and no spread.
 */
public class TornadoVariableRange {
	public final String variableName;
	public final Optional<String> variableDescription;
	public final Object variableLow;
	public final Optional<Object> variableBase;
	public final Object variableHigh;
	public final Double low;
	public final Double high;
	public final boolean hasSingularity;
	public final Double spread;
	public final Double spreadSqr;
	public Double riskPercent;
	public Double cumRiskPercent;
	public final Optional<Object> thresholdVarValue;

	TornadoVariableRange(ResultSet rs) throws SQLException {
		variableName = rs.getString("VariableName");
		variableDescription = Optional.ofNullable(rs.getString("Description"));
		variableLow = rs.getObject("VariableLow");
		variableBase = Optional.ofNullable(rs.getObject("VariableBase"));
		variableHigh = rs.getObject("VariableHigh");
		low = rs.getObject("Low", Double.class);
		high = rs.getObject("High", Double.class);
		hasSingularity = low == null || high == null;
		spread = hasSingularity ? null : Math.abs(high - low);
		spreadSqr = hasSingularity ? null : spread * spread;
		thresholdVarValue = Optional.ofNullable(rs.getObject("Threshold"));
	}

	/** Whether the attribute grows from the variable's low end to its high end. */
	public boolean isIncrease() {
		return !hasSingularity && high > low;
	}
}
