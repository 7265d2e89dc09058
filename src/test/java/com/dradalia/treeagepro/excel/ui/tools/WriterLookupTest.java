/*
 * Checks that, with the plug-in bundle active, ReportExcelJob.findWriter maps a report input with
 * id markov-cohort and the .xls extension to a MarkovCohortReportExcelWriter.
 */
package com.dradalia.treeagepro.excel.ui.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.dradalia.treeagepro.excel.ui.Activator;
import com.dradalia.treeagepro.excel.ui.tools.writers.MarkovCohortReportExcelWriter;
import com.dradalia.treeagepro.host.ReportInput;

import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;

class WriterLookupTest {
	@Test
	void findsTheWriterRegisteredForTheReportId() throws Exception {
		// Activation is asserted first, so a lookup failure is not confused with a bundle that
		// never started.
		assertEquals(Bundle.ACTIVE, Activator.getPlugin().getBundle().getState());
		assertInstanceOf(MarkovCohortReportExcelWriter.class,
				ReportExcelJob.findWriter(ReportInput.parse("id=markov-cohort\n[sql]\nCREATE TABLE T(A INT);\n"), ".xls"));
	}
}
