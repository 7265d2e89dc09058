/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report;

import java.util.HashMap;
import java.util.Map;

/** A report's parameters: its own, the data provider's and the report design's. */
public class ReportParameters {
	private final Map<String, Object> parameters = new HashMap<>();
	private final Map<String, Object> dataProviderParameters = new HashMap<>();
	private final Map<String, Object> reportDesignParameters = new HashMap<>();

	public Map<String, Object> getParameters() {
		return parameters;
	}

	public Map<String, Object> getDataProviderParameters() {
		return dataProviderParameters;
	}

	public Map<String, Object> getReportDesignParameters() {
		return reportDesignParameters;
	}

	public String getStringParam(String name) {
		Object value = parameters.get(name);
		return value == null ? null : value.toString();
	}

	public boolean getBooleanParam(String name) {
		return Boolean.TRUE.equals(parameters.get(name));
	}
}
