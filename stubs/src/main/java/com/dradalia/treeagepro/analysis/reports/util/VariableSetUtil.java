/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.analysis.reports.util;

import java.util.List;

/** Holder of the variable set types. */
public class VariableSetUtil {

	/** A variable's value in a variable set. */
	public record VariableValue(String variable, String description, Double value) {
	}

	/** A variable set: its name and the variables it sets. */
	public record VariableSetDiff(String name, List<VariableValue> variables) {
	}
}
