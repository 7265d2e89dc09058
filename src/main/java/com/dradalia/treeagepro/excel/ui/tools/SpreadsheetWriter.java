/*
 * Writes a SpreadsheetML worksheet as raw XML strings to a Writer: a given one, a UTF-8 file, or
 * standard output. Callers go beginSheet, then for each row addRow, the createCell calls and
 * endRow, then endSheet and close; nothing checks that order. rownum holds the 0-based index of
 * the current row, which each createCell turns into a cell reference. Calendar values become Excel
 * date serial numbers written as numeric cells.
 */
package com.dradalia.treeagepro.excel.ui.tools;

import com.dradalia.treeagepro.core.util.LoggingUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.util.CellReference;

public class SpreadsheetWriter implements ISpreadsheetWriter {

	protected Writer out;
	protected File file;
	/**
	 * Set by addRow to the 0-based index; SAXSpreadsheetWriter stores the 1-based row number here
	 * instead.
	 */
	protected int rownum = 0;
	
	public SpreadsheetWriter(Writer out) {
		this.out = out;
		this.file = null;
	}

	public SpreadsheetWriter(File f) throws IOException {
		this.file = f;
		// The XML declares UTF-8, so the file is written in UTF-8 whatever the platform charset.
		this.out = new FileWriter(file, StandardCharsets.UTF_8);
	}

	public SpreadsheetWriter() {
		this.file = null;
		// Standard output is wrapped with the platform charset, and close will also close
		// System.out.
		this.out = new BufferedWriter(new OutputStreamWriter(System.out));
	}

	@Override
	public void beginSheet() throws Exception {
		out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<worksheet xmlns=\""
				+ "http://schemas.openxmlformats.org/spreadsheetml/2006/main"
				+ "\">");
		out.write("<sheetData>\n");
	}

	@Override
	public void endSheet() throws Exception {
		out.write("</sheetData>");
		out.write("</worksheet>");
	}

	@Override
	public void addRow(int r) throws Exception {
		// With r = 0 the tag is row r="1", while rownum keeps 0 for cell references.
		out.write("<row r=\"" + (r + 1) + "\">\n");
		this.rownum = r;
	}

	@Override
	public void endRow() throws Exception {
		out.write("</row>\n");
	}

	@Override
	public void createCell(int columnIndex, String value, int styleIndex) throws Exception {
		// With rownum 0 and columnIndex 1, the reference is B1.
		String ref = new CellReference(this.rownum, columnIndex).formatAsString();
		out.write("<c r=\"" + ref + "\" t=\"inlineStr\"");
		if (styleIndex != -1)
			out.write(" s=\"" + styleIndex + "\"");
		out.write(">");
		//escape markup characters so the cell text cannot break the XML
		String text = value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		out.write("<is><t>" + text + "</t></is>");
		out.write("</c>");
	}

	@Override
	public void createCell(int columnIndex, String value) throws Exception {
		this.createCell(columnIndex, value, -1);
	}

	@Override
	public void createCell(int columnIndex, double value, int styleIndex) throws Exception {
		String ref = new CellReference(this.rownum, columnIndex).formatAsString();
		out.write("<c r=\"" + ref + "\" t=\"n\"");
		if (styleIndex != -1)
			out.write(" s=\"" + styleIndex + "\"");
		out.write(">");
		// The double is appended with Double.toString, so 3 is written as 3.0.
		out.write("<v>" + value + "</v>");
		out.write("</c>");
	}

	@Override
	public void createCell(int columnIndex, double value) throws Exception {
		this.createCell(columnIndex, value, -1);
	}

	@Override
	public void createCell(int columnIndex, Calendar value, int styleIndex) throws Exception {
		// getExcelDate with false uses the 1900 date system and returns a day count as a double,
		// so the cell holds a plain number.
		this.createCell(columnIndex, DateUtil.getExcelDate(value, false), styleIndex);
	}

	@Override
	public void createCell(int columnIndex, Calendar value) throws Exception {
		this.createCell(columnIndex, DateUtil.getExcelDate(value, false), -1);
	}

	@Override
	public void close() throws Exception {
		if(out != null) {
			try (Writer closing = out) {
				// Flushes before closing, and closes even when the flush fails. I/O errors are
				// logged, not thrown.
				closing.flush();
			} catch(IOException e) {
				LoggingUtil.getLog().error("", e);
			}
		}
	}

	@Override
	public File getFile() {
		return file;
	}

}
