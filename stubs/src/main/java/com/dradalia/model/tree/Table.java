/* Stand-in for the host application (see README): a lookup table of a tree document. */
package com.dradalia.model.tree;

import java.util.ArrayList;
import java.util.List;

/** A table: its name and its rows (index, value). */
public class Table {
	public record Row(String index, String value) {
	}

	private final String nameID;
	private final List<Row> rows = new ArrayList<>();

	public Table(String nameID) {
		this.nameID = nameID;
	}

	public String getNameID() {
		return nameID;
	}

	public List<Row> getRows() {
		return rows;
	}
}
