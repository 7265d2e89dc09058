/* Stand-in for the host application (see README): builds a tree document from a tree input file. */
package com.dradalia.treeagepro.host;

import com.dradalia.model.tree.Table;
import com.dradalia.model.tree.TreeDocument;
import com.dradalia.model.tree.TreeDocument.Definition;
import com.dradalia.model.tree.TreeDocument.Distribution;
import com.dradalia.model.tree.TreeNode;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A tree input file: one item a line, a keyword and then fields separated by "|" (README lists
 * them); blank lines and lines starting with "#" are skipped. Also says what the editor selects.
 */
public record TreeInput(TreeDocument document, TreeNode selectedNode, List<Table> selectedTables) {

	public static TreeInput load(Path file) throws IOException {
		return parse(Files.readString(file));
	}

	public static TreeInput parse(String text) {
		TreeDocument document = new TreeDocument();
		Map<String, TreeNode> nodes = new HashMap<>();
		List<Table> selectedTables = new ArrayList<>();
		TreeNode selectedNode = null;
		Table table = null;
		for (String line : text.split("\n")) { //$NON-NLS-1$
			line = line.strip();
			if (line.isEmpty() || line.startsWith("#")) { //$NON-NLS-1$
				continue;
			}
			String keyword = line.split(" ", 2)[0]; //$NON-NLS-1$
			String[] f = line.substring(keyword.length()).split("\\|", -1); //$NON-NLS-1$
			for (int i = 0; i < f.length; i++) {
				f[i] = f[i].strip();
			}
			switch (keyword) {
			case "variable" -> document.getVariables().add(new Definition(f[0], f[1], f[2])); //$NON-NLS-1$
			case "tracker" -> document.getTrackers().add(new Definition(f[0], f[1], f[2])); //$NON-NLS-1$
			case "distribution" -> document.getDistributions().add(new Distribution(f[0], f[1], f[2])); //$NON-NLS-1$
			case "table" -> document.getTables().add(table = new Table(f[0])); //$NON-NLS-1$
			case "row" -> table.getRows().add(new Table.Row(f[0], f[1])); //$NON-NLS-1$
			case "node" -> { //$NON-NLS-1$
				int slash = f[0].lastIndexOf('/');
				TreeNode node = new TreeNode(f[0].substring(slash + 1), f.length > 1 ? f[1] : "", //$NON-NLS-1$
						slash < 0 ? null : nodes.get(f[0].substring(0, slash)));
				nodes.put(f[0], node);
				if (slash < 0) {
					document.setRoot(node);
				}
				for (String definition : f.length > 2 && !f[2].isEmpty() ? f[2].split(",") : new String[0]) { //$NON-NLS-1$
					String[] nameValue = definition.split("=", 2); //$NON-NLS-1$
					node.getDefinitions().put(nameValue[0].strip(), nameValue[1].strip());
				}
			}
			case "state" -> nodes.get(f[0]).getPartSAStates().add(new TreeNode.PartSAState(f[1], f[2])); //$NON-NLS-1$
			case "select" -> { //$NON-NLS-1$
				String[] what = f[0].split(" ", 2); //$NON-NLS-1$
				if (what[0].equals("node")) { //$NON-NLS-1$
					selectedNode = nodes.get(what[1].strip());
				} else {
					selectedTables.add(document.getTables().stream().filter(t -> t.getNameID().equals(what[1].strip())).findFirst().orElseThrow());
				}
			}
			default -> throw new IllegalArgumentException("Unknown tree input line: " + line); //$NON-NLS-1$
			}
		}
		return new TreeInput(document, selectedNode, selectedTables);
	}
}
