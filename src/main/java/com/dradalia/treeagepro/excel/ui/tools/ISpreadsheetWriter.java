/*
 * Declares a sheet-writing interface: beginSheet and endSheet bracket a sheet, addRow and endRow
 * bracket a row given by index, and the createCell overloads put text, numbers or Calendar dates
 * at a column, with or without a style index; getFile returns the output file.
 */
package com.dradalia.treeagepro.excel.ui.tools;

import java.io.File;
import java.util.Calendar;

/**
 * Writes a worksheet row by row: the form SpreadsheetWriter and SAXSpreadsheetWriter share.
 */
public interface ISpreadsheetWriter {

	void beginSheet() throws Exception;

	void endSheet() throws Exception;

	void addRow(int rowIndex) throws Exception;

	void endRow() throws Exception;

	void createCell(int columnIndex, String value, int styleIndex) throws Exception;

	void createCell(int columnIndex, String value) throws Exception;

	void createCell(int columnIndex, double value, int styleIndex) throws Exception;

	void createCell(int columnIndex, double value) throws Exception;

	void createCell(int columnIndex, Calendar value, int styleIndex) throws Exception;

	void createCell(int columnIndex, Calendar value) throws Exception;

	void close() throws Exception;

	File getFile();
}
