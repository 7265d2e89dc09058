/* Stand-in for the host application (see README): the tree editor with its toolbar items. */
package com.dradalia.treeagepro.host;

import com.dradalia.model.tree.Table;
import com.dradalia.model.tree.TreeDocument;
import com.dradalia.model.tree.TreeNode;
import com.dradalia.treeagepro.ui.editors.diagram.sheets.IToolBarItemProvider;
import com.dradalia.treeagepro.ui.editors.diagram.sheets.tree.AbstractTreeElementsEditor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * A tree document's editor: a toolbar with the items contributed to the extension point
 * com.dradalia.treeagepro.host.treeToolBarItems (each enabled as its provider says), the node tree
 * (one node selected) and the list of tables (the selection).
 */
public class TreeEditor extends AbstractTreeElementsEditor {
	public static final String TOOLBAR_ITEMS = HostPlugin.ID + ".treeToolBarItems"; //$NON-NLS-1$
	private static TreeEditor active;

	private final TreeDocument document;
	private final Map<String, IToolBarItemProvider> providers = new LinkedHashMap<>();
	private final Map<String, ToolItem> items = new LinkedHashMap<>();
	private final Tree tree;
	private final org.eclipse.swt.widgets.List tableList;
	private TreeNode selectedNode;
	private List<Table> selectedTables = List.of();

	public TreeEditor(Composite parent, TreeInput input) throws CoreException {
		super(parent, SWT.NONE);
		document = input.document();
		setLayout(new GridLayout());
		ToolBar toolBar = new ToolBar(this, SWT.FLAT);
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(TOOLBAR_ITEMS)) {
			IToolBarItemProvider provider = (IToolBarItemProvider) element.createExecutableExtension("class"); //$NON-NLS-1$
			// the editor shows a busy cursor while an item works
			provider.provideSelectionListener(SelectionListener.widgetSelectedAdapter(e -> getShell().setCursor(getDisplay().getSystemCursor(SWT.CURSOR_WAIT))), false);
			provider.provideSelectionListener(SelectionListener.widgetSelectedAdapter(e -> getShell().setCursor(null)), true);
			provider.createToolItem(toolBar, this, document);
			providers.put(element.getAttribute("id"), provider); //$NON-NLS-1$
			items.put(element.getAttribute("id"), toolBar.getItem(toolBar.getItemCount() - 1)); //$NON-NLS-1$
		}
		tree = new Tree(this, SWT.SINGLE | SWT.BORDER);
		tree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		addNode(null, document.getRoot());
		tree.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> select((TreeNode) e.item.getData(), selectedTables)));
		tableList = new org.eclipse.swt.widgets.List(this, SWT.MULTI | SWT.BORDER);
		tableList.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		document.getTables().forEach(t -> tableList.add(t.getNameID()));
		tableList.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> {
			List<Table> tables = new ArrayList<>();
			for (int i : tableList.getSelectionIndices()) {
				tables.add(document.getTables().get(i));
			}
			select(selectedNode, tables);
		}));
		active = this;
		addDisposeListener(e -> active = active == this ? null : active);
		select(input.selectedNode(), input.selectedTables());
	}

	private void addNode(TreeItem parent, TreeNode node) {
		TreeItem item = parent == null ? new TreeItem(tree, SWT.NONE) : new TreeItem(parent, SWT.NONE);
		item.setText(node.getLabel());
		item.setData(node);
		node.getChildren().forEach(child -> addNode(item, child));
		item.setExpanded(true);
	}

	/** The editor created last and not yet disposed. */
	public static TreeEditor getActive() {
		return active;
	}

	/** Selects a node and tables, then enables each toolbar item as its provider says. */
	public void select(TreeNode node, List<Table> tables) {
		selectedNode = node;
		selectedTables = tables;
		tree.deselectAll();
		for (TreeItem item : allItems(tree.getItems(), new ArrayList<>())) {
			if (item.getData() == node) {
				tree.setSelection(item);
			}
		}
		tableList.setSelection(tables.stream().mapToInt(document.getTables()::indexOf).toArray());
		providers.forEach((id, provider) -> items.get(id).setEnabled(provider.isEnabled()));
	}

	private static List<TreeItem> allItems(TreeItem[] items, List<TreeItem> all) {
		for (TreeItem item : items) {
			all.add(item);
			allItems(item.getItems(), all);
		}
		return all;
	}

	/** The toolbar item contributed with that id. */
	public ToolItem getItem(String id) {
		return items.get(id);
	}

	public TreeNode getSelectedNode() {
		return selectedNode;
	}

	@Override
	public TreeDocument getTreeDocument() {
		return document;
	}

	@Override
	public Object[] getSelection() {
		return selectedTables.toArray();
	}
}
