/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.ui.editors.util;

import com.dradalia.model.tree.TreeNode;
import com.dradalia.treeagepro.host.TreeEditor;

public class EditorsUtil {
	/** The node selected in the active tree editor, or null. */
	public static TreeNode getActiveEditorSelectedNode() {
		TreeEditor editor = TreeEditor.getActive();
		return editor == null ? null : editor.getSelectedNode();
	}
}
