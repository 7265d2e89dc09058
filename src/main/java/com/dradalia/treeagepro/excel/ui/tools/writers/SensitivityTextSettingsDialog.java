/*
 * Asks, with two radio buttons, whether the sensitivity text export puts one strategy or all
 * strategies on each row. okPressed copies the choice into an instance field for the caller and
 * into a static field. The next dialog opened in the same run therefore starts with the last
 * confirmed choice.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

final class SensitivityTextSettingsDialog extends Dialog {
    /**
     * This field is shared by all instances and only okPressed changes it, so cancelling keeps the
     * previous choice.
     */
    private static boolean CONSOLIDATED = false;

    private Button consolidatedButton;

    private boolean consolidated;

    public SensitivityTextSettingsDialog(Shell parentShell) {
        super(parentShell);
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText("Export type");
    }

    @Override
    protected boolean isResizable() {
        return true;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite container = (Composite) super.createDialogArea(parent);
        Button oneStrategyButton = new Button(container, SWT.RADIO);
        oneStrategyButton.setText("One strategy per row");
        oneStrategyButton.setSelection(!CONSOLIDATED);
        consolidatedButton = new Button(container, SWT.RADIO);
        consolidatedButton.setText("All strategies per row");
        consolidatedButton.setSelection(CONSOLIDATED);
        return container;
    }


    @Override
    protected void okPressed() {
        // Must be read before super.okPressed, which closes the dialog and disposes its buttons.
        consolidated = consolidatedButton.getSelection();
        CONSOLIDATED = consolidated;
        super.okPressed();
    }

    public boolean isConsolidated() {
        return consolidated;
    }
}
