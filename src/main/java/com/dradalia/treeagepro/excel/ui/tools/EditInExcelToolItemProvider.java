/*
 * Base class for toolbar buttons that export tree data to Excel. createToolItem builds the push
 * button and records the owning editor. A click asks the subclass's writeToExcel for a filled
 * ExcelWriter, stores it, then opens it in Excel. Subclasses override isContextNeeded to receive
 * the active editor's selected node; otherwise null is passed. Any exception from writing, storing
 * or opening goes to ErrorHandler.wrap and does not leave the SWT listener.
 */
package com.dradalia.treeagepro.excel.ui.tools;

import com.dradalia.model.tree.TreeDocument;
import com.dradalia.model.tree.TreeNode;
import com.dradalia.treeagepro.excel.ui.Activator;
import com.dradalia.treeagepro.excel.ui.l10n.Messages;
import com.dradalia.treeagepro.license.LicenseManager;
import com.dradalia.treeagepro.ui.editors.diagram.sheets.IToolBarItemProvider;
import com.dradalia.treeagepro.ui.editors.diagram.sheets.tree.AbstractTreeElementsEditor;
import com.dradalia.treeagepro.ui.editors.util.EditorsUtil;
import com.dradalia.treeagepro.ui.util.ExcelWriter;
import com.dradalia.treeagepro.util.ErrorHandler;

import java.io.IOException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Toolbar support for writing to Excel.
 */
public abstract class EditInExcelToolItemProvider implements IToolBarItemProvider {

	private ToolItem item;
	/**
	 * Set by createToolItem, and getTreeDocument reads it, so getTreeDocument must not be called
	 * before the tool item is created.
	 */
	protected AbstractTreeElementsEditor editor;

	public EditInExcelToolItemProvider() {
		super();
	}

	@Override
	public boolean isEnabled() {
		// license feature check for Excel support
		return (Boolean)LicenseManager.get(492833477, new Object[0]);
	}

	@Override
	public void createToolItem(ToolBar parent, Composite compositeParent, TreeDocument treeDocument) {

		// The composite passed in must be the tree elements editor itself, or this cast throws
		// ClassCastException.
		editor = (AbstractTreeElementsEditor)compositeParent;

		item = new ToolItem(parent, SWT.PUSH);
		item.setToolTipText(Messages.EditInExcelToolItem_tooltip);
		item.setImage(Activator.getPlugin().getImage("icons/etool16/to_excel.png")); //$NON-NLS-1$
		item.setDisabledImage(Activator.getPlugin().getImage("icons/dtool16/to_excel.png")); //$NON-NLS-1$

		item.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {

				TreeNode selectedNode = null;

				// With the default false, selectedNode stays null, so writeToExcel implementations
				// must accept a null node.
				if( isContextNeeded() ) {
					selectedNode = EditorsUtil.getActiveEditorSelectedNode();
				}

				try {
					ExcelWriter excelWriter = writeToExcel(selectedNode);

					excelWriter.store();

					excelWriter.openInExcel();
					
				} catch (Exception ex) {
					ErrorHandler.wrap(ex);
				}
			}
		});
	}

	@Override
	public ToolItem getToolItem() {
		return item;
	}

	/**
	 * Write the EXCEL model to relevant data cells.
	 * @param selectedNode
	 * @return ExcelWriter
	 * @throws IOException
	 */
	protected abstract ExcelWriter writeToExcel(TreeNode selectedNode) throws IOException;

	/**
	 * override to indicate required context
	 * @return boolean
	 */
	protected boolean isContextNeeded() {
		return false;
	}

	public TreeDocument getTreeDocument() {
		return editor.getTreeDocument();
	}
}
