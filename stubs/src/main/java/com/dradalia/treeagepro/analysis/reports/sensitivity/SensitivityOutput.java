/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.analysis.reports.sensitivity;

/** The output of a sensitivity analysis; the plug-in asks only for its number of strategies. */
public class SensitivityOutput {
	private final int strategyCt;

	public SensitivityOutput(int strategyCt) {
		this.strategyCt = strategyCt;
	}

	public int getStrategyCt() {
		return strategyCt;
	}
}
