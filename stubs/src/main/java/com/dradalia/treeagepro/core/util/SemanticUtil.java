/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.core.util;

import com.dradalia.model.tree.TreeNode;

public class SemanticUtil {
	public static boolean isRoot(TreeNode node) {
		return node.getParent() == null;
	}
}
