/*
 * Toolbar action that exports the current report to a spreadsheet. createToolItem binds the report
 * helper, and only when the viewer supports Excel export. isEnabled requires that a writer can be
 * found for that helper and that the license check passes. run builds a ReportExcelJob and
 * schedules it only if its settings dialog returns true. The helper is set only in createToolItem,
 * so that call must come before run or isEnabled.
 */
package com.dradalia.treeagepro.excel.ui.tools;

import com.dradalia.treeagepro.core.util.LoggingUtil;
import com.dradalia.treeagepro.excel.ui.l10n.Messages;
import com.dradalia.treeagepro.license.LicenseManager;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;
import com.dradalia.treeagepro.ui.reports.viewers.IReportToolBarItemProvider;
import com.dradalia.treeagepro.ui.reports.viewers.IReportViewer;
import com.dradalia.treeagepro.ui.util.ExcelWriter;
import com.dradalia.treeagepro.util.ErrorHandler;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class ReportToSpreadsheetToolItem extends Action implements IReportToolBarItemProvider {
   private ReportHelper reportHelper;

   @Override
   public String getText() {
      // Returns no text while disabled, so the label appears only when export is possible.
      return this.isEnabled() ? Messages.EditInExcelToolItem_tooltip : null;
   }

   @Override
   public ImageDescriptor getImageDescriptor() {
      return AbstractUIPlugin.imageDescriptorFromPlugin("com.dradalia.treeagepro.excel.ui", "icons/etool16/to_excel.png"); //$NON-NLS-1$
   }

   @Override
   public ImageDescriptor getDisabledImageDescriptor() {
      return AbstractUIPlugin.imageDescriptorFromPlugin("com.dradalia.treeagepro.excel.ui", "icons/dtool16/to_excel.png"); //$NON-NLS-1$
   }

   @Override
   public void run() {
      try {
         ReportExcelJob job = new ReportExcelJob(this.reportHelper, ExcelWriter.getSpreadsheetExtension());
         if (job.showSettingsDialog()) {
            job.schedule();
         }
      } catch (Exception e) {
         LoggingUtil.getLog().error("", e); //$NON-NLS-1$
         ErrorHandler.wrap(e);
      }
   }

   @Override
   public String getId() {
      return "com.dradalia.treeagepro.excel.ui.tools.exportXL"; //$NON-NLS-1$
   }

   @Override
   public boolean isEnabled() {
      try {
         // Called only to see whether it throws; any exception disables the action. The result is
         // not used.
         ReportExcelJob.findWriter(this.reportHelper, ExcelWriter.getSpreadsheetExtension());
      } catch (Exception e) {
         return false;
      }
      // The license lookup result is cast to Boolean and combined with the Action's own enabled
      // flag.
      return super.isEnabled() && (Boolean) LicenseManager.get(492833477, new Object[0]);
   }

   @Override
   public IContributionItem createToolItem(IReportViewer viewer, ReportHelper reportHelper) {
      // When export is unsupported, it returns null and leaves any earlier helper in place.
      if (viewer.exportToExcelSupported()) {
         this.reportHelper = reportHelper;
         return new ActionContributionItem(this);
      }
      return null;
   }
}
