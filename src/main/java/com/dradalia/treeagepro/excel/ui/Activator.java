package com.dradalia.treeagepro.excel.ui;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle.
 */
public class Activator extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.dradalia.treeagepro.excel.ui"; //$NON-NLS-1$

	private static Activator plugin;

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

	/**
	 * Returns the shared instance
	 * @return the shared instance
	 */
	public static Activator getPlugin() {
		return plugin;
	}

	/**
	 * Returns the image at the given bundle-relative path, kept in the plug-in's image registry.
	 * @param path
	 * @return the image, or null when the path holds none
	 */
	public Image getImage(String path) {
		ImageRegistry registry = getImageRegistry();
		Image image = registry.get(path);
		if (image == null) {
			ImageDescriptor descriptor = imageDescriptorFromPlugin(PLUGIN_ID, path);
			if (descriptor != null) {
				registry.put(path, descriptor);
				image = registry.get(path);
			}
		}
		return image;
	}
}
