/*
 * Exports a report into a spreadsheet workbook opened from a template in the plugin bundle, chosen
 * by the report id. Each constructor calls getTemplate first; that call also sets chartConfig,
 * which getExtension reads when naming the file and the template path. writeReport fills a text
 * sheet, then writes chart parameters into the first sheet's top row when a chart config was
 * found. store saves the workbook once through the superclass. If spreadsheetWriter is set, store
 * then rewrites the saved zip so the first sheet's part holds the streamed sheet file.
 */
package com.dradalia.treeagepro.excel.ui.tools;

import com.dradalia.treeagepro.analysis.node.AnalysisNode;
import com.dradalia.treeagepro.analysis.reports.AnalysisParams;
import com.dradalia.treeagepro.analysis.reports.basic.DistributionParams;
import com.dradalia.treeagepro.console.ConsoleManager;
import com.dradalia.treeagepro.core.util.ResourcesManager;
import com.dradalia.treeagepro.excel.ui.Activator;
import com.dradalia.treeagepro.report.AnalysisReportInput;
import com.dradalia.treeagepro.report.util.ResultColumnsFilter;
import com.dradalia.treeagepro.ui.report.excel.IReportExcelWriter;
import com.dradalia.treeagepro.ui.reports.IReportContextEditorInput;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;
import com.dradalia.treeagepro.ui.reports.viewers.IReportExcelChartConfigProvider;
import com.dradalia.treeagepro.ui.util.ExcelWriter;
import com.dradalia.treeagepro.util.ErrorHandler;
import com.dradalia.treeagepro.util.StringUtil;

import io.atlassian.fugue.Either;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.data.engine.api.IResultIterator;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.PlatformUI;

/**
 * Base for writers that export a report into a workbook built from a plugin template chosen by the
 * report id. Subclasses fill writeTextReport or hand a text report's result to it through
 * getResultIterator and getResultColumnsFilter. When spreadsheetWriter is set, store() splices that
 * streamed sheet into the saved zip.
 */
public abstract class ReportExcelWriter extends ExcelWriter implements IReportExcelWriter {
   protected final ReportHelper reportHelper;
   protected IReportExcelChartConfigProvider chartConfig;
   protected String extension;
   protected SAXSpreadsheetWriter spreadsheetWriter;
   protected boolean isRowOverrun = false;
   /**
    * Set by the first store() so later calls skip super.store() and do not overwrite a file that
    * has already had its sheet part replaced.
    */
   protected boolean isStored = false;
   protected boolean useLowMemoryMode = false;
   protected static final int LOW_MEMORY_MODE_THRESHOLD = 50000;

