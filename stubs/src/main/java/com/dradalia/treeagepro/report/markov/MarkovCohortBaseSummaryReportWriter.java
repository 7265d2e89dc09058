/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.markov;

import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.report.util.ReportHelper;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.IntStream;
import java.util.stream.Stream;

/**
 * A cohort summary: the rows of the result set it is handed (one per stage and state), grouped into
 * one row per stage. Columns are read by name: STAGE, STATE, PROB, STATEREWARD, STAGE&lt;p&gt; and
 * CUM&lt;p&gt; of the payoffs REWARD, COST and EFF (active as far as their STAGE column is there),
 * STAGEPAYOFF&lt;n&gt; and CUMPAYOFF&lt;n&gt; of extra payoff n, TRACKER_&lt;name&gt; of a tracker.
 * The table: the stage, PROB of each state, (with state rewards) STATEREWARD of each state, then
 * stage and cumulative value of each active payoff (CE models COST, EFF, REWARD; else REWARD, COST,
 * EFF), of each extra payoff, then each tracker. A cell holds the sum of its stage's (and state's)
 * rows, or nothing where none has a value. A minimum or maximum of a column that is missing or
 * empty is NaN.
 */
public abstract class MarkovCohortBaseSummaryReportWriter extends ReportWriter {
	private static final Pattern EXTRA_PAYOFF = Pattern.compile("STAGEPAYOFF(\\d+)");
	private static final String TRACKER = "TRACKER_";
	private final Set<Object> states = new LinkedHashSet<>();
	private final List<String> activePayoffs = new ArrayList<>();
	private final List<Integer> extraPayoffs = new ArrayList<>();
	private final List<String> trackers = new ArrayList<>();
	/** The input column each table column after the stage sums, and the state it is of (or null). */
	private final List<String> sources = new ArrayList<>();
	private final List<Object> sourceStates = new ArrayList<>();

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

	/** @param stateRewards whether a STATEREWARD column per state follows the state columns */
	protected MarkovCohortBaseSummaryReportWriter(ReportHelper reportHelper, ResultSet rs, boolean stateRewards) {
		readResultSet(rs);
		List<String> in = Stream.of(colNames).map(String::toUpperCase).toList();
		List<List<Object>> input = new ArrayList<>(rows);
		rows.clear();
		int state = in.indexOf("STATE");
		int stage = in.indexOf("STAGE");
		for (List<Object> row : input) {
			if (state >= 0 && row.get(state) != null) {
				states.add(row.get(state));
			}
		}
		for (String payoff : reportHelper.isCE() ? List.of("COST", "EFF", "REWARD") : List.of("REWARD", "COST", "EFF")) {
			if (in.contains("STAGE" + payoff)) {
				activePayoffs.add(payoff);
			}
		}
		for (String name : in) {
			Matcher extra = EXTRA_PAYOFF.matcher(name);
			if (extra.matches()) {
				extraPayoffs.add(Integer.valueOf(extra.group(1)));
			} else if (name.startsWith(TRACKER)) {
				trackers.add(name.substring(TRACKER.length()));
			}
		}
		List<String> names = new ArrayList<>(List.of("STAGE"));
		states.forEach(s -> add(names, String.valueOf(s), "PROB", s));
		if (stateRewards) {
			states.forEach(s -> add(names, s + " Reward", "STATEREWARD", s));
		}
		activePayoffs.forEach(p -> Stream.of("STAGE" + p, "CUM" + p).forEach(c -> add(names, c, c, null)));
		extraPayoffs.forEach(n -> Stream.of("STAGEPAYOFF" + n, "CUMPAYOFF" + n).forEach(c -> add(names, c, c, null)));
		trackers.forEach(t -> add(names, TRACKER + t, TRACKER + t, null));
		colNames = names.toArray(new String[0]);
		List<Integer> sourceColumns = sources.stream().map(in::indexOf).toList();
		Map<Object, List<Object>> stages = new LinkedHashMap<>();
		for (List<Object> row : input) {
			Object key = stage < 0 ? null : row.get(stage);
			List<Object> out = stages.computeIfAbsent(key, k -> new ArrayList<>(Collections.nCopies(colNames.length, null)));
			out.set(0, key);
			for (int i = 0; i < sources.size(); i++) {
				int source = sourceColumns.get(i);
				Object s = sourceStates.get(i);
				if (source >= 0 && row.get(source) instanceof Number n && (s == null || s.equals(row.get(state)))) {
					out.set(i + 1, (out.get(i + 1) == null ? 0 : (Double) out.get(i + 1)) + n.doubleValue());
				}
			}
		}
		rows.addAll(stages.values());
	}

	private void add(List<String> names, String name, String source, Object state) {
		names.add(name);
		sources.add(source);
		sourceStates.add(state);
	}

	/** The minimum or maximum of the table columns that sum input column source. */
	private double range(String source, boolean max) {
		return IntStream.range(0, sources.size()).filter(i -> sources.get(i).equals(source)).boxed()
				.flatMap(i -> rows.stream().map(row -> row.get(i + 1))).filter(Number.class::isInstance)
				.mapToDouble(v -> ((Number) v).doubleValue()).reduce(max ? Math::max : Math::min).orElse(Double.NaN);
	}

	public Collection<Object> states() {
		return states;
	}

	public int getStages() {
		return rows.size();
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
