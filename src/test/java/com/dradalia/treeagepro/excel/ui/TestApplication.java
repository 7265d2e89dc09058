/*
 * Runs this bundle's JUnit Platform tests inside a live workbench and turns the outcome into the
 * application's exit code. start creates the display and runs the workbench with a
 * HostWorkbenchAdvisor whose callback starts a "tests" thread. That thread finds the *Test classes
 * under /com, runs them through the JUnit launcher and prints the failures and counts. When the
 * thread ends, with or without an error, it posts a workbench close to the UI thread, which lets
 * createAndRunWorkbench return so the display can be disposed.
 */
package com.dradalia.treeagepro.excel.ui;

import com.dradalia.treeagepro.host.HostWorkbenchAdvisor;

import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.junit.platform.engine.discovery.ClassSelector;
import org.junit.platform.engine.discovery.DiscoverySelectors;
import org.junit.platform.launcher.core.LauncherDiscoveryRequestBuilder;
import org.junit.platform.launcher.core.LauncherFactory;
import org.junit.platform.launcher.listeners.SummaryGeneratingListener;
import org.junit.platform.launcher.listeners.TestExecutionSummary;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/** Runs the *Test classes of this bundle (system property tests: simple names) in the workbench. */
public class TestApplication implements IApplication {
	@Override
	public Object start(IApplicationContext context) throws Exception {
		Display display = PlatformUI.createDisplay();
		// Starts at 1, so a test thread that throws before runTests returns still gives a failing
		// exit code; it is an array so the lambda can write it.
		long[] failed = { 1 };
		PlatformUI.createAndRunWorkbench(display, new HostWorkbenchAdvisor(() -> new Thread(() -> {
			try {
				failed[0] = runTests();
			} catch (Throwable e) {
				e.printStackTrace();
			} finally {
				// Workbench calls must run on the UI thread, so the close is posted there; it sits
				// in finally so the workbench closes even after an error.
				display.asyncExec(() -> PlatformUI.getWorkbench().close());
			}
		}, "tests").start()));
		display.dispose();
		// Any nonzero value, including the 1 that runTests returns when nothing passed, exits with
		// 1.
		return failed[0] == 0 ? EXIT_OK : Integer.valueOf(1);
	}

	private static long runTests() throws Exception {
		Bundle bundle = FrameworkUtil.getBundle(TestApplication.class);
		// With the property unset, "".split(",") gives [""], so only.contains("") then selects
		// every class.
		List<String> only = List.of(System.getProperty("tests", "").split(","));
		List<ClassSelector> selectors = new ArrayList<>();
		for (Enumeration<URL> e = bundle.findEntries("/com", "*Test.class", true); e != null && e.hasMoreElements();) {
			// A bundle path such as /com/x/FooTest.class becomes the class name com.x.FooTest.
			String name = e.nextElement().getPath().replaceAll("^/|\\.class$", "").replace('/', '.');
			// Names containing $ are nested or anonymous classes and are skipped; otherwise the
			// simple name after the last dot must be listed in the property.
			if (!name.contains("$") && (only.contains("") || only.contains(name.substring(name.lastIndexOf('.') + 1)))) {
				selectors.add(DiscoverySelectors.selectClass(bundle.loadClass(name)));
			}
		}
		// The JUnit launcher looks up its engines through the thread's context class loader, so
		// this thread's loader is set to the bundle's loader before the launcher is created.
		Thread.currentThread().setContextClassLoader(TestApplication.class.getClassLoader());
		SummaryGeneratingListener listener = new SummaryGeneratingListener();
		LauncherFactory.create().execute(LauncherDiscoveryRequestBuilder.request().selectors(selectors).build(), listener);
		TestExecutionSummary summary = listener.getSummary();
		PrintWriter out = new PrintWriter(System.out);
		summary.printFailuresTo(out, 40);
		out.flush();
		long passed = summary.getTestsSucceededCount(), failed = summary.getTotalFailureCount();
		System.out.println(passed + " passed, " + failed + " failed");
		// A run in which nothing passed, for instance because no class matched, counts as a
		// failure and returns 1 instead of its 0 failures.
		return passed == 0 ? 1 : failed;
	}

	@Override
	public void stop() {
	}
}
