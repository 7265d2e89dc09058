/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.ui.util;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/** A selection listener that only cares that a selection happened. */
@FunctionalInterface
public interface SimpleSelectionListener extends SelectionListener {
	void selected();

	@Override
	default void widgetSelected(SelectionEvent e) {
		selected();
	}

	@Override
	default void widgetDefaultSelected(SelectionEvent e) {
	}
}
