package com.honeywell.migrator;

import javax.baja.gx.BImage;
import javax.baja.gx.BSize;
import javax.baja.naming.BOrd;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.pane.BCanvasPane;

public class BVenomWaitDialog extends BDialog {
    /*-
      class BVenomWaitDialog
      {
        properties
      
        {
          allowClose : boolean = false
        
        }
      }
    -*/

    //region Fields
    private String migrationType;
    //endregion

    //region Constructor

    public BVenomWaitDialog(){

    }


    public BVenomWaitDialog(BWidget owner, String title)
    {
        // Always modal, so input to the owner is blocked while the migration runs.
        super(owner, title, true);
    }

    //endregion

    //region Property "allowClose"

    /**
     * Slot for the {@code allowClose} property.
     * @see #getAllowClose
     * @see #setAllowClose
     */
    public static final Property allowClose = newProperty(0, false, null);

    /**
     * Get the {@code allowClose} property.
     * @see #allowClose
     */
    public boolean getAllowClose() { return getBoolean(allowClose); }

    /**
     * Set the {@code allowClose} property.
     * @see #allowClose
     */
    public void setAllowClose(boolean v) { setBoolean(allowClose, v, null); }

    //endregion

    //region Type

    public static final Type TYPE = Sys.loadType(BVenomWaitDialog.class);

    @Override
    public Type getType() { return TYPE; }

    //endregion

    @Override
    public void open(){
        // wire up the wait dialog
        BImage image = BImage.make(BOrd.make(new StringBuffer().append("local:|module://").append(TYPE.getModule().getModuleName()).append("/icons/clock.png").toString()));
        // If setMigrationType was not called first, the text begins with "null".
        BLabel label = new BLabel(image, migrationType + " migration in progress, please wait...");

        BCanvasPane pane = new BCanvasPane();
        pane.add("label",label);
        pane.setViewSize(BSize.make(300,40));

        setContent(pane);
        // Reset on every open so a dialog closed earlier via closeWaitDialog becomes unclosable
        // again.
        setAllowClose(false);
        setResizable(false);
        setBoundsCenteredOnScreen();

        super.open();
    }

    /**
     * Allow closing from this point
     */
    public void closeWaitDialog(){
        // A dialog that is not showing is left untouched, so repeated calls do nothing.
        if(isShowing()) {
            // Flag is set before close so that windowClosed sees true and does not reopen.
            setAllowClose(true);
            close();
        }
    }

    @Override
    public void windowClosed(BWindowEvent e) {
        super.windowClosed(e);
        // A close while allowClose is false reopens the dialog, so the user cannot dismiss the
        // wait dialog until closeWaitDialog runs.
        if(!getAllowClose())
        {
            open();
        }
    }

    public void setMigrationType(String migrationType) {
        this.migrationType = migrationType;
    }


}
