/*
 * Writes a SpreadsheetML worksheet as SAX events, sent through an XMLFilterImpl to a dom4j
 * XMLWriter on the base class's Writer with four-space indentation. The constructor taking an
 * InputStream first copies an existing sheet through SheetFilter. SheetFilter stops at the end of
 * the sheet's sheetData and leaves worksheet and sheetData open, so rows written later land inside
 * the copied data. Four flags, shared by SheetFilter and the writer methods, keep the order:
 * beginSheet opens the sheet once, row and cell methods write only while the sheet is open, and
 * endSheet closes it once. Here rownum holds the 1-based number of the last row written.
 */
package com.dradalia.treeagepro.excel.ui.tools;

import com.dradalia.treeagepro.core.util.LoggingUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;

import org.apache.poi.ss.util.CellReference;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.LocatorImpl;
import org.xml.sax.helpers.XMLFilterImpl;
import org.xml.sax.helpers.XMLReaderFactory;

public class SAXSpreadsheetWriter extends SpreadsheetWriter {

	/**
	 * Receives every event the writer methods emit; init gives it an XMLWriter on out as content
	 * handler.
	 */
	protected XMLFilterImpl xmlFilter;
	
	private OutputFormat of;

  /**
   * Constant names are the element tags, used through name().
   */
  private enum Elements {
    worksheet, sheetData, row, c, v, is, t;
  }
  private enum EAttributes {
	  xmlns, r, t, s;
  }
  
  /**
   * Set by SheetFilter while copying or by beginSheet; beginSheet emits startDocument only while
   * it is false, so the XML preamble is written once.
   */
  protected boolean documentStarted = false;
  protected boolean sheetDataStarted = false;
  /**
   * Once true, endSheet and all row and cell methods write nothing.
   */
  protected boolean documentClosed = false;
  protected boolean sheetDataClosed = false;
  
  //copies an existing sheet up to the end of its sheetData,
  //then stops parsing by throwing a SAXParseException
  private class SheetFilter extends XMLFilterImpl {

    public SheetFilter(XMLReader parent) {
	  super(parent);
	}
    
    @Override
    public void endDocument() throws SAXException {
      super.endDocument();
      // Reached only when the copied input has no sheetData, since otherwise the parse ends with
      // the exception in endElement.
      documentClosed = true;
    }

    @Override
    public void startDocument() throws SAXException {
      super.startDocument();
      documentStarted = true;
    }
    
    @Override
    public void startElement(
        String namespaceURI,
	    String localName,
	    String qName,
	    Attributes atts)
	throws SAXException
	{

      // Marks the copied sheet as open, so beginSheet does not start a second worksheet.
      if(qName.equals(Elements.sheetData.name())) {
        sheetDataStarted = true;
      }
      if(qName.equals(Elements.row.name())) {

        // A copied row without its optional r attribute follows the one before. rownum ends at
        // the last copied row, so appended rows continue after it.
        String rownumStr = atts.getValue(EAttributes.r.name());
        // For example, a row with r="7" sets rownum to 7, and a following row without r sets it to
        // 8.
        rownum = rownumStr == null ? rownum + 1 : Integer.parseInt(rownumStr);

      }
      
	  super.startElement(namespaceURI, localName, qName, atts);
	}
    
    @Override
    public void endElement(
        String namespaceURI,
        String localName,
        String qName)
    throws SAXException
    {
        // Thrown before the end tag is forwarded, so sheetData and worksheet stay open in the
        // output; the constructor catches it to end the parse.
        if(qName.equals(Elements.sheetData.name())) {
          throw new SAXParseException("Enough", new LocatorImpl());
        }
        
        super.endElement(
				namespaceURI,
				localName,
				qName);

    }
  }
  
  public SAXSpreadsheetWriter(Writer out) {
    super(out);
    init();
  }

  public SAXSpreadsheetWriter(File f) throws IOException {
    super(f);
    init();
  }

  public SAXSpreadsheetWriter(InputStream in, File f) throws IOException {
    super(f);
    
    try {
      of = new OutputFormat();
      of.setIndent(true);
      of.setIndentSize(4);
      of.setNewlines(true);
      // External entities are switched off, so the parse reads only the given stream.
      XMLReader reader = XMLReaderFactory.createXMLReader();
      reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
      reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      XMLFilterImpl filter = new SheetFilter(reader);
      // The copy goes straight to out, ahead of anything that init's XMLWriter writes.
      filter.setContentHandler(new XMLWriter(out, of));
      filter.parse(new InputSource(in));
    } catch(SAXParseException e) {
      //thrown by SheetFilter once the sheetData has been copied
    } catch(Exception e) {
      LoggingUtil.getLog().error("", e);
    } 
    // init runs after the copy in every case, giving appended content its own filter and writer on
    // the same out.
    init(); 
  }

