/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.markov;

import com.dradalia.treeagepro.preferences.TreePreferencesCache;
import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.util.ReportHelper;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A cohort summary: the columns and rows of the result set it is handed, as they are. What it
 * knows of them is read from those rows by column name: STATE names the states, STAGE the stages;
 * STATEREWARD, STAGEREWARD, CUMREWARD, STAGECOST, CUMCOST, STAGEEFF and CUMEFF hold the values of
 * each kind; STAGEPAYOFF&lt;n&gt; and CUMPAYOFF&lt;n&gt; those of extra payoff n; TRACKER_&lt;name&gt;
 * those of a tracker. The active payoffs are REWARD, COST and EFF, as far as their STAGE column is
 * there. A minimum or maximum of a column that is missing or empty is NaN.
 */
public abstract class MarkovCohortBaseSummaryReportWriter extends ReportWriter {
	private static final Pattern EXTRA_PAYOFF = Pattern.compile("STAGEPAYOFF(\\d+)");
	private static final String TRACKER = "TRACKER_";
	private final Set<Object> states = new LinkedHashSet<>();
	private final Set<Object> stages = new LinkedHashSet<>();
	private final List<String> activePayoffs = new ArrayList<>();
	private final List<Integer> extraPayoffs = new ArrayList<>();
	private final List<String> trackers = new ArrayList<>();

	/** The numbers of the extra payoffs, in column order. */
	public static final class IntSeq {
		private final List<Integer> values;

		IntSeq(List<Integer> values) {
			this.values = values;
		}

		public int indexOf(Object value) {
			return values.indexOf(value);
		}

		public int length() {
			return values.size();
		}
	}

	protected MarkovCohortBaseSummaryReportWriter(ReportHelper reportHelper, TreePreferencesCache preferences, ResultSet rs) {
		readResultSet(rs);
		for (String name : colNames) {
			String upper = name.toUpperCase();
			Matcher extra = EXTRA_PAYOFF.matcher(upper);
			if (extra.matches()) {
				extraPayoffs.add(Integer.valueOf(extra.group(1)));
			} else if (upper.startsWith(TRACKER)) {
				trackers.add(upper.substring(TRACKER.length()));
			} else if (upper.equals("STAGEREWARD") || upper.equals("STAGECOST") || upper.equals("STAGEEFF")) {
				activePayoffs.add(upper.substring(5));
			}
		}
		int state = column("STATE");
		int stage = column("STAGE");
		for (List<Object> row : rows) {
			if (state >= 0 && row.get(state) != null) {
				states.add(row.get(state));
			}
			if (stage >= 0 && row.get(stage) != null) {
				stages.add(row.get(stage));
			}
		}
	}

	private int column(String name) {
		for (int i = 0; i < colNames.length; i++) {
			if (colNames[i].equalsIgnoreCase(name)) {
				return i;
			}
		}
		return -1;
	}

	private double range(String name, boolean max) {
		int column = column(name);
		return column < 0 ? Double.NaN
				: rows.stream().map(row -> row.get(column)).filter(Number.class::isInstance)
						.mapToDouble(v -> ((Number) v).doubleValue())
						.reduce(max ? Math::max : Math::min).orElse(Double.NaN);
	}

	public Collection<Object> states() {
		return states;
	}

	public int getStages() {
		return stages.size();
	}

	public Collection<String> activePayoffs() {
		return activePayoffs;
	}

	public IntSeq extraPayoffs() {
		return new IntSeq(extraPayoffs);
	}

	public List<String> trackers() {
		return trackers;
	}

	public double getMinStateRwd() {
		return range("STATEREWARD", false);
	}

	public double getMaxStateRwd() {
		return range("STATEREWARD", true);
	}

	public double getMinStageRwd() {
		return range("STAGEREWARD", false);
	}

	public double getMaxStageRwd() {
		return range("STAGEREWARD", true);
	}

	public double getMinTotalRwd() {
		return range("CUMREWARD", false);
	}

	public double getMaxTotalRwd() {
		return range("CUMREWARD", true);
	}

	public double getMinStageCost() {
		return range("STAGECOST", false);
	}

	public double getMaxStageCost() {
		return range("STAGECOST", true);
	}

	public double getMinTotalCost() {
		return range("CUMCOST", false);
	}

	public double getMaxTotalCost() {
		return range("CUMCOST", true);
	}

	public double getMinStageEff() {
		return range("STAGEEFF", false);
	}

	public double getMaxStageEff() {
		return range("STAGEEFF", true);
	}

	public double getMinTotalEff() {
		return range("CUMEFF", false);
	}

	public double getMaxTotalEff() {
		return range("CUMEFF", true);
	}

	/** @param index the position of the payoff in {@link #extraPayoffs()} */
	public double getMinStageExtraReward(int index) {
		return range("STAGEPAYOFF" + extraPayoffs.get(index), false);
	}

	public double getMaxStageExtraReward(int index) {
		return range("STAGEPAYOFF" + extraPayoffs.get(index), true);
	}

	public double getMinTotalExtraReward(int index) {
		return range("CUMPAYOFF" + extraPayoffs.get(index), false);
	}

	public double getMaxTotalExtraReward(int index) {
		return range("CUMPAYOFF" + extraPayoffs.get(index), true);
	}

	/** @param index the position of the tracker in {@link #trackers()} */
	public double getMinTracker(int index) {
		return range(TRACKER + trackers.get(index), false);
	}

	public double getMaxTracker(int index) {
		return range(TRACKER + trackers.get(index), true);
	}
}
