/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.ui.editors.diagram.sheets;

import com.dradalia.model.tree.TreeDocument;

import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Contributes an item to a tree editor's toolbar (extension point
 * com.dradalia.treeagepro.host.treeToolBarItems).
 */
public interface IToolBarItemProvider {
	void createToolItem(ToolBar toolBar, Composite editor, TreeDocument document);

	ToolItem getToolItem();

	boolean isEnabled();

	/** The editor's listeners to run before (post false) or after (post true) the item's own. */
	default void provideSelectionListener(SelectionListener listener, boolean post) {
	}
}
