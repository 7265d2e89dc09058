/*
 * Exports PartSA data for the active editor's selected node to a sheet named PartSA. It replaces
 * the inherited button setup with its own push button. That button always fetches the selected
 * node, whatever isContextNeeded returns. It then writes, stores and opens the workbook, and
 * passes any exception to ErrorHandler.wrap.
 */
package com.dradalia.treeagepro.excel.ui.tools;

import com.dradalia.model.tree.TreeDocument;
import com.dradalia.model.tree.TreeNode;
import com.dradalia.treeagepro.excel.ui.Activator;
import com.dradalia.treeagepro.excel.ui.l10n.Messages;
import com.dradalia.treeagepro.ui.editors.util.EditorsUtil;
import com.dradalia.treeagepro.ui.util.ExcelWriter;
import com.dradalia.treeagepro.util.ErrorHandler;

import java.io.IOException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Write PartSA to EXCEL
 */
public class PartSAToExcelToolItem extends EditInExcelToolItemProvider {

	@Override
	protected ExcelWriter writeToExcel(TreeNode selectedNode) throws IOException {
		ExcelWriter excelWriter = new ExcelWriter("PartSA");
		excelWriter.writePartSA(selectedNode);
		return excelWriter;
	}
	/**
	 * Hides the superclass field of the same name, so getToolItem is overridden to return this
	 * button and not the inherited one.
	 */
	private ToolItem item;

	/**
	 * The compositeParent and treeDocument arguments are not used here.
	 */
	@Override
	public void createToolItem(ToolBar parent, Composite compositeParent, TreeDocument treeDocument) {

		item = new ToolItem(parent, SWT.PUSH);
		item.setToolTipText(Messages.EditInExcelToolItem_tooltip);
		item.setImage(Activator.getPlugin().getImage("icons/etool16/to_excel.png")); //$NON-NLS-1$
		item.setDisabledImage(Activator.getPlugin().getImage("icons/dtool16/to_excel.png")); //$NON-NLS-1$

		item.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> {
			TreeNode selectedNode = EditorsUtil.getActiveEditorSelectedNode();
			try {
				ExcelWriter excelWriter = writeToExcel(selectedNode);

				excelWriter.store();
				excelWriter.openInExcel();
			} catch (Exception ex) {
				ErrorHandler.wrap(ex);
			}
		}));
	}

	@Override
	public ToolItem getToolItem() {
		return item;
	}
}
