/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.ui.report.excel.partsa;

import com.dradalia.treeagepro.host.PlainChartConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.util.CellReference;

/**
 * Chart configuration of the survival curve tables (time in column A, one column per state from
 * B on; under the chart settings row, the sheet header and an empty row, the column header in row 4
 * and one row per point below it). Chart type, title, axis labels and bounds
 * come from the contribution as for PlainChartConfig; the series range follows the number of states
 * and points the writer sets: one "name cell,y values,x values" entry per state, joined by "|".
 */
public class PartSASurvivalCurvesExcelChartConfig extends PlainChartConfig {
	private static final int HEADER_ROW = 4;
	private int states;
	private int points;

	public void setStates(int states) {
		this.states = states;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	@Override
	public String getSeriesRange() {
		int lastRow = HEADER_ROW + points;
		List<String> ranges = new ArrayList<>();
		for (int state = 1; state <= states; state++) {
			String col = CellReference.convertNumToColString(state);
			ranges.add(col + HEADER_ROW + ":" + col + HEADER_ROW + "," + col + (HEADER_ROW + 1) + ":" + col + lastRow //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					+ ",A" + (HEADER_ROW + 1) + ":A" + lastRow); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return String.join("|", ranges); //$NON-NLS-1$
	}
}
