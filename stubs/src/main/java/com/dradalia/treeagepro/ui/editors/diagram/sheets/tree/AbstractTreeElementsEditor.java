/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.ui.editors.diagram.sheets.tree;

import com.dradalia.model.tree.TreeDocument;

import org.eclipse.swt.widgets.Composite;

/** An editor of a tree document's elements. */
public abstract class AbstractTreeElementsEditor extends Composite {
	protected AbstractTreeElementsEditor(Composite parent, int style) {
		super(parent, style);
	}

	public abstract TreeDocument getTreeDocument();

	/** The selected elements (tables). */
	public abstract Object[] getSelection();
}
