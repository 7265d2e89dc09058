/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.console;

/** The host's consoles; the report console prints to standard output. */
public class ConsoleManager {
	private static final ConsoleManager INSTANCE = new ConsoleManager();
	private final ReportConsole reportConsole = new ReportConsole();

	public static ConsoleManager getInstance() {
		return INSTANCE;
	}

	public ReportConsole getReportConsole() {
		return reportConsole;
	}

	public static class ReportConsole {
		public void write(String message, boolean activate) {
			System.out.print(message);
		}
	}
}
