/*
 * Supplies an SWT push button that, when clicked, takes the active editor's selected node, has the
 * subclass build an ExcelWriter from it through writeToExcel, then calls store and openInExcel on
 * it. Listeners registered through provideSelectionListener are held in two lists and attached in
 * createToolItem around the export listener, pre ones before it and post ones after. They must be
 * provided before createToolItem runs to be attached. The tree document passed to createToolItem
 * is kept for subclasses through getTreeDocument.
 */
package com.dradalia.treeagepro.excel.ui.tools;

import com.dradalia.model.tree.TreeDocument;
import com.dradalia.model.tree.TreeNode;
import com.dradalia.treeagepro.excel.ui.Activator;
import com.dradalia.treeagepro.excel.ui.l10n.Messages;
import com.dradalia.treeagepro.license.LicenseManager;
import com.dradalia.treeagepro.ui.editors.diagram.sheets.IToolBarItemProvider;
import com.dradalia.treeagepro.ui.editors.util.EditorsUtil;
import com.dradalia.treeagepro.ui.util.ExcelWriter;
import com.dradalia.treeagepro.ui.util.SimpleSelectionListener;
import com.dradalia.treeagepro.util.ErrorHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public abstract class ShowInExcelToolItemProvider implements IToolBarItemProvider {

	private ToolItem item;
	private TreeDocument treeDocument;
	private final ArrayList<SelectionListener> postListeners = new ArrayList<SelectionListener>();
	private final ArrayList<SelectionListener> preListeners = new ArrayList<SelectionListener>();

	public TreeDocument getTreeDocument() {
		return treeDocument;
	}

	@Override
	public boolean isEnabled() {
		// The enabled state comes from the license manager, whose result is cast to Boolean.
		return (Boolean) LicenseManager.get(492833477, new Object[0]);
	}

	@Override
	public void provideSelectionListener(SelectionListener listener, boolean post) {
		if (post)
			postListeners.add(listener);
		else
			preListeners.add(listener);
	}

	@Override
	public void createToolItem(ToolBar toolbar, Composite composite, TreeDocument treeDocument) {
		this.treeDocument = treeDocument;
		item = new ToolItem(toolbar, SWT.PUSH);
		item.setToolTipText(Messages.EditInExcelToolItem_tooltip);
		item.setImage(Activator.getPlugin().getImage("icons/etool16/to_excel.png"));
		item.setDisabledImage(Activator.getPlugin().getImage("icons/dtool16/to_excel.png"));
		for (SelectionListener listener : preListeners)
			item.addSelectionListener(listener);

		// Each click reads the selection at that moment and builds a fresh, empty properties map;
		// any failure in writing, storing or opening goes to ErrorHandler.wrap instead of
		// propagating.
		item.addSelectionListener((SimpleSelectionListener) () -> {
				TreeNode selection = EditorsUtil.getActiveEditorSelectedNode();
				HashMap<String, Object> properties = new HashMap<String, Object>();

				try {
					ExcelWriter writer = writeToExcel(selection, properties);
					writer.store();
					writer.openInExcel();
				} catch (Exception ex) {
					ErrorHandler.wrap(ex);
				}
		});
		// Added after the export listener, so these run once the export has finished or failed.
		for (SelectionListener listener : postListeners)
			item.addSelectionListener(listener);
	}

	protected abstract ExcelWriter writeToExcel(TreeNode selectedNode, HashMap<String, Object> properties) throws IOException;

	@Override
	public ToolItem getToolItem() {
		return item;
	}
}
