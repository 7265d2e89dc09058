/*
 * Exports the open document's distributions to a new sheet named Distributions and ignores the
 * selected node; the button is enabled only when the license check passes and the document has
 * distributions.
 */
package com.dradalia.treeagepro.excel.ui.tools;

import com.dradalia.model.tree.TreeNode;
import com.dradalia.treeagepro.ui.util.ExcelWriter;

import java.io.IOException;

/**
 * Write distributions to EXCEL
 */
public class DistributionsToExcelToolItem extends EditInExcelToolItemProvider {

	@Override
	protected ExcelWriter writeToExcel(TreeNode selectedNode) throws IOException {
		ExcelWriter excelWriter = new ExcelWriter("Distributions");
		excelWriter.writeDistributions(getTreeDocument());
		return excelWriter;
	}
	
	@Override
	public boolean isEnabled() {
		if( super.isEnabled() && !getTreeDocument().getDistributions().isEmpty())
			return true;
		else
			return false;
	}
}
