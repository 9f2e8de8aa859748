/*
 * A dialog that shows a caller-supplied content widget under an owner widget, with a title and a
 * modal flag, and an icon taken from its own module's icons folder.
 */
package com.honeywell.migrator;

import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;

public class BVenomMigratorDialog extends BDialog {
    /*-
    class BVenomMigratorDialog
    {
      properties
      {
      }
    }
    -*/

    //region Type

    public static final Type TYPE = Sys.loadType(BVenomMigratorDialog.class);
    
    @Override
    public Type getType() { return TYPE; }
    
    @Override
    public BIcon getIcon() { return BIcon.make(new StringBuffer().append("module://").append(TYPE.getModule().getModuleName()).append("/icons/Migration.png").toString()); }      







    //endregion

    //region Construction

    public BVenomMigratorDialog(BWidget owner, String title, boolean modal, BWidget content)
    {
        super(owner, title, modal, content);
    }

    //endregion





}
