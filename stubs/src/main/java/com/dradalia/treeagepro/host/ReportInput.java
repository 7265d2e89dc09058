/* Stand-in for the host application (see README): builds a report from a report input file. */
package com.dradalia.treeagepro.host;

import com.dradalia.treeagepro.analysis.node.AnalysisNode;
import com.dradalia.treeagepro.analysis.reports.AnalysisParams;
import com.dradalia.treeagepro.analysis.reports.basic.DistributionParams;
import com.dradalia.treeagepro.analysis.reports.costeffect.NMBvsWTPData;
import com.dradalia.treeagepro.core.util.DatabaseManager;
import com.dradalia.treeagepro.graph.XYChartSeries;
import com.dradalia.treeagepro.preferences.TreePreferencesCache;
import com.dradalia.treeagepro.report.AnalysisReportInput;
import com.dradalia.treeagepro.report.ReportContextInput;
import com.dradalia.treeagepro.report.ReportParameters;
import com.dradalia.treeagepro.report.util.ReportConfig;
import com.dradalia.treeagepro.ui.reports.IReportContextEditorInput;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;
import com.dradalia.treeagepro.util.math.DoublePoint;

import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.h2.tools.RunScript;

/**
 * A report input file: "key=value" lines, then a line "[sql]" and an SQL script that creates and
 * fills the report's database (a fresh H2 database whose path becomes the data-provider parameter
 * databasePath). README lists the keys and the value forms.
 */
public final class ReportInput {
	private ReportInput() {
	}

	public static ReportHelper load(Path file) throws IOException, SQLException {
		return parse(Files.readString(file));
	}

	public static ReportHelper parse(String text) throws IOException, SQLException {
		int sqlStart = text.indexOf("\n[sql]"); //$NON-NLS-1$
		String head = sqlStart < 0 ? text : text.substring(0, sqlStart);
		String sql = sqlStart < 0 ? "" : text.substring(sqlStart + 6); //$NON-NLS-1$
		Map<String, String> keys = new LinkedHashMap<>();
		for (String line : head.split("\n")) { //$NON-NLS-1$
			line = line.strip();
			int eq = line.indexOf('=');
			if (!line.isEmpty() && !line.startsWith("#") && eq > 0) { //$NON-NLS-1$
				keys.put(line.substring(0, eq).strip(), line.substring(eq + 1).strip());
			}
		}
		String databasePath = Files.createTempDirectory("report").resolve("report").toString(); //$NON-NLS-1$ //$NON-NLS-2$
		DatabaseManager database = new DatabaseManager(databasePath);
		RunScript.execute(database.getConnection(), new StringReader(sql));

		String id = keys.get("id"); //$NON-NLS-1$
		ReportParameters reportParameters = new ReportParameters();
		Map<String, Object> parameters = new HashMap<>();
		Map<String, String> preferences = new HashMap<>();
		reportParameters.getDataProviderParameters().put("databasePath", databasePath); //$NON-NLS-1$
		for (Map.Entry<String, String> e : keys.entrySet()) {
			String key = e.getKey();
			String name = key.substring(key.indexOf('.') + 1);
			if (key.startsWith("param.")) { //$NON-NLS-1$
				parameters.put(name, value(e.getValue(), database));
			} else if (key.startsWith("report.")) { //$NON-NLS-1$
				reportParameters.getParameters().put(name, value(e.getValue(), database));
			} else if (key.startsWith("dp.")) { //$NON-NLS-1$
				reportParameters.getDataProviderParameters().put(name, value(e.getValue(), database));
			} else if (key.startsWith("design.")) { //$NON-NLS-1$
				reportParameters.getReportDesignParameters().put(name, value(e.getValue(), database));
			} else if (key.startsWith("pref.")) { //$NON-NLS-1$
				preferences.put(name, e.getValue());
			}
		}
		IReportContextEditorInput context;
		if (keys.containsKey("analysis.name") || keys.containsKey("analysis.selection")) { //$NON-NLS-1$ //$NON-NLS-2$
			List<AnalysisNode> selection = null;
			if (keys.containsKey("analysis.selection")) { //$NON-NLS-1$
				selection = new ArrayList<>();
				for (String label : keys.get("analysis.selection").split(",")) { //$NON-NLS-1$ //$NON-NLS-2$
					if (!label.isBlank()) {
						selection.add(new AnalysisNode(label));
					}
				}
			}
			String name = keys.get("analysis.name"); //$NON-NLS-1$
			AnalysisParams params = keys.containsKey("analysis.distType") //$NON-NLS-1$
					? new DistributionParams(name, selection, keys.get("analysis.distType"), keys.get("analysis.distParams")) //$NON-NLS-1$ //$NON-NLS-2$
					: new AnalysisParams(name, selection);
			context = new AnalysisReportInput(id, reportParameters, params);
		} else {
			context = new ReportContextInput(id, reportParameters);
		}
		String label = keys.getOrDefault("label", id); //$NON-NLS-1$
		return new ReportHelper(new ReportConfig(id, keys.getOrDefault("design", id)), label, //$NON-NLS-1$
				keys.getOrDefault("fullLabel", label), Boolean.parseBoolean(keys.get("ce")), parameters, context, //$NON-NLS-1$ //$NON-NLS-2$
				new TreePreferencesCache(preferences));
	}

	/**
	 * A value: true or false is a Boolean, "i:" an Integer, "d:" a Double, "s:" a String as
	 * written, "xy:" a query whose rows (series name, x, y) become a list of XYChartSeries, "list:"
	 * a comma-separated list of strings, "nmb:" a query whose rows (strategy, wtp, nmb) become a list of
	 * NMBvsWTPData; anything else a String.
	 */
	static Object value(String v, DatabaseManager database) throws SQLException {
		if (v.equals("true") || v.equals("false")) { //$NON-NLS-1$ //$NON-NLS-2$
			return Boolean.valueOf(v);
		} else if (v.startsWith("i:")) { //$NON-NLS-1$
			return Integer.valueOf(v.substring(2));
		} else if (v.startsWith("d:")) { //$NON-NLS-1$
			return Double.valueOf(v.substring(2));
		} else if (v.startsWith("s:")) { //$NON-NLS-1$
			return v.substring(2);
		} else if (v.startsWith("list:")) { //$NON-NLS-1$
			return new ArrayList<>(Arrays.asList(v.substring(5).split(","))); //$NON-NLS-1$
		} else if (v.startsWith("xy:")) { //$NON-NLS-1$
			List<Object[]> rows = new ArrayList<>();
			try (ResultSet rs = database.execute(v.substring(3))) {
				while (rs.next()) {
					rows.add(new Object[] { rs.getString(1), new DoublePoint(rs.getDouble(2), rs.getDouble(3)) });
				}
			}
			return rows.stream().collect(XYChartSeries.collector(r -> (String) r[0], r -> (DoublePoint) r[1]));
		} else if (v.startsWith("nmb:")) { //$NON-NLS-1$
			List<NMBvsWTPData> rows = new ArrayList<>();
			try (ResultSet rs = database.execute(v.substring(4))) {
				while (rs.next()) {
					rows.add(new NMBvsWTPData(rs.getString(1), rs.getDouble(2), rs.getDouble(3)));
				}
			}
			return rows;
		}
		return v;
	}
}
