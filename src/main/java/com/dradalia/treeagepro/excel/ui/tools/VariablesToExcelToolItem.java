/*
 * Exports the tree document's variables, together with the selected node, to a workbook named
 * Variable, and is enabled only while the document has variables.
 */
package com.dradalia.treeagepro.excel.ui.tools;

import com.dradalia.model.tree.TreeNode;
import com.dradalia.treeagepro.core.util.SemanticUtil;
import com.dradalia.treeagepro.excel.ui.l10n.Messages;
import com.dradalia.treeagepro.ui.editors.util.EditorsUtil;
import com.dradalia.treeagepro.ui.util.ExcelWriter;

import java.io.IOException;
import java.text.MessageFormat;

import org.eclipse.jface.dialogs.MessageDialog;

public class VariablesToExcelToolItem extends EditInExcelToolItemProvider {

	@Override
	protected ExcelWriter writeToExcel(TreeNode selectedNode) throws IOException {
		ExcelWriter writer = new ExcelWriter("Variable");  
		writer.writeVariables(getTreeDocument(), selectedNode);
		return writer;
	}

	@Override
	public boolean isEnabled() {
		return super.isEnabled() && !getTreeDocument().getVariables().isEmpty();
	}

	@Override
	protected boolean isContextNeeded() {
		TreeNode selectedNode = EditorsUtil.getActiveEditorSelectedNode();
		if (selectedNode == null || SemanticUtil.isRoot(selectedNode))
			return false;

		return MessageDialog.openConfirm(getToolItem().getParent().getShell(), Messages.EditInExcelToolItem_confirmTitle,
				MessageFormat.format(Messages.EditInExcelToolItem_confirmText, selectedNode.getLabel()));
	}

}
