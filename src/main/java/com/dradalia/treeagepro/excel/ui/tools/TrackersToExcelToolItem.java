/*
 * Exports the tree document's trackers, together with the selected node, to a workbook named
 * Trackers, and is disabled when the document has no trackers.
 */
package com.dradalia.treeagepro.excel.ui.tools;

import com.dradalia.model.tree.TreeNode;
import com.dradalia.treeagepro.ui.util.ExcelWriter;

import java.io.IOException;

public class TrackersToExcelToolItem extends EditInExcelToolItemProvider {

	@Override
	protected ExcelWriter writeToExcel(TreeNode selectedNode) throws IOException {
		ExcelWriter writer = new ExcelWriter("Trackers");  
		writer.writeTrackers(getTreeDocument(), selectedNode);
		return writer;
	}

	@Override
	public boolean isEnabled() {
		return super.isEnabled() && !getTreeDocument().getTrackers().isEmpty();
	}

}
