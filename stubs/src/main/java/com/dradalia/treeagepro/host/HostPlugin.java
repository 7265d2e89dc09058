package com.dradalia.treeagepro.host;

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
