package com.dradalia.treeagepro.host;

import com.dradalia.treeagepro.ui.util.ExcelWriter;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Stand-in for the host application: the activator of the host stand-in bundle.
 */
public class HostPlugin extends AbstractUIPlugin {
	public static final String ID = "com.dradalia.treeagepro.host"; //$NON-NLS-1$
	private static HostPlugin plugin;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
		// Defaults of the workbench preferences the plug-in reads.
		IPreferenceStore store = PlatformUI.getPreferenceStore();
		store.setDefault("excelVersion", ""); //$NON-NLS-1$ //$NON-NLS-2$
		store.setDefault("supportExcel2007Format", true); //$NON-NLS-1$
		store.setDefault("useExcel2007formatForLargeReports", false); //$NON-NLS-1$
		store.setDefault(ExcelWriter.PREF_XLSX, false);
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static HostPlugin getDefault() {
		return plugin;
	}
}