  protected void init() {
    try {
      of = new OutputFormat();
      of.setIndent(true);
      of.setIndentSize(4);
      of.setNewlines(true);
      // If the reader cannot be created, the error is only logged and xmlFilter stays null.
      xmlFilter = new XMLFilterImpl(XMLReaderFactory.createXMLReader());
      XMLWriter out = new XMLWriter(this.out, of);
      xmlFilter.setContentHandler(out);
    } catch(Exception e) {
      LoggingUtil.getLog().error("", e);
    }
  }

  
  @Override
  public void beginSheet() throws Exception {

	// With a copied sheet already open this returns at once, so new rows append to it.
	if(sheetDataStarted) return;
	  
	if(!documentStarted) {
      //preamble
	  xmlFilter.startDocument();
	  documentStarted = true;
	}

	AttributesImpl atts = new AttributesImpl();
	// The SpreadsheetML default namespace is passed as a plain xmlns attribute.
	atts.addAttribute(
			"", //uri, 
			"",
			EAttributes.xmlns.name(),
			"", 
			"http://schemas.openxmlformats.org/spreadsheetml/2006/main");

    xmlFilter.startElement("", "", Elements.worksheet.name(), atts);
    xmlFilter.startElement("", "", Elements.sheetData.name(), new AttributesImpl());
    sheetDataStarted = true;
  }
  
  @Override
  public void endSheet() throws Exception {

    // A second call, or a copy that ran to endDocument, writes nothing.
    if(sheetDataClosed 
        || documentClosed) return;
    
    this.xmlFilter.endElement("", "", Elements.sheetData.name());
    this.xmlFilter.endElement("", "", Elements.worksheet.name());
    sheetDataClosed = true;
  }
  
  @Override
  public void addRow(int r) throws Exception {
	  
	  if(!sheetDataStarted
			  || !documentStarted
			  || documentClosed
			  || sheetDataClosed) return; 
	 
	  // r is 0-based and rownum 1-based, so rows at or before the last one are ignored: with
	  // rownum 5, addRow(4) returns and addRow(5) writes row 6.
	  if( r + 1 <= rownum)
	    return;

    AttributesImpl atts = new AttributesImpl();
    atts.addAttribute("", "", EAttributes.r.name(), "", String.valueOf(r + 1) );
    xmlFilter.startElement("", "", Elements.row.name(), atts);
    // Keeps the 1-based number, which createCell turns back into a 0-based index.
    this.rownum = r + 1;

  }

  /**
   * Appends after the last row: with rownum 0 it calls addRow(0) for row 1, and with rownum 5 it
   * calls addRow(5) for row 6.
   */
  public void addRow() throws Exception {
    
    int r = 0;
    
    if(r + 1 <= rownum) 
      r = rownum;
    addRow(r);

  }
  
  @Override
  public void endRow() throws Exception {
	  if(!sheetDataStarted
			  || !documentStarted
			  || documentClosed
			  || sheetDataClosed) return; 
    this.xmlFilter.endElement("", "", Elements.row.name());
  }

  @Override
  public void createCell(int columnIndex, String value, int styleIndex) throws Exception {
	  if(!sheetDataStarted
			  || !documentStarted
			  || documentClosed
			  || sheetDataClosed) return;
    // With rownum 3 and columnIndex 2, the reference is C3.
    String ref = new CellReference(this.rownum - 1, columnIndex).formatAsString();
    
    AttributesImpl atts = new AttributesImpl();
    atts.addAttribute("", "", EAttributes.r.name(), "", ref);
    // An inline string keeps its text in is/t instead of the shared-strings table.
    atts.addAttribute("", "", EAttributes.t.name(), "", "inlineStr");

    // A styleIndex of -1 means no s attribute.
    if(styleIndex != -1)
    	atts.addAttribute("", "", EAttributes.s.name(), "", String.valueOf(styleIndex));

    this.xmlFilter.startElement("", "", Elements.c.name(), atts);
    this.xmlFilter.startElement("", "", Elements.is.name(), new AttributesImpl());
    this.xmlFilter.startElement("", "", Elements.t.name(), new AttributesImpl());
    this.xmlFilter.characters(value.toCharArray(), 0, value.length());
    this.xmlFilter.endElement("", "", Elements.t.name());
    this.xmlFilter.endElement("", "", Elements.is.name());
    this.xmlFilter.endElement("", "", Elements.c.name());
    
  }

  @Override
  public void createCell(int columnIndex, double value, int styleIndex) throws Exception {
	  if(!sheetDataStarted
			  || !documentStarted
			  || documentClosed
			  || sheetDataClosed) return;


    String ref = new CellReference(this.rownum - 1, columnIndex).formatAsString();
    
    AttributesImpl atts = new AttributesImpl();
    atts.addAttribute("", "", EAttributes.r.name(), "", ref);
    atts.addAttribute("", "", EAttributes.t.name(), "", "n");

    if(styleIndex != -1)
    	atts.addAttribute("", "", EAttributes.s.name(), "", String.valueOf(styleIndex));

    this.xmlFilter.startElement("", "", Elements.c.name(), atts);
    
    this.xmlFilter.startElement("", "", Elements.v.name(), new AttributesImpl());
    // Double.toString writes 2 as 2.0 and 1e10 as 1.0E10.
    String valueStr = Double.toString(value);
    this.xmlFilter.characters(valueStr.toCharArray(), 0, valueStr.length());
    this.xmlFilter.endElement("", "", Elements.v.name());
    this.xmlFilter.endElement("", "", Elements.c.name());
    
  }

  @Override
  public void close() throws Exception {
	// Ends the SAX document, then the base close flushes and closes out; endSheet is not called
	// here, so callers close the sheet first.
	this.xmlFilter.endDocument();
    super.close();
  }

}
