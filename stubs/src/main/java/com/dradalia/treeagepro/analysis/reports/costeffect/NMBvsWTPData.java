/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.analysis.reports.costeffect;

/** A strategy's net monetary benefit at a willingness to pay. */
public class NMBvsWTPData {
	private final String strategy;
	private final double wtp;
	private final double nmb;

	public NMBvsWTPData(String strategy, double wtp, double nmb) {
		this.strategy = strategy;
		this.wtp = wtp;
		this.nmb = nmb;
	}

	public String getStrategy() {
		return strategy;
	}

	public double getWtp() {
		return wtp;
	}

	public double getNmb() {
		return nmb;
	}
}
