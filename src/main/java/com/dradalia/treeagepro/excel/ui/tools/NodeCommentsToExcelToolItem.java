/*
 * Exports the selected node's comments to a sheet named Node Comments. Before writing, it sets
 * subtreeDepth to 1 in the caller's option map, replacing any value already there.
 */
package com.dradalia.treeagepro.excel.ui.tools;

import com.dradalia.model.tree.TreeNode;
import com.dradalia.treeagepro.ui.util.ExcelWriter;

import java.io.IOException;
import java.util.HashMap;

public class NodeCommentsToExcelToolItem extends ShowInExcelToolItemProvider {

	@Override
	protected ExcelWriter writeToExcel(TreeNode selectedNode, HashMap<String, Object> optionMap) throws IOException {
		ExcelWriter excelWriter = new ExcelWriter("Node Comments");
		optionMap.put("subtreeDepth", 1);
		excelWriter.writeNodeComments(getTreeDocument(), selectedNode, optionMap);
		return excelWriter;
	}
}