   /**
    * Saves to a random temp file named "Report" plus the extension; a CoreException from creating
    * that resource is rethrown as an IOException.
    */
   public ReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
      this.extension = extension;
      this.reportHelper = reportHelper;
      try (InputStream template = this.getTemplate()) {
         this.file = new File(ResourcesManager.getInstance().createRandomTempFile("Report", this.getExtension(), null).getRawLocationURI().getPath()); //$NON-NLS-1$
         this.isXSSF = isXSSF(extension);
         this.createWorkbook(template, this.isXSSF);
      } catch (CoreException e) {
         throw new IOException(e);
      }
   }

   /**
    * Same as the temp-file constructor but writes to the given path, so there is no CoreException
    * to wrap.
    */
   public ReportExcelWriter(ReportHelper reportHelper, String filePath, String extension) throws IOException {
      this.extension = extension;
      this.reportHelper = reportHelper;
      try (InputStream template = this.getTemplate()) {
         this.file = new File(filePath);
         this.isXSSF = isXSSF(extension);
         this.createWorkbook(template, this.isXSSF);
      }
   }

   /**
    * Case-insensitive, so ".XLSM" gives true; ".xls" or any other extension gives false and
    * selects the older binary format.
    */
   private static boolean isXSSF(String extension) {
      if (extension.equalsIgnoreCase(".xlsx") || extension.equalsIgnoreCase(".xlsm")) {
         return true;
      }
      return false;
   }

   public void writeReport() {
      this.writeTextReport();
      if (this.chartConfig != null) {
         this.writeChart();
      }
   }

   /**
    * Truncates to 30 characters and replaces '/' with '-', because Excel caps sheet names at 31
    * characters and rejects '/'; a 35-character label keeps its first 30.
    */
   protected String getLabel() {
      String reportLabel = this.reportHelper.getLabel();
      if (reportLabel.length() > 30) {
         reportLabel = reportLabel.substring(0, 30);
      }
      return reportLabel.replaceAll("/", "-");
   }

   /**
    * Returns an unmodifiable copy; List.copyOf throws NullPointerException if any header is null.
    */
   protected List<String> getHeaders(String[] allHeaders) {
      return List.copyOf(Arrays.asList(allHeaders));
   }

   protected void writeTextReport() {
      // A header row of the filter's column labels, then one row per record; no result, no sheet.
      IResultIterator result = this.getResultIterator(null);
      if (result == null) {
         return;
      }
      try {
         // The filter is built from the result metadata passed as the left side of the Either; it
         // decides which columns appear and their order.
         ResultColumnsFilter filter = this.getResultColumnsFilter(Either.left(result.getResultMetaData()));
         Sheet sheet = this.workbook.createSheet(this.getLabel());
         this.addHeaderRow(sheet, filter.getColumnLabels());
         while (result.next()) {
            List<Object> values = new ArrayList<>();
            for (ResultColumnsFilter.Column column : filter.getColumns()) {
               values.add(result.getValue(column.name));
            }
            this.addRow(sheet, values.toArray());
         }
      } catch (BirtException e) {
         // BIRT's checked exception is rethrown unchecked, which ends the text export.
         throw new IllegalStateException(e);
      }
   }

   /**
    * Builds a name-to-style map used when writing cells; for example, 0.125 with "percent" shows
    * as 12.5%, and 2.34 with "coeff" shows as 2.3X.
    */
   protected void createStyles(Workbook wb) {
      this.styles = new HashMap<>();

      // Create a 'percent' style
      DataFormat format = wb.createDataFormat();
      CellStyle percentStyle = wb.createCellStyle();
      percentStyle.setAlignment(HorizontalAlignment.RIGHT);
      percentStyle.setDataFormat(format.getFormat("0.0%")); //$NON-NLS-1$
      this.styles.put("percent", percentStyle); //$NON-NLS-1$

      // Create a 'coeff' style
      CellStyle coeffStyle = wb.createCellStyle();
      coeffStyle.setAlignment(HorizontalAlignment.CENTER);
      coeffStyle.setDataFormat(format.getFormat("0.0X")); //$NON-NLS-1$
      this.styles.put("coeff", coeffStyle); //$NON-NLS-1$

      // Create a 'currency' style
      CellStyle currencyStyle = wb.createCellStyle();
      currencyStyle.setAlignment(HorizontalAlignment.RIGHT);
      currencyStyle.setDataFormat(format.getFormat("$#,##0.00")); //$NON-NLS-1$
      this.styles.put("currency", currencyStyle); //$NON-NLS-1$

      // Create a 'date' style
      CellStyle dateStyle = wb.createCellStyle();
      dateStyle.setAlignment(HorizontalAlignment.RIGHT);
      dateStyle.setDataFormat(format.getFormat("mmm dd")); //$NON-NLS-1$
      this.styles.put("date", dateStyle); //$NON-NLS-1$

      // Create a 'header' style
      CellStyle headerStyle = wb.createCellStyle();
      Font font = wb.createFont();
      font.setBold(true);
      headerStyle.setFont(font);
      this.styles.put("header", headerStyle); //$NON-NLS-1$
   }

   /**
    * Writes chart parameters into row 0 of the first sheet: chart type, title, series range and
    * the two axis labels in cells 0 to 4. Minimum and maximum go in cells 5 and 6 only when they
    * are non-null; otherwise those cells stay empty. An existing row 0 is reused, but createCell
    * replaces any cell already at that index.
    */
   protected void writeChart() {
      Sheet sheet = this.workbook.getSheetAt(0);
      Row row = sheet.getRow(0);
      if (row == null) {
         row = sheet.createRow(0);
      }
      row.createCell(0).setCellValue(this.chartConfig.getChartType());
      row.createCell(1).setCellValue(this.workbook.getCreationHelper().createRichTextString(this.chartConfig.getChartTitle()));
      row.createCell(2).setCellValue(this.workbook.getCreationHelper().createRichTextString(this.chartConfig.getSeriesRange()));
      row.createCell(3).setCellValue(this.workbook.getCreationHelper().createRichTextString(this.chartConfig.getXAxisLabel()));
      row.createCell(4).setCellValue(this.workbook.getCreationHelper().createRichTextString(this.chartConfig.getYAxisLabel()));
      if (this.chartConfig.getMinimum() != null) {
         row.createCell(5).setCellValue(this.chartConfig.getMinimum().doubleValue());
      }
      if (this.chartConfig.getMaximum() != null) {
         row.createCell(6).setCellValue(this.chartConfig.getMaximum().doubleValue());
      }

      // Each key is a column index in row 0, so an entry with key 0 to 6 overwrites a cell written
      // above.
      for (Map.Entry<Integer, Double> valueEntry : this.chartConfig.getAdditionalValues(this.reportHelper.getDataContextInput().getReportParameters()).entrySet()) {
         row.createCell(valueEntry.getKey()).setCellValue(valueEntry.getValue().doubleValue());
      }
   }

   /**
    * Picks the header from the data context. Distribution parameters give one cell, "name, type,
    * sampler params". A null name or selection gives the full label. A non-empty selection gives
    * the name and the first selected node's trimmed label. An empty selection gives no header row.
    * A blank row is always added after.
    */
   protected void addSheetHeader(Sheet sheet) {
      IReportContextEditorInput dataContext = this.reportHelper.getDataContextInput();
      if (dataContext instanceof AnalysisReportInput analysisInput) {
         AnalysisParams params = analysisInput.getContextObject();
         if (params instanceof DistributionParams distributionParams) {
            this.addHeaderRow(sheet, new Object[] { String.format("%s, %s, %s", params.getName(), //$NON-NLS-1$
                  distributionParams.getDistType(), distributionParams.getDistSamplerParamsString()) });
         } else if ((params.getName() == null) || (params.getSelection() == null)) {
            this.addHeaderRow(sheet, new Object[] { this.reportHelper.getFullLabel() });
         } else if (!params.getSelection().isEmpty()) {
            this.addHeaderRow(sheet, new Object[] { params.getName(), ((AnalysisNode)params.getSelection().get(0)).getLabelTrimmed() });
         }
      } else {
         this.addHeaderRow(sheet, new Object[] { this.reportHelper.getFullLabel() });
      }
      this.addEmptyRow(sheet);
   }

   /**
    * Exact, case-sensitive match, unlike isXSSF: ".xlsx" with a chart config becomes ".xlsm", but
    * ".XLSX" is returned unchanged.
    */
   protected String getExtension() {
      if (this.extension.equals(".xlsx") && this.chartConfig != null) { //$NON-NLS-1$
         return ".xlsm"; //$NON-NLS-1$
      }
      return this.extension;
   }

   /**
    * Returns a new instance of the "class" attribute from the first chart extension whose reportId
    * matches, or null when none matches.
    */
   protected static IReportExcelChartConfigProvider retrieveChartConfig(String reportId) throws CoreException {
      for (IConfigurationElement config : Platform.getExtensionRegistry().getConfigurationElementsFor("com.dradalia.treeagepro.ui.report.excel.chart")) { //$NON-NLS-1$
         if (reportId.equals(config.getAttribute("reportId"))) {
            return (IReportExcelChartConfigProvider)config.createExecutableExtension("class"); //$NON-NLS-1$
         }
      }
      return null;
   }

   protected InputStream getTemplate() {
      final String reportId = this.reportHelper.getDataContextInput().getReportId();
      // The body runs only when some chart extension matches this report id; otherwise no template
      // is opened and chartConfig stays null.
      for (IConfigurationElement config : Platform.getExtensionRegistry().getConfigurationElementsFor("com.dradalia.treeagepro.ui.report.excel.chart")) { //$NON-NLS-1$
         if (reportId.equals(config.getAttribute("reportId"))) {
            try {
               this.chartConfig = ReportExcelWriter.retrieveChartConfig(reportId);
               // A non-null id from a subclass override is used as-is, with no fallback if it
               // fails to open.
               String name = this.getTemplateId();
               if (name != null) {
                  return this.getTemplateStream(name);
               }
               // Strip trailing "-part" segments until a template is found
               String suffix = reportId;
               // Trace for id "a-b-c": it tries "a-b-c", then "a-b", then "a", then
               // "chart-report". An IOException from the last attempt reaches the outer catch,
               // which returns null.
               while (true) {
                  try {
                     return this.getTemplateStream(suffix);
                  } catch (IOException e) {
                     if (!suffix.contains("-")) { //$NON-NLS-1$
                        return this.getTemplateStream("chart-report"); //$NON-NLS-1$
                     }

                     suffix = suffix.substring(0, suffix.lastIndexOf('-'));
                  }
               }
            } catch (Exception e) {
               ErrorHandler.wrap(e);
               return null;
            }
         }
      }
      return null;
   }

   protected String getTemplateId() {
      return null;
   }

   /**
    * On macOS the folder is always "xlam". Elsewhere it is "xla" when the excelVersion preference
    * is empty or its major part is below 16, so "16.0" gives xlam and "15.0" gives xla. A
    * non-numeric major part throws NumberFormatException.
    */
   protected InputStream getTemplateStream(String suffix) throws IOException {
      String folderName = "xlam"; //$NON-NLS-1$
      if (!Platform.getOS().equals("macosx")) { //$NON-NLS-1$
         String version = PlatformUI.getPreferenceStore().getString("excelVersion"); //$NON-NLS-1$
         if (StringUtil.isEmpty(version) || Integer.parseInt(version.split("\\.")[0]) < 16) { //$NON-NLS-1$
            folderName = "xla"; //$NON-NLS-1$
         }
      }
      // For example, suffix "foo" with ".xlsm" under xlam resolves to
      // templates/xlam/foo-template.xlsm.
      String path = String.format("templates/%s/%s-template%s", folderName, suffix, this.getExtension()); //$NON-NLS-1$
      return FileLocator.openStream(Activator.getPlugin().getBundle(), new Path(path), false);
   }

   @Override
   public void store() throws IOException, CoreException {
      if (!this.isStored) {
         super.store();
      }
      if (this.spreadsheetWriter != null) {
         String sheetPath = ((XSSFSheet)this.workbook.getSheetAt(0)).getPackagePart().getPartName().getName();
         File result = File.createTempFile("Report", this.getExtension()); //$NON-NLS-1$
         try (OutputStream fos = Files.newOutputStream(result.toPath())) {
            substitute(this.file, this.spreadsheetWriter.getFile(), sheetPath.substring(1), fos);
         }
         // The rewritten zip goes to a separate temp file first because the source zip is still
         // being read; it then replaces the target.
         Files.move(result.toPath(), this.file.toPath(), StandardCopyOption.REPLACE_EXISTING);
         // Cleared so a repeated store() does not splice the sheet in again.
         this.spreadsheetWriter = null;
      }
      this.isStored = true;
   }

   /**
    * Copies each entry except the named one, creating new ZipEntry objects that carry only the
    * name. It then appends the replacement last, so the entry is added even when no entry of that
    * name existed.
    */
   private static void substitute(File zipfile, File tmpfile, String entry, OutputStream out) throws IOException {
      try (ZipFile zip = new ZipFile(zipfile); ZipOutputStream zos = new ZipOutputStream(out)) {
         Enumeration<? extends ZipEntry> en = zip.entries();
         while (en.hasMoreElements()) {
            ZipEntry ze = en.nextElement();
            if (!ze.getName().equals(entry)) {
               zos.putNextEntry(new ZipEntry(ze.getName()));
               try (InputStream is = zip.getInputStream(ze)) {
                  is.transferTo(zos);
               }
            }
         }
         zos.putNextEntry(new ZipEntry(entry));
         try (InputStream is = Files.newInputStream(tmpfile.toPath())) {
            is.transferTo(zos);
         }
      }
   }

   /**
    * Stores first; only after a successful store is the absolute path written to the report
    * console.
    */
   public void store(boolean showMessage) throws IOException, CoreException {
      this.store();
      if (showMessage) {
         String message = "Spreadsheet saved at:\n" + this.file.getAbsolutePath() + '\n'; //$NON-NLS-1$
         ConsoleManager.getInstance().getReportConsole().write(message, true);
      }
   }

   public boolean isRowOverrun() {
      return this.isRowOverrun;
   }

   protected boolean showSettingsDialog() {
      return true;
   }
}
