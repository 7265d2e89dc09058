/*
 * Builds a workbook titled after the single table selected in the editor and writes that table
 * into it. The button is enabled only when the superclass check passes and exactly one item is
 * selected.
 */
package com.dradalia.treeagepro.excel.ui.tools;

import com.dradalia.model.tree.Table;
import com.dradalia.model.tree.TreeNode;
import com.dradalia.treeagepro.ui.util.ExcelWriter;

import java.io.IOException;

/**
 * Tool item for editing selected table in Excel
 */
public class TablesToExcelToolItem extends EditInExcelToolItemProvider {

	@Override
	protected ExcelWriter writeToExcel(TreeNode selectedNode) throws IOException {
		Table table = getSelection();
		
		ExcelWriter writer = new ExcelWriter("Table " + table.getNameID());  
		writer.writeTable(table);
		return writer;
	}

	@Override
	public boolean isEnabled() {
		return super.isEnabled() && getSelection() != null;
	}
	
	/**
	 * Returns null unless exactly one item is selected; that item is cast to Table, so any other
	 * type throws ClassCastException.
	 */
	private Table getSelection() {
		Object[] selections = editor.getSelection();
		if (selections.length != 1) {
			return null;
		}
		
		return (Table)selections[0];
	}
}
