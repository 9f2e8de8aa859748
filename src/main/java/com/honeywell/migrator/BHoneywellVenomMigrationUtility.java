/*
 * Workbench tool that moves content built on a legacy module onto a set of replacement modules,
 * rewriting module symbols, type specs, icon paths and PX imports in station, library, palette,
 * nav, bog, PX and lexicon files. invoke checks which modules are installed and, if the check
 * passes, init builds a dialog whose drop-down picks the content kind, whose check list shows
 * candidates under the chosen input directory, and whose migrate button starts a MigrationThread
 * alongside a wait dialog. That thread calls the migrate method for the chosen kind; the XML kinds
 * parse each selected file with XParser, rewrite the tree through updateModuleName,
 * updateNavElementIcon or updatePxModuleName, save it with writeConvertedFile, and record a status
 * per item in a result map that becomes the report table. The rewrite relies on state shared
 * across calls: the static SYM_VENOM captured from a file's module declaration and the
 * arrModulesUpdated flags, both reset after each file is written.
 */
package com.honeywell.migrator;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.baja.file.BDirectory;
import javax.baja.file.BFileSpace;
import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BSize;
import javax.baja.naming.BOrd;
import javax.baja.registry.Registry;
import javax.baja.sys.BIcon;
import javax.baja.sys.ModuleNotFoundException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BScrollBar;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.ui.file.BDirectoryChooser;
import javax.baja.ui.list.BCheckList;
import javax.baja.ui.list.BList;
import javax.baja.ui.list.ListSelection;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DefaultTableModel;
import javax.baja.util.Lexicon;
import javax.baja.util.TextUtil;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.tool.BWbNavNodeTool;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;
import javax.baja.xml.XWriter;

/**
 * Workbench nav-node tool; besides its instance fields it relies on the static SYM_VENOM and on
 * labels read from its module's lexicon when the class loads.
 */
public class BHoneywellVenomMigrationUtility
  extends BWbNavNodeTool
{

  /**
   * initFields fills the module-name arrays and the file system handle; symbolMap and
   * arrModulesUpdated are only created later in invoke, so the migration code depends on invoke
   * having run first.
   */
  public BHoneywellVenomMigrationUtility()
  {
    initFields();
  }

  /**
   * Loaded in the static block; its module name decides which module set (lon, bacnet or dual) the
   * checks and rewrites use.
   */
  public static final Type TYPE;

 @Override
public Type getType()
  {
    return TYPE;
  }

 /**
  * Runs each time the tool is invoked: it recreates the per-file flags and the symbol map, then
  * opens the dialog only if checkModuleAvailability passes. It returns null, so no command
  * artifact is produced.
  */
 @Override
public CommandArtifact invoke(BWbShell shell)
    throws Exception
  {
    try
    {
      // One flag per entry of venomModuleSymbols, six in all, which matches the longest candidate
      // list updateModuleName builds: two common modules plus four from the dual list.
      arrModulesUpdated = new boolean[venomModuleSymbols.length];
    }
    catch(Exception e)
    {
      System.out.println("Cannot open migrator.properties");
      System.exit(1);
    }
    // This maps each new module to the short symbol written into converted files.
    symbolMap = new HashMap();
    symbolMap.put("honeywellVenomTools", "venomTools");
    symbolMap.put("honeywellVenomGraphics", "VenomGraphics");
    symbolMap.put("honeywellVenomLon", "venomLon");
    symbolMap.put("honeywellVenomLonApps", "venomLApps");
    symbolMap.put("honeywellVenomBacnet", "venomBac");
    symbolMap.put("honeywellVenomBacnetApps", "venomBApps");
    // When the legacy module is still installed or a required module is missing, the check has
    // already shown an error dialog and no UI is built.
    if(checkModuleAvailability())
      init();

    return null;
  }

  @Override
public BIcon getIcon()
  {
    return BIcon.make((new StringBuffer()).append("module://").append(TYPE.getModule().getModuleName())
        .append("/icons/Migration.png").toString());
  }

  /**
   * Returns false after showing an error dialog in two cases: the legacy module is still
   * installed, or a module this build needs is missing. A build whose module name matches none of
   * the three migrator names skips the second check and returns true.
   */
  private final boolean checkModuleAvailability()
  {
    Registry registry = Sys.getRegistry();
    try
    {
      // A non-null module means the legacy module is installed, which blocks migration; a lookup
      // that throws is taken as the module being absent and the method carries on.
      if(registry.getModule(MOD_VENOM) != null)
      {
        BDialog.error(null, LX.getText("migrator.dialog.title"), LX
            .getText("migrator.module.found.error"));
        return false;
      }
    }
    catch(Exception e)
    {
      System.out.println("honeywellVenom module not found proceeding with migration");
    }
    try
    {
      // Each registry lookup below is used only for the exception it raises when a module is
      // absent; the returned module is discarded.
      if(TYPE.getModule().getModuleName().compareTo(DUAL_MIGRATION_MODULE) == 0)
      {
        // The lexicon key is chosen before the lookups so the ModuleNotFoundException handler
        // shows the text that matches this build.
        strMigratorModuleNotFoundError = "dual.migrator.module.not.found.error";
        for(int i = 0; i < strVenomDualModules.length; i++)
          registry.getModule(strVenomDualModules[i]);

      } else
      if(TYPE.getModule().getModuleName().compareTo(LON_MIGRATION_MODULE) == 0)
      {
        strMigratorModuleNotFoundError = "lon.migrator.module.not.found.error";
        for(int i = 0; i < strVenomLonModules.length; i++)
          registry.getModule(strVenomLonModules[i]);

        for(int i = 0; i < strVenomCommonModules.length; i++)
          registry.getModule(strVenomCommonModules[i]);

      } else
      if(TYPE.getModule().getModuleName().compareTo(BACNET_MIGRATION_MODULE) == 0)
      {
        strMigratorModuleNotFoundError = "bacnet.migrator.module.not.found.error";
        for(int i = 0; i < strVenomBacnetModules.length; i++)
          registry.getModule(strVenomBacnetModules[i]);

        for(int i = 0; i < strVenomCommonModules.length; i++)
          registry.getModule(strVenomCommonModules[i]);

      }
    }
    catch(ModuleNotFoundException e)
    {
      // The exception message is quoted and passed as the single argument of the build-specific
      // lexicon text, so the dialog names the missing module.
      System.out.println((new StringBuffer()).append("'").append(e.getMessage())
          .append("' module not found, cannot proceed with migration.").toString());
      String args[] = new String[1];
      args[0] = (new StringBuffer()).append("'").append(e.getMessage()).append('\'').toString();
      BDialog.error(null, LX.getText("migrator.dialog.title"), LX.getText(strMigratorModuleNotFoundError, args));
      return false;
    }
    catch(Exception e)
    {
      // Any other failure during the lookups gets the generic failure message instead.
      BDialog.error(null, LX.getText("migrator.dialog.title"), LX.getText("migrator.failure.msg"));
      return false;
    }
    return true;
  }

  /**
   * Builds the dialog: a three-column grid of labels, fields and buttons in the center, migrate
   * and close at the bottom, and listeners that keep the list, browse buttons and migrate button
   * in step with the chosen kind. It ends by filling the list for the default input and opening
   * the dialog.
   */
  private final void init()
  {
    BEdgePane edge = new BEdgePane();
    // Twelve widgets in a three-column grid give four rows: kind, input directory, file list and
    // output directory; the empty label at index 2 fills the third cell of the first row.
    BWidget components[] = new BWidget[12];
    BLabel lblBogFileType = new BLabel(LX.getText("migrator.bog.type.label"));
    lstBogFileType = new BListDropDown();
    // The drop-down items come from the same lexicon keys as the static STATION and related
    // constants, so the listeners can compare the selected text with those constants.
    lstBogFileType.getList().addItem(LX.getText("migrator.bog.type.station"));
    lstBogFileType.getList().addItem(LX.getText("migrator.bog.type.library"));
    lstBogFileType.getList().addItem(LX.getText("migrator.bog.type.palette"));
    lstBogFileType.getList().addItem(LX.getText("migrator.bog.type.nav"));
    lstBogFileType.getList().addItem(LX.getText("migrator.bog.type.bog"));
    lstBogFileType.getList().addItem(LX.getText("migrator.bog.type.px"));
    lstBogFileType.getList().addItem(LX.getText("migrator.bog.type.lexicon"));
    // Index 0 is the station kind, whose input is always the Baja home, which is why both browse
    // buttons start disabled.
    lstBogFileType.setSelectedIndex(0);
    BLabel lblInputOrd = new BLabel(LX.getText("migrator.station.home.label"));
    StringBuffer sb = new StringBuffer();
    // Backslashes become forward slashes, so a home of C:\a\b gives the ord local:|file:/C:/a/b.
    sb.append("local:|file:/");
    sb.append(TextUtil.replace(Sys.getBajaHome().toString(), "\\", "/"));
    txtInputOrd = new BTextField(sb.toString(), 40);
    btnBrowseInputDir = new BButton(LX.getText("migrator.browse.button.text"));
    btnBrowseInputDir.setEnabled(false);
    (new BogFileChooser(txtInputOrd, true)).subscribe(btnBrowseInputDir);
    BLabel lblSelectFiles = new BLabel(LX.getText("migrator.station.select.label"));
    BLabel lblCtrlClickHint = new BLabel(LX.getText("migrator.file.select.hint"));
    lblCtrlClickHint.setHalign(BHalign.left);
    BWidget bwCtrlClick[] = new BWidget[2];
    bwCtrlClick[0] = lblSelectFiles;
    bwCtrlClick[1] = lblCtrlClickHint;
    BGridPane gpCtrlClickText = new BGridPane(1, bwCtrlClick);
    gpCtrlClickText.setRowGap(10D);
    // The list starts disabled with one blank item; showList replaces it with the real candidates.
    listDir = new BCheckList();
    listDir.addItem("                         ");
    listDir.setEnabled(false);
    listDir.setVscrollBar(new BScrollBar(BOrientation.vertical));
    (new WidgetSubscriber() {

      // The migrate button follows the selection on each mouse release: enabled when at least one
      // item is checked, disabled when none are.
      @Override
	public final void mouseReleased(BMouseEvent event)
      {
        if(listDir.getSelectedItems().length == 0)
          btnMigrate.setEnabled(false);
        else
          btnMigrate.setEnabled(true);
      }
    }).subscribe(listDir);
    BScrollPane scrollpane = new BScrollPane(listDir);
    scrollpane.setHpolicy(BScrollBarPolicy.asNeeded);
    scrollpane.setVpolicy(BScrollBarPolicy.asNeeded);
    scrollpane.relayout();
    scrollpane.repaint();
    BCanvasPane scroller = new BCanvasPane();
    // The canvas pane gives the scrolling list a fixed view of 280 by 150.
    scroller.setViewSize(BSize.make(280D, 150D));
    scroller.add("listPane", scrollpane);
    btnSelectAllItems = new BButton(LX.getText("migrator.file.select.all"));
    btnDeselectAllItems = new BButton(LX.getText("migrator.file.deselect.all"));
    btnSelectAllItems.setEnabled(false);
    btnDeselectAllItems.setEnabled(false);
    BWidget bwFlowPane[] = new BWidget[2];
    bwFlowPane[0] = btnSelectAllItems;
    bwFlowPane[1] = btnDeselectAllItems;
    BGridPane selectGridpane = new BGridPane(1, bwFlowPane);
    (new WidgetSubscriber() {

      @Override
	public final void actionPerformed(BWidgetEvent event)
      {
        if(listDir.getEnabled())
        {
          // The new selection is installed on the list before selectAll is called on it; select
          // all always enables migrate, and the deselect handler below always disables it.
          ListSelection selection = new ListSelection();
          listDir.setSelection(selection);
          selection.selectAll();
          btnMigrate.setEnabled(true);
        }
      }
    }).subscribe(btnSelectAllItems);
    (new WidgetSubscriber() {

      @Override
	public final void actionPerformed(BWidgetEvent event)
      {
        if(listDir.getEnabled())
        {
          ListSelection selection = new ListSelection();
          listDir.setSelection(selection);
          selection.deselectAll();
          btnMigrate.setEnabled(false);
        }
      }
    }).subscribe(btnDeselectAllItems);
    BLabel lblOutputOrd = new BLabel(LX.getText("migrator.output.directory.label"));
    txtOutputOrd = new BTextField("", 40);
    btnBrowseOutputDir = new BButton(LX.getText("migrator.browse.button.text"));
    (new BogFileChooser(txtOutputOrd, false)).subscribe(btnBrowseOutputDir);
    // Both path fields are read-only; they change only through the choosers, the kind drop-down
    // and showList.
    btnBrowseOutputDir.setEnabled(false);
    txtInputOrd.setEditable(false);
    txtOutputOrd.setEditable(false);
    components[0] = lblBogFileType;
    components[1] = lstBogFileType;
    components[2] = new BLabel("");
    components[3] = lblInputOrd;
    components[4] = txtInputOrd;
    components[5] = btnBrowseInputDir;
    components[6] = gpCtrlClickText;
    components[7] = scroller;
    components[8] = selectGridpane;
    components[9] = lblOutputOrd;
    components[10] = txtOutputOrd;
    components[11] = btnBrowseOutputDir;
    BGridPane gpPaneArea = new BGridPane(3, components);
    gpPaneArea.setRowAlign(BValign.top);
    BScrollPane spnScroll = new BScrollPane(gpPaneArea);
    spnScroll.setViewportBackground(BBrush.makeSolid(BColor.lightGrey));
    edge.setCenter(spnScroll);
    edge.setBounds(0.0D, 0.0D, 400D, 500D);
    BFlowPane migratorPane = new BFlowPane(BHalign.center, 20, 20);
    btnMigrate = new BButton(LX.getText("migrator.mgt.button.label"));
    btnMigrate.setEnabled(false);
    BButton btnClose = new BButton(LX.getText("migrator.close.button.label"));
    migratorPane.add("btnMigrate", btnMigrate);
    migratorPane.add("btnClose", btnClose);
    migratorPane.setHgap(10);
    edge.setBottom(migratorPane);
    (new WidgetSubscriber() {

      @Override
	public final void actionPerformed(BWidgetEvent event)
      {
        // Choosing a kind clears the list, sets labels and browse buttons for that kind, then
        // rebuilds the list from the current input path.
        String strType = lstBogFileType.getSelectedItem().toString().trim();
        listDir.removeAllItems();
        // Station migration always starts from the Baja home, so the input path is reset and both
        // browse buttons are disabled.
        if(strType.equals(STATION))
        {
          btnBrowseInputDir.setEnabled(false);
          btnBrowseOutputDir.setEnabled(false);
          StringBuffer sb = new StringBuffer();
          sb.append("local:|file:/");
          sb.append(TextUtil.replace(Sys.getBajaHome().toString(), "\\", "/"));
          txtInputOrd.setText(sb.toString());
          lblInputOrd.setText(LX.getText("migrator.station.home.label"));
          lblSelectFiles.setText(LX.getText("migrator.station.select.label"));
        } else
        if(strType.equals(SPYDER_LIBRARY))
        {
          btnBrowseInputDir.setEnabled(true);
          btnBrowseOutputDir.setEnabled(true);
          lblInputOrd.setText(LX.getText("migrator.library.home.label"));
          lblSelectFiles.setText(LX.getText("migrator.library.select.label"));
        } else
        if(strType.equals(SPYDER_PALETTE))
        {
          btnBrowseInputDir.setEnabled(true);
          btnBrowseOutputDir.setEnabled(true);
          lblInputOrd.setText(LX.getText("migrator.palette.home.label"));
          lblSelectFiles.setText(LX.getText("migrator.palette.select.label"));
        } else
        if(strType.equals(NAV_FILES))
        {
          btnBrowseInputDir.setEnabled(true);
          btnBrowseOutputDir.setEnabled(true);
          lblInputOrd.setText(LX.getText("migrator.nav.home.label"));
          lblSelectFiles.setText(LX.getText("migrator.nav.select.label"));
        } else
        if(strType.equals(BOG_FILES))
        {
          btnBrowseInputDir.setEnabled(true);
          btnBrowseOutputDir.setEnabled(true);
          lblInputOrd.setText(LX.getText("migrator.bog.home.label"));
          lblSelectFiles.setText(LX.getText("migrator.bog.select.label"));
        } else
        if(strType.equals(PX_FILES))
        {
          btnBrowseInputDir.setEnabled(true);
          btnBrowseOutputDir.setEnabled(true);
          lblInputOrd.setText(LX.getText("migrator.px.home.label"));
          lblSelectFiles.setText(LX.getText("migrator.px.select.label"));
        }
        // With no input path the list stays cleared and no ord is resolved.
        if(txtInputOrd.getText() == null || txtInputOrd.getText().trim().equals(""))
          return;
        showList(BOrd.make(txtInputOrd.getText()));
      }
    }).subscribe(lstBogFileType.getList());
    (new WidgetSubscriber() {

      @Override
	public final void actionPerformed(BWidgetEvent event)
      {
        // A disabled list means showList found nothing to migrate, so the click does nothing then.
        if(listDir.getEnabled())
          migrate(event.getWidget());
      }
    }).subscribe(btnMigrate);
    BCanvasPane contentPane = new BCanvasPane();
    // The content is fixed at 560 by 275; the dialog is made non-resizable, sized to its preferred
    // size and centered on screen.
    contentPane.setViewSize(BSize.make(560D, 275D));
    contentPane.add("contentPane", edge);
    final BVenomMigratorDialog dialog = new BVenomMigratorDialog(null, LX.getText("migrator.dialog.title"),
        true, contentPane);
    dialog.setResizable(false);
    dialog.setScreenSizeToPreferredSize();
    dialog.setBoundsCenteredOnScreen();

    (new WidgetSubscriber() {

      @Override
	public final void actionPerformed(BWidgetEvent event)
      {
        dialog.close();
      }
    }).subscribe(btnClose);
    // The list is filled before the dialog opens, so the default station kind shows the stations
    // under the home at once.
    showList(BOrd.make(txtInputOrd.getText()));
    dialog.open();
  }

  /**
   * Validates the two paths and the selection on the calling thread, then hands the work to a
   * MigrationThread, which drives the wait dialog and the report.
   */
  private final void migrate(BWidget owner)
  {
    String strType = lstBogFileType.getSelectedItem().toString().trim();
    if(txtInputOrd.getText() == null)
    {
      BDialog.error(owner, LX.getText("migrator.dialog.title"), LX.getText("migrator.input.error.msg"));
      return;
    }
    if(txtOutputOrd.getText() == null)
    {
      BDialog.error(owner, LX.getText("migrator.dialog.title"), LX.getText("migrator.output.error.msg"));
      return;
    }
    // Station and lexicon migrations write under the input home, so only they may use identical
    // input and output paths; for any other kind matching paths are refused, with the kind passed
    // as the message argument.
    if(txtInputOrd.getText().equals(txtOutputOrd.getText()) && !strType.equals(STATION)
        && !strType.equals(LEXICON_FILES))
    {
      String args[] = new String[1];
      args[0] = strType;
      BDialog.error(owner, LX.getText("migrator.dialog.title"), LX.getText("migrator.item.not.selected.alert", args));
      return;
    }
    if(listDir.getSelectedItems().length == 0)
    {
      // This message text is a literal rather than a lexicon key.
      BDialog.message(owner, LX.getText("migrator.dialog.title"), "Please select Stations/Libraries to Convert");
      return;
    } else
    {
      // The wait dialog thread is built here but started by the migration thread, after it has set
      // the kind.
      WaitDialogThread waitDialog = new WaitDialogThread(owner);
      MigrationThread migrationThread = new MigrationThread(waitDialog, owner);
      migrationThread.start();
      return;
    }
  }

  /**
   * This returns true when there is no virtualXL10 directory. A file under it that cannot be read
   * or parsed throws, and the caller reports the failure.
   */
  private final boolean areVirtualBogsMigrated(String strStationPathInput, String strConfigBogFileName, BFileSpace fileSpace)
      throws Exception
  {
    boolean blnAlreadyMigrated = true;
    try
    {
      // Virtual files live in the virtualXL10 subdirectory of the station; every entry there is
      // parsed as XML.
      String strVirtualBogDir = (new StringBuffer()).append(strStationPathInput).append("/virtualXL10").toString();
      BIFile file = fileSpace.findFile(new FilePath(strVirtualBogDir));
      if(file != null && file.isDirectory())
      {
        BDirectory dirVirtual = (BDirectory)file;
        BIFile veBogFiles[] = dirVirtual.listFiles();
        for(int i = 0; veBogFiles != null && i < veBogFiles.length; i++)
        {
          XParser xmlparser = XParser.make(veBogFiles[i].getInputStream());
          XElem elemRoot = xmlparser.parse();
          xmlparser.close();
          // The first file that still declares the legacy module ends the scan with false.
          if(!checkIfBogMigrated(elemRoot))
          {
            blnAlreadyMigrated = false;
            return blnAlreadyMigrated;
          }
        }

      }
    }
    catch(Exception e)
    {
      // A file that cannot be read is not known to be migrated.
      throw e;
    }
    return blnAlreadyMigrated;
  }

  /**
   * Works in two passes over the home's stations directory. The first copies each selected station
   * that is not yet migrated into a legacy stations directory under the home and deletes the
   * original; the second converts each selected station found there back into stations/<name>. Any
   * failure returns false at once, leaving earlier work in place, and the caller then shows the
   * failure dialog.
   */
  private final boolean migrateStationFiles(String strStationHomeInput, Map result)
  {
    String strStationDir = (new StringBuffer()).append(strStationHomeInput).append("/stations").toString();
    BDirectory dirStations = (BDirectory)BOrd.make(strStationDir).get();
    BDirectory dirLegacyStations = null;
    // Cuts everything up to and including the last file: scheme; for local:|file:/C:/a the last
    // file: starts at 7, so the substring from 12 is /C:/a.
    String strSourcePath = strStationHomeInput.substring(strStationHomeInput.lastIndexOf("file:")
        + "file:".length());
    String strLegacyPath;
    try
    {
      strLegacyPath = (new StringBuffer()).append(strSourcePath).append("/LegacyStations/Venom").toString();
      // The legacy directory is created up front; its listing drives the second pass.
      dirLegacyStations = fs.makeDir(new FilePath(strLegacyPath));
    }
    catch(Exception e)
    {
      e.printStackTrace();
      return false;
    }
    BIFile bfiles[] = dirStations.listFiles();
    for(int i = 0; bfiles != null && i < bfiles.length; i++)
      if(bfiles[i].isDirectory())
      {
        BDirectory dirCurrStation = (BDirectory)bfiles[i];
        if(!isSelectedItem(dirCurrStation.getFileName()))
          continue;
        try
        {
          BFileSpace fileSpace = dirCurrStation.getFileSpace();
          String strStationPathTemp = dirCurrStation.getFilePath().toString();
          String strStationPathInput = strStationPathTemp.substring(strStationPathTemp.lastIndexOf("file:")
              + "file:".length());
          String strConfigBog = (new StringBuffer()).append(strStationPathInput).append("/config.bog").toString();
          BIFile file = fileSpace.findFile(new FilePath(strConfigBog));
          if(file != null)
          {
            XParser parser = XParser.make(file.getInputStream());
            XElem elemRoot = parser.parse();
            parser.close();
            // A station counts as already migrated only when config.bog and every file under
            // virtualXL10 are free of the legacy module; such a station is reported and left in
            // place. A station without config.bog is always moved.
            if(checkIfBogMigrated(elemRoot) && areVirtualBogsMigrated(strStationPathInput, strConfigBog, fileSpace))
            {
              result.put(dirCurrStation.getFileName(), LX.getText("migrator.status.already.migrated"));
              continue;
            }
          }
        }
        catch(Exception e)
        {
          e.printStackTrace();
          return false;
        }
        try
        {
          // allfiles true copies the whole tree unchanged, bog and px files included, before the
          // original station directory is deleted.
          copyFiles(dirCurrStation,
              (new StringBuffer()).append(strLegacyPath).append('/').append(dirCurrStation.getFileName()).toString(), true, result);
          fs.delete(dirCurrStation.getFilePath());
        }
        catch(Exception e)
        {
          e.printStackTrace();
          return false;
        }
      }

    // Stations reported in the first pass are skipped through the result-map check, so only
    // stations moved now, or ones left here by an earlier run and selected now, are converted.
    bfiles = dirLegacyStations.listFiles();
    for(int i = 0; bfiles != null && i < bfiles.length; i++)
    {
      if(!bfiles[i].isDirectory())
        continue;
      BDirectory dirCurrStation = (BDirectory)bfiles[i];
      if(!isSelectedItem(dirCurrStation.getFileName()) || result.get(dirCurrStation.getFileName()) != null)
        continue;
      BFileSpace fileSpace = dirCurrStation.getFileSpace();
      String strStationPathTemp = dirCurrStation.getFilePath().toString();
      String strStationPathInput = strStationPathTemp.substring(strStationPathTemp.lastIndexOf("file:")
          + "file:".length());
      strStationPathTemp = dirStations.getFilePath().toString();
      strSourcePath = strStationPathTemp.substring(strStationPathTemp.lastIndexOf("file:")
          + "file:".length());
      // The converted station is rebuilt under the original stations directory with the same name.
      String strTargetPath = (new StringBuffer()).append(strSourcePath).append('/').append(dirCurrStation.getFileName()).toString();
      String strConfigBog = (new StringBuffer()).append(strStationPathInput).append("/config.bog").toString();
      XElem elemRoot = null;
      BIFile file = fileSpace.findFile(new FilePath(strConfigBog));
      if(file != null)
      {
        try
        {
          XParser parser = XParser.make(file.getInputStream());
          elemRoot = parser.parse();
          // The config.bog tree is rewritten in memory and saved under the target; the flags are
          // then cleared so the next file declares its modules again.
          updateModuleName(elemRoot);
          strConfigBog = (new StringBuffer()).append(strTargetPath).append("/config.bog").toString();
          FilePath converted_fp = new FilePath(strConfigBog);
          writeConvertedFile(parser, elemRoot, converted_fp);
        }
        catch(Exception e)
        {
          e.printStackTrace();
          return false;
        }
        for(int j = 0; j < arrModulesUpdated.length; j++)
          arrModulesUpdated[j] = false;

      }
      String strVirtualBogDir = (new StringBuffer()).append(strStationPathInput).append("/virtualXL10").toString();
      BIFile fileVirtual = fileSpace.findFile(new FilePath(strVirtualBogDir));
      if(fileVirtual != null && fileVirtual.isDirectory())
      {
        BDirectory dirVirtual = (BDirectory)fileVirtual;
        BIFile veBogFiles[] = dirVirtual.listFiles();
        for(int j = 0; veBogFiles != null && j < veBogFiles.length; j++)
          try
          {
            // Each virtual file is converted on its own and written under the same name in the
            // target's virtualXL10.
            XParser xmlparser = XParser.make(veBogFiles[j].getInputStream());
            elemRoot = xmlparser.parse();
            updateModuleName(elemRoot);
            String strVirtualTargetPath = (new StringBuffer()).append(strTargetPath).append("/virtualXL10/")
                .append(veBogFiles[j].getFileName()).toString();
            FilePath converted_fp = new FilePath(strVirtualTargetPath);
            writeConvertedFile(xmlparser, elemRoot, converted_fp);
            for(int k = 0; k < arrModulesUpdated.length; k++)
              arrModulesUpdated[k] = false;

          }
          catch(Exception e)
          {
            e.printStackTrace();
            return false;
          }

      }
      for(int j = 0; j < arrModulesUpdated.length; j++)
        arrModulesUpdated[j] = false;

      try
      {
        // The remaining files are copied with allfiles false, which skips the bog and virtual
        // files written above and converts px directories and nav files on the way.
        copyFiles(dirCurrStation, strTargetPath, result);
      }
      catch(Exception e)
      {
        e.printStackTrace();
        return false;
      }
      // The success status is recorded only after every step for this station has completed.
      result.put(dirCurrStation.getFileName(), LX.getText("migrator.status.migrated.successfully"));
    }

    return true;
  }

  /**
   * Shorthand for the filtered copy used in the second station pass.
   */
  private final void copyFiles(BDirectory dirLegacy, String strTargetDir, Map result)
      throws Exception
  {
    copyFiles(dirLegacy, strTargetDir, false, result);
  }

  /**
   * With allfiles true every entry is copied byte for byte; with false, names containing .bog,
   * virtual or .libbog are skipped, a directory named px is converted through migratePxFiles and
   * nav files through updateNavFile. Exceptions propagate to the caller.
   */
  private final void copyFiles(BDirectory dirLegacy, String strTargetDir, boolean allfiles, Map result)
      throws Exception
  {
    BIFile files[] = dirLegacy.listFiles();
    for(int i = 0; files != null && i < files.length; i++)
    {
      String currFileName = files[i].getFileName();
      // The three tests are separate because .libbog does not contain .bog: a.libbog passes the
      // first test and is only skipped by the third.
      if(!allfiles)
        if(currFileName.indexOf(".bog") >= 0)
          continue;
        else
        if(currFileName.indexOf("virtual") >= 0)
          continue;
        else
        if(currFileName.indexOf(".libbog") >= 0) continue;
      String tempPath = (new StringBuffer()).append(strTargetDir).append('/').append(currFileName).toString();
      // A px directory keeps its layout: migratePxFiles gets allfiles and blnRetainStructure true,
      // so every .px file inside is converted.
      if(files[i].isDirectory())
        if(!allfiles && currFileName.equals("px"))
          migratePxFiles((BDirectory)files[i], fs.makeDir(new FilePath(tempPath)), true, result,
              true);
        else
        {
          fs.makeDir(new FilePath(tempPath));
          copyFiles((BDirectory)files[i], tempPath, allfiles, result);
        }
      else
      if(!allfiles && currFileName.indexOf(".nav") > 0)
      {
        // The nav file is copied as it is; updateNavFile replaces it only when it converts it.
        copyContent(files[i], tempPath);
        updateNavFile(files[i], fs.makeDir(new FilePath(strTargetDir)), result);
      } else
        copyContent(files[i], tempPath);
    }

  }

  /**
   * Reads the whole source into memory in one call and writes it to the file made at the target
   * path.
   */
  private final void copyContent(BIFile file, String strTargetFile)
      throws Exception
  {
    byte bytes[] = file.read();
    BIFile destFile = fs.makeFile(new FilePath(strTargetFile));
    destFile.write(bytes);
  }

  /**
   * For each selected library directory, converts its UserDefined subtree under the same library
   * name in the output directory and copies the rest. Each library's result entry is itself a map
   * from file name to status, which the report reads as a nested map.
   */
  private final boolean migrateLibraryFiles(BDirectory dirLibrary, BDirectory dirMigratedLibrary, Map result)
  {
    BIFile files[] = dirLibrary.listFiles();
    for(int i = 0; files != null && i < files.length; i++)
      if(files[i].isDirectory())
      {
        BDirectory dirCurrLibrary = (BDirectory)files[i];
        if(!isSelectedItem(dirCurrLibrary.getFileName()))
          continue;
        BFileSpace fileSpace = dirCurrLibrary.getFileSpace();
        String strLibraryPathTemp = dirCurrLibrary.getFilePath().toString();
        String strLibraryPathInput = strLibraryPathTemp.substring(strLibraryPathTemp.lastIndexOf("file:")
            + "file:".length());
        strLibraryPathTemp = dirMigratedLibrary.getFilePath().toString();
        String strLibraryPathOutput = strLibraryPathTemp.substring(strLibraryPathTemp.lastIndexOf("file:")
            + "file:".length());
        String strTargetPath = (new StringBuffer()).append(strLibraryPathOutput).append('/').append(dirCurrLibrary.getFileName()).toString();
        // mapModules holds statuses for this library only; it is stored under the library name
        // even when UserDefined is absent and the map stays empty.
        Map mapModules = new HashMap();
        List strBogFiles = new ArrayList();
        String strUserDefined = (new StringBuffer()).append(strLibraryPathInput).append("/UserDefined").toString();
        BIFile fileUserDef = fileSpace.findFile(new FilePath(strUserDefined));
        if(fileUserDef != null && fileUserDef.isDirectory())
        {
          BDirectory dirUserDefined = (BDirectory)fileUserDef;
          try
          {
            // The check runs first so the directories holding migrated files are known before
            // conversion decides, per directory, between copying and converting.
            checkIfLibraryMigrated(dirUserDefined, strBogFiles, mapModules, dirCurrLibrary.getFileName());
            String strTargetBogPath = (new StringBuffer()).append(strTargetPath).append("/UserDefined").toString();
            convertLibraryFiles(dirUserDefined, strTargetBogPath, strBogFiles, mapModules);
          }
          catch(Exception e)
          {
            e.printStackTrace();
            return false;
          }
        }
        try
        {
          // copyLibraryFiles skips every entry whose name contains UserDefined, so the converted
          // subtree is not overwritten by the original.
          copyLibraryFiles(dirCurrLibrary, strTargetPath);
        }
        catch(Exception e)
        {
          e.printStackTrace();
          return false;
        }
        result.put(dirCurrLibrary.getFileName(), mapModules);
      }

    return true;
  }

  /**
   * This returns true as soon as one migrated .libbog file is found directly in a directory. The
   * caller then adds that directory's name to bogFiles, and its files are copied rather than
   * converted. Other files are not read; convertLibraryFiles copies them unchanged.
   */
  private final boolean checkIfLibraryMigrated(BDirectory dirLibrary, List bogFiles, Map resultmap, String libName)
      throws Exception
  {
    BIFile files[] = dirLibrary.listFiles();
    for(int i = 0; files != null && i < files.length; i++)
      if(files[i].isDirectory())
      {
        // Each subdirectory is searched recursively, and its bare name is added when one of its
        // own direct files is already migrated.
        if(checkIfLibraryMigrated((BDirectory)files[i], bogFiles, resultmap, libName))
          bogFiles.add(files[i].getFileName());
      } else
      if(files[i].getFileName().indexOf(".libbog") >= 0)
      {
        XParser parser = XParser.make(files[i].getInputStream());
        XElem elemRoot = parser.parse();
        parser.close();
        if(checkIfBogMigrated(elemRoot))
        {
          resultmap.put(files[i].getFileName(), LX.getText("migrator.status.already.migrated"));
          return true;
        }
      }

    return false;
  }

  /**
   * Mirrors a library subtree into strTargetDir: .libbog files are converted and given a success
   * status, other files copied, and directories either copied flat or converted recursively.
   * Matching against bogFiles is by bare name, so any directory with a listed name, at any depth,
   * is copied rather than converted.
   */
  private final void convertLibraryFiles(BDirectory dirLibrary, String strTargetDir, List bogFiles, Map resultmap)
      throws Exception
  {
    BIFile files[] = dirLibrary.listFiles();
    for(int i = 0; files != null && i < files.length; i++)
    {
      String currFileName = files[i].getFileName();
      String strTargetPath = (new StringBuffer()).append(strTargetDir).append('/').append(currFileName).toString();
      if(!files[i].isDirectory())
      {
        if(currFileName.indexOf(".libbog") >= 0)
        {
          XParser tmpparser = XParser.make(files[i].getInputStream());
          XElem tmpelem = tmpparser.parse();
          updateModuleName(tmpelem);
          FilePath converted_fp = new FilePath(strTargetPath);
          writeConvertedFile(tmpparser, tmpelem, converted_fp);
          resultmap.put(currFileName, LX.getText("migrator.status.migrated.successfully"));
        } else
        {
          copyContent(files[i], strTargetPath);
        }
        // The flags are cleared after every file, copied ones included, so each converted file
        // declares its modules afresh.
        for(int j = 0; j < arrModulesUpdated.length; j++)
          arrModulesUpdated[j] = false;

      } else
      {
        fs.makeDir(new FilePath(strTargetPath));
        // Only the direct entries of such a directory are copied, each through copyContent.
        if(bogFiles.contains(currFileName))
        {
          BDirectory dirCurrent = (BDirectory)files[i];
          BIFile currFiles[] = dirCurrent.listFiles();
          for(int j = 0; currFiles != null && j < currFiles.length; j++)
          {
            String currSubFileName = currFiles[j].getFileName();
            String strTargetFile = (new StringBuffer()).append(strTargetPath).append('/').append(currSubFileName).toString();
            copyContent(currFiles[j], strTargetFile);
          }

        } else
        {
          convertLibraryFiles((BDirectory)files[i], strTargetPath, bogFiles, resultmap);
        }
      }
    }
  }

  /**
   * Copies a library tree recursively except entries whose names contain UserDefined; exceptions
   * are printed and rethrown so migrateLibraryFiles reports the failure.
   */
  private final void copyLibraryFiles(BDirectory dirLibrary, String strTargetDir)
      throws Exception
  {
    try
    {
      BIFile files[] = dirLibrary.listFiles();
      for(int i = 0; files != null && i < files.length; i++)
      {
        String currFileName = files[i].getFileName();
        if(currFileName.indexOf("UserDefined") < 0)
        {
          String strTargetPath = (new StringBuffer()).append(strTargetDir).append('/').append(currFileName).toString();
          if(files[i].isDirectory())
          {
            fs.makeDir(new FilePath(strTargetPath));
            copyLibraryFiles((BDirectory)files[i], strTargetPath);
          } else
          {
            copyContent(files[i], strTargetPath);
          }
        }
      }

    }
    catch(Exception e)
    {
      e.printStackTrace();
      throw e;
    }
  }

  /**
   * Each selected file directly in the palette home is parsed; a file with no legacy module
   * declaration is reported as already migrated and not written, others are rewritten under the
   * same name in the output directory. The first failure stops the run with false.
   */
  private final boolean migratePaletteFiles(BDirectory dirPaletteHome, BDirectory dirMigratedPalette, Map result)
  {
    BIFile files[] = dirPaletteHome.listFiles();
    for(int i = 0; files != null && i < files.length; i++)
    {
      if(!isSelectedItem(files[i].getFileName()))
        continue;
      try
      {
        XParser parser = XParser.make(files[i].getInputStream());
        XElem elemRoot = parser.parse();
        if(checkIfBogMigrated(elemRoot))
        {
          result.put(files[i].getFileName(), LX.getText("migrator.status.already.migrated"));
          parser.close();
          continue;
        }
        updateModuleName(elemRoot);
        // The output ord string is cut after its last file: so a plain file path can be built with
        // the file name appended.
        String strTargetPath = dirMigratedPalette.getFilePath().toString();
        strTargetPath = strTargetPath.substring(strTargetPath.lastIndexOf("file:") + "file:".length());
        String strTargetFile = (new StringBuffer()).append(strTargetPath).append('/').append(files[i].getFileName()).toString();
        writeConvertedFile(parser, elemRoot, new FilePath(strTargetFile));
        result.put(files[i].getFileName(), LX.getText("migrator.status.migrated.successfully"));
        for(int j = 0; j < arrModulesUpdated.length; j++)
          arrModulesUpdated[j] = false;

      }
      catch(Exception e)
      {
        e.printStackTrace();
        return false;
      }
    }

    return true;
  }

  /**
   * Stops at the first nav file that fails to convert; files that need no change still count as
   * success.
   */
  private final boolean migrateNavFiles(BDirectory dirNavHome, BDirectory dirMigratedNav, Map result)
  {
    BIFile files[] = dirNavHome.listFiles();
    for(int i = 0; files != null && i < files.length; i++)
      if(isSelectedItem(files[i].getFileName()) && !updateNavFile(files[i], dirMigratedNav, result))
        return false;

    return true;
  }

  /**
   * Converts icon paths in one nav file and writes it under dirMigratedNav with the same name.
   * When updateNavElementIcon finds an icon that already names the new module, the file is
   * reported as already migrated and nothing is written.
   */
  private final boolean updateNavFile(BIFile file, BDirectory dirMigratedNav, Map result)
  {
    try
    {
      XParser parser = XParser.make(file.getInputStream());
      XElem elemRoot = parser.parse();
      if(!updateNavElementIcon(elemRoot))
      {
        result.put(file.getFileName(), LX.getText("migrator.status.already.migrated"));
        parser.close();
        return true;
      }
      String strTargetPath = dirMigratedNav.getFilePath().toString();
      strTargetPath = strTargetPath.substring(strTargetPath.lastIndexOf("file:") + "file:".length());
      String strTargetFile = (new StringBuffer()).append(strTargetPath).append('/').append(file.getFileName()).toString();
      writeConvertedFile(parser, elemRoot, new FilePath(strTargetFile));
      result.put(file.getFileName(), LX.getText("migrator.status.migrated.successfully"));
    }
    catch(Exception e)
    {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  /**
   * Same flow as migratePaletteFiles, applied to bog files in the input directory.
   */
  private final boolean migrateBogFiles(BDirectory dirBogHome, BDirectory dirMigratedBog, Map result)
  {
    BIFile files[] = dirBogHome.listFiles();
    for(int i = 0; files != null && i < files.length; i++)
    {
      if(!isSelectedItem(files[i].getFileName()))
        continue;
      try
      {
        XParser parser = XParser.make(files[i].getInputStream());
        XElem elemRoot = parser.parse();
        if(checkIfBogMigrated(elemRoot))
        {
          result.put(files[i].getFileName(), LX.getText("migrator.status.already.migrated"));
          parser.close();
          continue;
        }
        updateModuleName(elemRoot);
        String strTargetPath = dirMigratedBog.getFilePath().toString();
        strTargetPath = strTargetPath.substring(strTargetPath.lastIndexOf("file:") + "file:".length());
        String strTargetFile = (new StringBuffer()).append(strTargetPath).append('/').append(files[i].getFileName()).toString();
        writeConvertedFile(parser, elemRoot, new FilePath(strTargetFile));
        for(int j = 0; j < arrModulesUpdated.length; j++)
          arrModulesUpdated[j] = false;

        result.put(files[i].getFileName(), LX.getText("migrator.status.migrated.successfully"));
      }
      catch(Exception e)
      {
        e.printStackTrace();
        return false;
      }
    }

    return true;
  }

  /**
   * Converts PX files by removing the legacy module from the import list and adding an import for
   * each module where a content element's name resolves as a type. With blnRetainStructure true it
   * recurses into directories keeping their layout; with false every entry in dirPxHome is treated
   * as a file and only selected names are converted unless allfiles is set.
   */
  private final boolean migratePxFiles(BDirectory dirPxHome, BDirectory dirMigratedPx, boolean allfiles, Map result, boolean blnRetainStructure)
  {
    BIFile files[] = dirPxHome.listFiles();
    for(int i = 0; files != null && i < files.length; i++)
    {
      // The target is computed per entry from dirMigratedPx, which for a subdirectory is the
      // directory made just before recursing.
      String strTargetPath = dirMigratedPx.getFilePath().toString();
      strTargetPath = strTargetPath.substring(strTargetPath.lastIndexOf("file:") + "file:".length());
      String strTargetFile = (new StringBuffer()).append(strTargetPath).append('/').append(files[i].getFileName()).toString();
      if(!blnRetainStructure || !files[i].isDirectory())
      {
        try
        {
          // when keeping a directory tree, anything that is not a px file is copied unchanged
          if(blnRetainStructure && files[i].getFileName().indexOf(".px") < 0)
          {
            copyContent(files[i], strTargetFile);
          } else
          if(allfiles || isSelectedItem(files[i].getFileName()))
          {
            XParser parser = XParser.make(files[i].getInputStream());
            XElem elemRoot = parser.parse();
            XElem elemImports = elemRoot.elem("import");
            XElem getImportElements[] = elemImports.elems();
            for(int j = 0; getImportElements != null && j < getImportElements.length; j++)
            {
              String strModuleName = null;
              try
              {
                strModuleName = getImportElements[j].get("name");
              }
              catch(Exception e) { }
              // Import entries are identified by their name attribute; one without a name is left
              // alone.
              if(strModuleName != null && strModuleName.equals(MOD_VENOM))
              {
                elemImports.removeContent(j);
              } else
              if(strModuleName != null)
              {
                // Finding a new module among the imports marks the file as already migrated.
                for(int k = 0; k < strVenomCommonModules.length; k++)
                  if(strModuleName.equals(strVenomCommonModules[k]))
                    result.put(files[i].getFileName(), LX.getText("migrator.status.already.migrated"));

                if(TYPE.getModule().getModuleName().compareTo(LON_MIGRATION_MODULE) == 0)
                {
                  for(int k = 0; k < strVenomLonModules.length; k++)
                    if(strModuleName.equals(strVenomLonModules[k]))
                      result.put(files[i].getFileName(), LX
                          .getText("migrator.status.already.migrated"));

                } else
                if(TYPE.getModule().getModuleName().compareTo(BACNET_MIGRATION_MODULE) == 0)
                {
                  for(int k = 0; k < strVenomBacnetModules.length; k++)
                    if(strModuleName.equals(strVenomBacnetModules[k]))
                      result.put(files[i].getFileName(), LX
                          .getText("migrator.status.already.migrated"));

                } else
                if(TYPE.getModule().getModuleName().compareTo(DUAL_MIGRATION_MODULE) == 0)
                {
                  for(int k = 0; k < strVenomDualModules.length; k++)
                    if(strModuleName.equals(strVenomDualModules[k]))
                      result.put(files[i].getFileName(), LX
                          .getText("migrator.status.already.migrated"));

                }
              }
            }
            // The file is converted and written once, after the import loop, and an already
            // migrated status found there is kept.
            XElem elemContent = elemRoot.elem("content");
            // The import list grows while the content is walked, so each content element whose
            // name resolves adds one module entry.
            updatePxModuleName(elemContent, elemImports);
            writeConvertedFile(parser, elemRoot, new FilePath(strTargetFile));
            // The file is written in both cases, but success is recorded only when the import scan
            // left no already-migrated status.
            if(result.get(files[i].getFileName()) == null)
              result.put(files[i].getFileName(), LX.getText("migrator.status.migrated.successfully"));
          }
        }
        catch(Exception e)
        {
          e.printStackTrace();
          return false;
        }
      } else
      {
        try
        {
          BDirectory newDir = fs.makeDir(new FilePath(strTargetFile));
          migratePxFiles((BDirectory)files[i], newDir, allfiles, result, blnRetainStructure);
        }
        catch(Exception e)
        {
          e.printStackTrace();
          return false;
        }
      }
    }

    return true;
  }

  /**
   * Works under the home's lexicon directory. First, for each selected folder, the legacy module's
   * lexicon file is moved into a legacy lexicons directory; then each such file found there is
   * read as properties and written back into its original folder as a lexicon file of one of the
   * new modules.
   */
  private final boolean migrateLexiconFiles(String strLexHome, Map result)
  {
    String strLexDir = (new StringBuffer()).append(strLexHome).append("/lexicon").toString();
    BDirectory dirLexicons = (BDirectory)BOrd.make(strLexDir).get();
    BDirectory dirLegacyLexicons = null;
    String strSourcePath = strLexHome.substring(strLexHome.lastIndexOf("file:")
        + "file:".length());
    String strLegacyPath;
    try
    {
      strLegacyPath = (new StringBuffer()).append(strSourcePath).append("/LegacyLexicons/Venom").toString();
      dirLegacyLexicons = fs.makeDir(new FilePath(strLegacyPath));
    }
    catch(Exception e)
    {
      e.printStackTrace();
      return false;
    }
    try
    {
      BIFile lexFolders[] = dirLexicons.listFiles();
      for(int i = 0; lexFolders != null && i < lexFolders.length; i++)
        if(lexFolders[i].isDirectory() && isSelectedItem(lexFolders[i].getFileName()))
          copyLexiconFiles((BDirectory)lexFolders[i],
              (new StringBuffer()).append(strLegacyPath).append('/').append(lexFolders[i].getFileName()).toString());
    }
    catch(Exception e)
    {
      e.printStackTrace();
      return false;
    }
    List lexiconList = new ArrayList();
    // Lexicon.make is called for all six modules in the dual list whatever the build; a null
    // result excludes that module below.
    for(int i = 0; i < strVenomDualModules.length; i++)
      lexiconList.add(Lexicon.make(strVenomDualModules[i]));

    String origDirTemp = dirLexicons.getFilePath().toString();
    String origDir = origDirTemp.substring(origDirTemp.lastIndexOf("file:")
        + "file:".length());
    BIFile legacyLexFolders[] = dirLegacyLexicons.listFiles();
    for(int i = 0; legacyLexFolders != null && i < legacyLexFolders.length; i++)
    {
      if(!legacyLexFolders[i].isDirectory())
        continue;
      BDirectory dirLegacyModules = (BDirectory)legacyLexFolders[i];
      if(!isSelectedItem(dirLegacyModules.getFileName()))
        continue;
      BIFile lexiconFiles[] = dirLegacyModules.listFiles();
      for(int k = 0; lexiconFiles != null && k < lexiconFiles.length; k++)
      {
        // Only the legacy module's lexicon file is converted; other files in the folder are not
        // touched here.
        if(!lexiconFiles[k].getFileName().equals("honeywellVenom.lexicon"))
          continue;
        List tmpPropList = new ArrayList();
        for(int l = 0; l < strVenomDualModules.length; l++)
          tmpPropList.add(l, new Properties());

        Properties prop = new Properties();
        try
        {
          InputStream in = lexiconFiles[k].getInputStream();
          prop.load(in);
          in.close();
          Set propkeys = prop.keySet();
          String key;
          for(Iterator iterator = propkeys.iterator(); iterator.hasNext();)
          {
            key = (String)iterator.next();
            // Each key goes into the property set of the first module, in list order, whose
            // Lexicon is not null; the break stops after that one.
            for(int l = 0; l < strVenomDualModules.length; l++)
            {
              Lexicon currModLexicon = (Lexicon)lexiconList.get(l);
              if(currModLexicon == null)
                continue;
              ((Properties)tmpPropList.get(l)).setProperty(key, prop.getProperty(key));
              break;
            }

          }

          Properties propToPopulate = null;
          String targetFile = null;
          String fileDescription = null;
          // Only the first non-empty property set is written, to <folder>/<module>.lexicon under
          // the original lexicon directory; fileDescription becomes the comment line
          // Properties.store writes at the top.
          for(int m = 0; m < tmpPropList.size(); m++)
            if(((Properties)tmpPropList.get(m)).keySet().size() > 0)
            {
              propToPopulate = (Properties)tmpPropList.get(m);
              targetFile = (new StringBuffer()).append(origDir).append('/')
                  .append(dirLegacyModules.getFileName()).append('/').append(strVenomDualModules[m])
                  .append(".lexicon").toString();
              fileDescription = (new StringBuffer()).append(strVenomDualModules[m]).append(" lexicon file").toString();
              break;
            }

          BIFile propFile = fs.makeFile(new FilePath(targetFile));
          OutputStream out = propFile.getOutputStream();
          propToPopulate.store(out, fileDescription);
          out.close();
        }
        catch(Exception e)
        {
          e.printStackTrace();
          return false;
        }
        // The status is keyed by the lexicon file name, which is the same in every folder.
        result.put(lexiconFiles[k].getFileName(), LX.getText("migrator.status.migrated.successfully"));
      }

    }

    return true;
  }

  /**
   * Copies only the legacy lexicon file from each folder, recreating subdirectories on the way,
   * and deletes the source once its copy is written, so the second pass of migrateLexiconFiles
   * reads it from the legacy directory.
   */
  private final void copyLexiconFiles(BDirectory dirLexicon, String strTargetDir)
      throws Exception
  {
    BIFile files[] = dirLexicon.listFiles();
    for(int i = 0; files != null && i < files.length; i++)
    {
      String currFileName = files[i].getFileName();
      String tempPath = (new StringBuffer()).append(strTargetDir).append('/').append(currFileName).toString();
      if(files[i].isDirectory())
      {
        fs.makeDir(new FilePath(tempPath));
        copyLexiconFiles((BDirectory)files[i], tempPath);
      } else
      if(currFileName.equals("honeywellVenom.lexicon"))
      {
        copyContent(files[i], tempPath);
        files[i].delete();
      }
    }

  }

  /**
   * The modules are tried in the order that updateModuleName uses: the common ones first, then
   * the build's own. A failed lookup moves on to the next module; the first module in which the
   * type resolves gets the import, and the loop breaks.
   */
  private final boolean updatePxModuleName(XElem elemContent, XElem elemImports)
  {
    // The element's tag name is what gets resolved, so a tag T is tried as <module>:T in each
    // candidate.
    String strContentElement = elemContent.name();
    int common = strVenomCommonModules.length;
    if(TYPE.getModule().getModuleName().compareTo(LON_MIGRATION_MODULE) == 0)
    {
      for(int k = 0; k < common + strVenomLonModules.length; k++)
      {
        // With two common modules, k from 0 to 3 walks common[0], common[1], lon[0], lon[1]; for k
        // equal to 3 the lon index is 3 minus 2, which is 1.
        String strModule = k < common ? strVenomCommonModules[k] : strVenomLonModules[k - common];
        try
        {
          // The lookup is used only for its exception. A missing type moves on to the next module.
          Sys.getType((new StringBuffer()).append(strModule).append(':')
              .append(strContentElement).toString());
          XElem tmpElemModule = new XElem("module");
          tmpElemModule.addAttr("name", strModule);
          elemImports.addContent(tmpElemModule);
          break;
        }
        catch(Exception e) { }
      }

    } else
    if(TYPE.getModule().getModuleName().compareTo(BACNET_MIGRATION_MODULE) == 0)
    {
      for(int k = 0; k < common + strVenomBacnetModules.length; k++)
      {
        String strModule = k < common ? strVenomCommonModules[k] : strVenomBacnetModules[k - common];
        try
        {
          Sys.getType((new StringBuffer()).append(strModule).append(':')
              .append(strContentElement).toString());
          XElem tmpElemModule = new XElem("module");
          tmpElemModule.addAttr("name", strModule);
          elemImports.addContent(tmpElemModule);
          break;
        }
        catch(Exception e) { }
      }

    } else
    if(TYPE.getModule().getModuleName().compareTo(DUAL_MIGRATION_MODULE) == 0)
    {
      // The dual list already starts with the two common modules.
      for(int k = 0; k < strVenomDualModules.length; k++)
      {
        try
        {
          Sys.getType((new StringBuffer()).append(strVenomDualModules[k]).append(':')
              .append(strContentElement).toString());
          XElem tmpElemModule = new XElem("module");
          tmpElemModule.addAttr("name", strVenomDualModules[k]);
          elemImports.addContent(tmpElemModule);
          break;
        }
        catch(Exception e) { }
      }

    }
    // Children are handled the same way with the same import list, so nested elements add their
    // own imports.
    XElem newElem[] = elemContent.elems();
    for(int j = 0; newElem != null && j < newElem.length; j++)
      updatePxModuleName(newElem[j], elemImports);

    // Always returns true; a type that resolves nowhere adds no import.
    return true;
  }

  /**
   * Walks the nav tree replacing the legacy module name in each icon attribute, and returns false
   * as soon as an icon already names MOD_ICON, which the caller treats as already migrated.
   */
  private final boolean updateNavElementIcon(XElem elemContent)
  {
    String strIconPath = null;
    try
    {
      strIconPath = elemContent.get("icon");
    }
    catch(Exception e) { }
    if(strIconPath != null)
    {
      // This test comes first because MOD_ICON begins with MOD_VENOM, so an icon already on the
      // new module would otherwise match the legacy name again.
      if(strIconPath.indexOf(MOD_ICON) > 0)
        return false;
      int index = strIconPath.indexOf(MOD_VENOM);
      if(index >= 0)
      {
        String strPrefix = strIconPath.substring(0, index);
        int index2 = strIconPath.indexOf("/icons");
        String strSuffix = strIconPath.substring(index2);
        elemContent.setAttr("icon", (new StringBuffer()).append(strPrefix).append(MOD_ICON).append(strSuffix)
            .toString());
      }
    }
    XElem newElem[] = elemContent.elems();
    for(int j = 0; newElem != null && j < newElem.length; j++)
      if(!updateNavElementIcon(newElem[j]))
        return false;

    return true;
  }

  /**
   * Matches the text of each checked item, so callers pass bare file or directory names; a null
   * name is never selected. It reads the list's current selection, also from the migration thread.
   */
  public boolean isSelectedItem(String currItem)
  {
    if(currItem == null)
      return false;
    Object selectedItemsList[] = listDir.getSelectedItems();
    for(int j = 0; j < selectedItemsList.length; j++)
      if(currItem.equals(selectedItemsList[j].toString()))
        return true;

    return false;
  }

  /**
   * The output is written zipped through XWriter. The parser is closed here too, so the caller
   * must not use it afterward. The legacy symbol is cleared, so the next file captures its own.
   */
  private final void writeConvertedFile(XParser parser, XElem elemRoot, FilePath converted_fp)
      throws IOException
  {
    BIFile conv_bf = fs.makeFile(converted_fp, null);
    XWriter convfile_xw = new XWriter(conv_bf.getOutputStream());
    convfile_xw.setZipped(true);
    elemRoot.write(convfile_xw);
    convfile_xw.flush();
    convfile_xw.close();
    parser.close();
    SYM_VENOM = null;
  }

  /**
   * Fills the check list with candidates for the selected kind under rootOrd and proposes an
   * output path; when nothing is found it shows one message item, disables the list and clears the
   * output.
   */
  final void showList(BOrd rootOrd)
  {
    listDir.removeAllItems();
    BList fileList = null;
    String strType = lstBogFileType.getSelectedItem().toString().trim();
    String strExtDir = null;
    if(strType.equals(STATION))
    {
      fileList = getStations(rootOrd.encodeToString());
      strExtDir = "stations";
    } else
    if(strType.equals(SPYDER_LIBRARY))
    {
      fileList = getLibraries(rootOrd.encodeToString());
      strExtDir = "MigratedLibraries";
    } else
    if(strType.equals(SPYDER_PALETTE))
    {
      fileList = getItems(rootOrd.encodeToString(), ".palette");
      strExtDir = "MigratedPalettes";
    } else
    if(strType.equals(NAV_FILES))
    {
      fileList = getItems(rootOrd.encodeToString(), ".nav");
      strExtDir = "MigratedNavFiles";
    } else
    if(strType.equals(BOG_FILES))
    {
      fileList = getItems(rootOrd.encodeToString(), ".bog");
      strExtDir = "MigratedBogFiles";
    } else
    if(strType.equals(PX_FILES))
    {
      fileList = getItems(rootOrd.encodeToString(), ".px");
      strExtDir = "MigratedPxFiles";
    } else
    if(strType.equals(LEXICON_FILES))
    {
      fileList = getLexicons(rootOrd.encodeToString());
      strExtDir = "lexicon";
    }
    ListSelection selection = new ListSelection();
    if(fileList == null || fileList.getItemCount() == 0)
    {
      listDir.addItem((new StringBuffer()).append(lstBogFileType.getSelectedItem()).append(' ')
          .append(LX.getText("migrator.no.bog.msg")).toString());
      listDir.setEnabled(false);
      listDir.setVisible(true);
      txtOutputOrd.setText("");
      listDir.setSelection(selection);
      selection.deselectAll();
    } else
    {
      listDir.setEnabled(true);
      // Non-station kinds get one more subdirectory under the kind's folder; stations write
      // straight into the home's stations directory, so for a root R the station output is
      // R/stations.
      if(!strType.equals(STATION))
        strExtDir = (new StringBuffer()).append(strExtDir).append("/Venom").toString();
      txtOutputOrd.setText((new StringBuffer()).append(rootOrd.encodeToString()).append('/').append(strExtDir).toString());
      for(int i = 0; i < fileList.getItemCount(); i++)
        listDir.addItem(fileList.getItem(i));

      // The list starts with nothing checked while migrate is enabled; migrate then reports when
      // nothing is selected.
      listDir.setSelection(selection);
      selection.deselectAll();
      btnMigrate.setEnabled(true);
      btnSelectAllItems.setEnabled(true);
      btnDeselectAllItems.setEnabled(true);
    }
  }

  /**
   * Lists every entry under <home>/stations, files and directories alike, or returns null when
   * that directory is missing.
   */
  private final BList getStations(String origStationDirString)
  {
    if(origStationDirString == null)
      return null;
    BOrd origStationDirOrd = BOrd.make(origStationDirString);
    BDirectory dir = (BDirectory)origStationDirOrd.get();
    BFileSpace fileSpace = dir.getFileSpace();
    String strStationPath = dir.getFilePath().toString();
    strStationPath = strStationPath.substring(strStationPath.lastIndexOf("file:")
        + "file:".length());
    BIFile stations = fileSpace.findFile(new FilePath((new StringBuffer())
        .append(strStationPath).append("/stations").toString()));
    if(stations != null && stations instanceof BDirectory)
    {
      BDirectory dirstations = (BDirectory)stations;
      BIFile files[] = dirstations.listFiles();
      BList chooserList = new BList();
      for(int i = 0; i < files.length; i++)
        chooserList.addItem(files[i].getFileName());

      return chooserList;
    } else
    {
      return null;
    }
  }

  /**
   * Keeps names where the extension appears after the first character, so a.px and a.pxbak are
   * listed but a file named .px is not.
   */
  private final BList getItems(String origDirString, String fileExt)
  {
    if(origDirString == null)
      return null;
    BOrd origDirOrd = BOrd.make(origDirString);
    BDirectory dirItems = (BDirectory)origDirOrd.get();
    if(dirItems != null && dirItems instanceof BDirectory)
    {
      BIFile files[] = dirItems.listFiles();
      BList list = new BList();
      for(int i = 0; i < files.length; i++)
        if(files[i].getFileName().indexOf(fileExt) > 0)
          list.addItem(files[i].getFileName());

      return list;
    } else
    {
      return null;
    }
  }

  /**
   * Lists subdirectories that validateLib accepts; unlike the other listers it never returns null.
   */
  private final BList getLibraries(String origLibDirString)
  {
    if(origLibDirString == null)
      return null;
    BOrd origLibsOrd = BOrd.make(origLibDirString);
    BDirectory dirLibs = (BDirectory)origLibsOrd.get();
    BIFile files[] = dirLibs.listFiles();
    BList list = new BList();
    for(int i = 0; i < files.length; i++)
      if((files[i] instanceof BDirectory) && validateLib(files[i].getNavOrd().toString()))
        list.addItem(files[i].getFileName());

    return list;
  }

  /**
   * Lists every entry under <home>/lexicon, or returns null when that directory is missing.
   */
  private final BList getLexicons(String origLexiconDirString)
  {
    if(origLexiconDirString == null)
      return null;
    BOrd origLexiconDirOrd = BOrd.make(origLexiconDirString);
    BDirectory dirLexicon = (BDirectory)origLexiconDirOrd.get();
    BFileSpace fileSpace = dirLexicon.getFileSpace();
    String strLexiconPath = dirLexicon.getFilePath().toString();
    strLexiconPath = strLexiconPath.substring(strLexiconPath.lastIndexOf("file:")
        + "file:".length());
    BIFile lexicons = fileSpace.findFile(new FilePath((new StringBuffer())
        .append(strLexiconPath).append("/lexicon").toString()));
    if(lexicons != null && lexicons instanceof BDirectory)
    {
      BDirectory dirlexicons = (BDirectory)lexicons;
      BIFile files[] = dirlexicons.listFiles();
      BList chooserList = new BList();
      for(int i = 0; i < files.length; i++)
        chooserList.addItem(files[i].getFileName());

      return chooserList;
    } else
    {
      return null;
    }
  }

  /**
   * A library directory must hold UserDefined, CommonObjects/Attachments and index.xml, and
   * index.xml must parse with a root element named index; any failure gives false.
   */
  private final boolean validateLib(String ordString)
  {
    if(ordString == null)
      return false;
    try
    {
      BOrd libOrd = BOrd.make(ordString);
      BDirectory dir = (BDirectory)libOrd.get();
      BFileSpace fileSpace = dir.getFileSpace();
      String strLibPath = dir.getFilePath().toString();
      strLibPath = strLibPath.substring(strLibPath.lastIndexOf("file:") + "file:".length());
      try
      {
        String strUserDefined = (new StringBuffer()).append(strLibPath).append("/UserDefined").toString();
        BIFile fileUserDef = fileSpace.findFile(new FilePath(strUserDefined));
        if(fileUserDef == null)
          return false;
        String strAttachments = (new StringBuffer()).append(strLibPath).append("/CommonObjects/Attachments").toString();
        fileUserDef = fileSpace.findFile(new FilePath(strAttachments));
        if(fileUserDef == null)
          return false;
        String strIndexxml = (new StringBuffer()).append(strLibPath).append("/index.xml").toString();
        fileUserDef = fileSpace.findFile(new FilePath(strIndexxml));
        if(fileUserDef == null)
          return false;
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
        return false;
      }
      String strIndexxml = (new StringBuffer()).append(strLibPath).append("/index.xml").toString();
      // index.xml is opened again for parsing, and the finally block closes the stream whether or
      // not the root check passes.
      BIFile fileToRead = fileSpace.makeFile(new FilePath(strIndexxml));
      InputStream in = fileToRead.getInputStream();
      try
      {
        XParser parser = XParser.make(in);
        XElem elemRoot = parser.parse();
        if(elemRoot.name().compareTo("index") != 0)
        {
          System.out.println("No root index tag found!");
          return false;
        }
      }
      finally
      {
        in.close();
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  /**
   * Returns false if any element in the tree has an m attribute whose module part equals
   * MOD_VENOM; elements without m fall through the swallowed exception.
   */
  private final boolean checkIfBogMigrated(XElem elemRoot)
  {
    String strModuleSymbol = null;
    try
    {
      strModuleSymbol = elemRoot.get("m");
      // The module is the text after the first '=', so s=mod gives mod; without '=' indexOf
      // returns -1, plus 1 is 0, and the whole value is kept.
      strModuleSymbol = strModuleSymbol.substring(strModuleSymbol.indexOf("=") + 1);
    }
    catch(Exception e) { }
    if(strModuleSymbol != null && strModuleSymbol.equals(MOD_VENOM))
      return false;
    XElem newElem[] = elemRoot.elems();
    for(int j = 0; newElem != null && j < newElem.length; j++)
      if(!checkIfBogMigrated(newElem[j]))
        return false;

    return true;
  }

  /**
   * Rewrites one element, then its children. An m attribute naming the legacy module sets
   * SYM_VENOM to its symbol; from then on each t attribute with that symbol is retyped into the
   * first candidate module where the type exists, and that module's declaration is written onto an
   * element. Every element also passes through updateIconPxFile.
   */
  private final boolean updateModuleName(XElem elemContent)
  {
    String strModuleSymbol = null;
    String strModuleName = null;
    try
    {
      strModuleSymbol = elemContent.get("m");
      strModuleName = strModuleSymbol.substring(strModuleSymbol.indexOf("=") + 1);
      // The symbol is the text before '=', so x=L with L the legacy name captures x.
      String strSymbol = strModuleSymbol.substring(0, strModuleSymbol
          .indexOf("="));
      // SYM_VENOM is static; it is set here and cleared by writeConvertedFile after each file.
      if(strModuleName != null && strModuleName.equals(MOD_VENOM))
        SYM_VENOM = strSymbol;
    }
    catch(Exception e) { }
    String strType = null;
    if(SYM_VENOM != null)
    {
      try
      {
        strType = elemContent.get("t");
      }
      catch(Exception e) { }
      // Only types whose symbol is the captured legacy symbol are rewritten. For example, "hv:Foo"
      // is rewritten while "b:Folder" and "hvx:Foo" are left alone.
      if(strType != null && strType.startsWith((new StringBuffer()).append(SYM_VENOM).append(':').toString()))
      {
        // Candidates are the two common modules followed by the build's own, giving four for lon
        // or bacnet and six for dual.
        ArrayList arrModules = new ArrayList();
        for(int j = 0; j < strVenomCommonModules.length; j++)
          arrModules.add(strVenomCommonModules[j]);

        if(TYPE.getModule().getModuleName().compareTo(LON_MIGRATION_MODULE) == 0)
        {
          for(int j = 0; j < strVenomLonModules.length; j++)
            arrModules.add(strVenomLonModules[j]);

        } else
        if(TYPE.getModule().getModuleName().compareTo(BACNET_MIGRATION_MODULE) == 0)
        {
          for(int j = 0; j < strVenomBacnetModules.length; j++)
            arrModules.add(strVenomBacnetModules[j]);

        } else
        if(TYPE.getModule().getModuleName().compareTo(DUAL_MIGRATION_MODULE) == 0)
        {
          // Starting at 2 skips the two common modules already added, since the dual list begins
          // with them.
          for(int j = 2; j < strVenomDualModules.length; j++)
            arrModules.add(strVenomDualModules[j]);

        }
        // try each candidate module until the type resolves in one of them
        for(int j = 0; j < arrModules.size(); j++)
        {
          try
          {
            String tmpString = arrModules.get(j).toString();
            int tempIndex = strType.indexOf(":");
            // The legacy symbol is swapped for the candidate module name, so x:Point becomes
            // <module>:Point before Sys.getType tries it; a missing type throws and the next
            // candidate is tried.
            tmpString = (new StringBuffer()).append(tmpString).append(strType.substring(tempIndex)).toString();
            Type tmpType = Sys.getType(tmpString);
            // The new t uses the short symbol from symbolMap and the resolved type's own name.
            elemContent.setAttr("t", (new StringBuffer()).append(symbolMap.get(arrModules.get(j).toString()))
                .append(':').append(tmpType.getTypeSpec().getTypeName()).toString());
            // The m declaration is written when this element had an m attribute, replacing it, or
            // when module j has not yet been declared in the current file; the flag then keeps
            // later elements from declaring it again.
            if(strModuleName != null || !arrModulesUpdated[j])
            {
              updateModuleSymbol(elemContent,
                  (new StringBuffer()).append(symbolMap.get(arrModules.get(j).toString()))
                  .append('=').append(arrModules.get(j).toString())
                  .toString());
              arrModulesUpdated[j] = true;
              break;
            }
          }
          catch(Exception e) { }
        }

      }
    }
    updateIconPxFile(elemContent);
    XElem newElem[] = elemContent.elems();
    for(int j = 0; newElem != null && j < newElem.length; j++)
      updateModuleName(newElem[j]);

    return true;
  }

  private final void updateModuleSymbol(XElem elem, String symbol)
  {
    elem.setAttr("m", symbol);
  }

  /**
   * For elements with a v attribute and an n of icon or pxFile, replaces the first occurrence of
   * the legacy name in v with MOD_ICON or MOD_PX respectively.
   */
  private final void updateIconPxFile(XElem elemContent)
  {
    String elementValue = null;
    try
    {
      elementValue = elemContent.get("v");
    }
    catch(Exception e) { }
    if(elementValue != null)
    {
      if(elemContent.get("n").equals("icon"))
      {
        int index = elementValue.indexOf(MOD_VENOM);
        if(index >= 0)
        {
          String strPrefix = elementValue.substring(0, index);
          // Text on both sides is kept, so P then L then S, with L the legacy name, becomes P then
          // MOD_ICON then S.
          String strSuffix = elementValue.substring(index
              + MOD_VENOM.length());
          elemContent.setAttr("v", (new StringBuffer()).append(strPrefix).append(MOD_ICON)
              .append(strSuffix).toString());
        }
      } else
      if(elemContent.get("n").equals("pxFile"))
      {
        int index = elementValue.indexOf(MOD_VENOM);
        if(index >= 0)
        {
          String strPrefix = elementValue.substring(0, index);
          String strSuffix = elementValue.substring(index
              + MOD_VENOM.length());
          elemContent.setAttr("v", (new StringBuffer()).append(strPrefix).append(MOD_PX)
              .append(strSuffix).toString());
        }
      }
    }
  }

  /**
   * Sets the module lists used by the checks and rewrites; the dual list is the common list
   * followed by the lon and bacnet lists, an order updateModuleName and updatePxModuleName rely
   * on.
   */
  private final void initFields()
  {
    strVenomBacnetModules = (new String[] {
      "honeywellVenomBacnet", "honeywellVenomBacnetApps"
    });
    venomModuleSymbols = (new String[] {
      "venomTools", "VenomGraphics", "venomLon", "venomLApps", "venomBac", "venomBApps"
    });
    strVenomCommonModules = (new String[] {
      "honeywellVenomTools", "honeywellVenomGraphics"
    });
    strVenomDualModules = (new String[] {
      "honeywellVenomTools", "honeywellVenomGraphics", "honeywellVenomLon", "honeywellVenomLonApps", "honeywellVenomBacnet", "honeywellVenomBacnetApps"
    });
    strVenomLonModules = (new String[] {
      "honeywellVenomLon", "honeywellVenomLonApps"
    });
    // Default lexicon key for a missing module, replaced by checkModuleAvailability when the build
    // is one of the three migrators.
    strMigratorModuleNotFoundError = "migrator.common.module.not.found.error";
    fs = BFileSystem.INSTANCE;
  }

  /**
   * Per-file flags indexed like updateModuleName's candidate list; true once that module's
   * declaration has been written in the current file.
   */
  private boolean arrModulesUpdated[];
  /**
   * Only its length is used, to size arrModulesUpdated.
   */
  private String venomModuleSymbols[];
  private String strVenomCommonModules[];
  private String strVenomDualModules[];
  private String strVenomLonModules[];
  private String strVenomBacnetModules[];
  private String strMigratorModuleNotFoundError;
  /**
   * Set in invoke; maps each new module name to the short symbol written into rewritten t and m
   * attributes.
   */
  HashMap symbolMap;
  /**
   * Legacy symbol of the file being converted; static, so every instance and thread shares it, and
   * null between files.
   */
  private static String SYM_VENOM;
  /**
   * Name compared against module declarations, imports and icon paths; MOD_ICON and MOD_PX both
   * begin with it.
   */
  private static final String MOD_VENOM = "honeywellVenom";
  private static final String MOD_ICON = "honeywellVenomTools";
  private static final String MOD_PX = "honeywellVenomGraphics";
  /**
   * Compared with this tool's own module name to choose the module set.
   */
  private static final String DUAL_MIGRATION_MODULE = "venomDualMigrator";
  private static final String LON_MIGRATION_MODULE = "venomLonMigrator";
  private static final String BACNET_MIGRATION_MODULE = "venomBacnetMigrator";
  /**
   * This module's lexicon; every label and status string comes from it.
   */
  static Lexicon LX;
  /**
   * Kind labels read from the lexicon at class load and compared with the trimmed drop-down text.
   */
  static final String STATION;
  static final String SPYDER_LIBRARY;
  static final String SPYDER_PALETTE;
  static final String NAV_FILES;
  static final String BOG_FILES;
  static final String PX_FILES;
  private static final String LEXICON_FILES;
  BTextField txtInputOrd;
  BCheckList listDir;
  private BTextField txtOutputOrd;
  BListDropDown lstBogFileType;
  /**
   * BFileSystem.INSTANCE, used to create, write and delete files by path.
   */
  private BFileSystem fs;
  private BButton btnMigrate;
  BButton btnBrowseInputDir;
  BButton btnBrowseOutputDir;
  private BButton btnSelectAllItems;
  private BButton btnDeselectAllItems;

  /**
   * Runs once at class load; the type is loaded first because the lexicon is found through this
   * type's module name.
   */
  static 
  {
    TYPE = Sys.loadType(BHoneywellVenomMigrationUtility.class);
    LX = Lexicon.make(TYPE.getModule().getModuleName());
    STATION = LX.getText("migrator.bog.type.station");
    SPYDER_LIBRARY = LX.getText("migrator.bog.type.library");
    SPYDER_PALETTE = LX.getText("migrator.bog.type.palette");
    NAV_FILES = LX.getText("migrator.bog.type.nav");
    BOG_FILES = LX.getText("migrator.bog.type.bog");
    PX_FILES = LX.getText("migrator.bog.type.px");
    LEXICON_FILES = LX.getText("migrator.bog.type.lexicon");
  }

  /**
   * Browse-button handler bound to one text field.
   */
  private class BogFileChooser extends WidgetSubscriber
  {

   @Override
	public void actionPerformed(BWidgetEvent event)
    {
      BDirectoryChooser chooser = BDirectoryChooser.make(event.getWidget());
      // The chooser starts at the field's current ord when it parses; a bad ord is ignored and the
      // chooser keeps its default.
      String ordString = txt.getText().trim();
      if(!ordString.equals(""))
        try
        {
          chooser.setCurrentDirectory(BOrd.make(ordString));
        }
        catch(Exception e) { }
      BOrd targetOrd = chooser.show();
      if(targetOrd != null)
      {
        // The field shows the chosen ord, and only the input chooser, with showFiles true,
        // refreshes the list from it.
        txt.setText(targetOrd.toString());
        if(showFiles)
          showList(targetOrd);
      }
    }

    private BTextField txt;
    private boolean showFiles;

        public BogFileChooser(BTextField txt, boolean showFiles)
        {
          this.txt = txt;
          this.showFiles = showFiles;
        }
  }

  /**
   * Opens the wait dialog on its own thread so migration can run while it shows; setMigrationType
   * must come before start because run reads the kind once.
   */
  private class WaitDialogThread extends Thread
  {

    public void setMigrationType(String currType)
    {
      migrationType = currType;
    }

    /**
     * Called by the migration thread once the work has finished.
     */
    public void closeDialog()
    {
      waitDialog.closeWaitDialog();
    }

    public void run()
    {
      waitDialog.setMigrationType(migrationType);
      waitDialog.open();
    }

    private BWidget owner;
    private BVenomWaitDialog waitDialog;
    private String migrationType;

        public WaitDialogThread(BWidget owner)
        {
          this.owner = owner;
          waitDialog = new BVenomWaitDialog(this.owner, LX.getText("migrator.dialog.title"));
        }
  }

  /**
   * Runs the chosen migration off the dialog's thread: it shows the station or lexicon notice,
   * starts the wait dialog, calls the matching migrate method, closes the wait dialog and shows
   * either a report table or the failure message.
   */
  private class MigrationThread extends Thread
  {

    public void run()
    {
      String strType = lstBogFileType.getSelectedItem().toString();
      strType = strType.trim();
      if(strType.equals(STATION))
        BDialog.message(owner, LX.getText("migrator.dialog.title"), LX
            .getText("migrator.legacy.station.migration.alert"));
      else
      if(strType.equals(LEXICON_FILES))
        BDialog.message(owner, LX.getText("migrator.dialog.title"), LX
            .getText("migrator.legacy.lexicon.migration.alert"));
      waitDialogThread.setMigrationType(strType);
      waitDialogThread.start();
      try
      {
        // The work begins two seconds after the wait dialog thread is started; an interrupt only
        // shortens the pause.
        Thread.sleep(2000L);
      }
      catch(InterruptedException e) { }
      BOrd origDirOrd = BOrd.make(txtInputOrd.getText());
      String destDirString = txtOutputOrd.getText();
      BDirectory destDirDir = null;
      boolean result = false;
      String strExtension = null;
      // The input and output strings are read from the fields as they are now, on this thread.
      BDirectory origDirDir = (BDirectory)origDirOrd.get();
      destDirString = destDirString.substring(destDirString.lastIndexOf("file:")
          + "file:".length());
      try
      {
        // A failure to create the output directory is only printed; destDirDir then stays null for
        // the kinds that use it.
        destDirDir = fs.makeDir(new FilePath(destDirString));
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
      Map mapMigrationResult = new HashMap();
      if(strType.equals(STATION))
      {
        // Station and lexicon take the input path string and work under it, not through
        // destDirDir.
        result = migrateStationFiles(txtInputOrd.getText(), mapMigrationResult);
        strExtension = STATION;
      } else
      if(strType.equals(SPYDER_LIBRARY))
      {
        result = migrateLibraryFiles(origDirDir, destDirDir, mapMigrationResult);
        strExtension = SPYDER_LIBRARY;
      } else
      if(strType.equals(SPYDER_PALETTE))
      {
        result = migratePaletteFiles(origDirDir, destDirDir, mapMigrationResult);
        strExtension = SPYDER_PALETTE;
      } else
      if(strType.equals(NAV_FILES))
      {
        result = migrateNavFiles(origDirDir, destDirDir, mapMigrationResult);
        strExtension = NAV_FILES;
      } else
      if(strType.equals(BOG_FILES))
      {
        result = migrateBogFiles(origDirDir, destDirDir, mapMigrationResult);
        strExtension = BOG_FILES;
      } else
      if(strType.equals(PX_FILES))
      {
        result = migratePxFiles(origDirDir, destDirDir, false, mapMigrationResult, false);
        strExtension = PX_FILES;
      } else
      if(strType.equals(LEXICON_FILES))
      {
        result = migrateLexiconFiles(txtInputOrd.getText(), mapMigrationResult);
        strExtension = LEXICON_FILES;
      }
      waitDialogThread.closeDialog();
      int successCount = 0;
      if(result)
      {
        Set mapKeys = mapMigrationResult.keySet();
        DefaultTableModel tableModel;
        // Library results are nested maps, one per library, so the report gains a column for the
        // file; only keys containing .libbog after the first character become rows, with the
        // extension cut, so library lib with A.libbog gives the row lib, A, status.
        if(strType.equals(SPYDER_LIBRARY))
        {
          String strColumnName[] = new String[3];
          strColumnName[0] = strExtension;
          strColumnName[1] = LX.getText("migrator.report.app.header");
          strColumnName[2] = LX.getText("migrator.report.status.header");
          tableModel = new DefaultTableModel(strColumnName);
          for(Iterator iterator = mapKeys.iterator(); iterator.hasNext();)
          {
            String libname = (String)iterator.next();
            Map intmap = (Map)mapMigrationResult.get(libname);
            Set intmapkeys = intmap.keySet();
            String key;
            for(Iterator iterator1 = intmapkeys.iterator(); iterator1.hasNext();)
            {
              key = (String)iterator1.next();
              String status = (String)intmap.get(key);
              if(key.indexOf(".libbog") > 0)
              {
                List rowData = new ArrayList();
                rowData.add(libname);
                rowData.add(key.substring(0, key.indexOf(".libbog")));
                rowData.add(status);

                if(status.equals(LX.getText("migrator.status.migrated.successfully")))
                  successCount++;
                tableModel.addRow(rowData);
              }
            }

          }

        } else
        {
          String strColumnName[] = new String[2];
          strColumnName[0] = strExtension;
          strColumnName[1] = LX.getText("migrator.report.status.header");
          tableModel = new DefaultTableModel(strColumnName);
          String key;
          for(Iterator iterator = mapKeys.iterator(); iterator.hasNext();)
          {
            key = (String)iterator.next();
            String status = (String)mapMigrationResult.get(key);
            List rowData = new ArrayList();
            rowData.add(key);
            rowData.add(status);
            if(status.equals(LX.getText("migrator.status.migrated.successfully")))
              successCount++;
            tableModel.addRow(rowData);
          }

        }
        // When nothing migrated successfully, the output or legacy directory is deleted if it
        // holds no entries, so a run with only already-migrated items leaves no empty folder
        // behind.
        if(successCount == 0)
          try
          {
            String strInput = txtInputOrd.getText();
            strInput = strInput.substring(strInput.lastIndexOf("file:")
                + "file:".length());
            FilePath dirPath = null;
            if(strType.equals(STATION))
              dirPath = new FilePath((new StringBuffer()).append(strInput).append("/LegacyStations/Venom").toString());
            else
            if(strType.equals(LEXICON_FILES))
              dirPath = new FilePath((new StringBuffer()).append(strInput).append("/LegacyLexicons/Venom").toString());
            else
              dirPath = destDirDir.getFilePath();
            BDirectory dirDest = fs.makeDir(dirPath);
            BIFile files[] = dirDest.listFiles();
            if(files.length <= 0)
              dirDest.delete();
          }
          catch(IOException e)
          {
            e.printStackTrace();
          }
        BTable table = new BTable(tableModel);
        BScrollPane spnScroll = new BScrollPane(table);
        spnScroll.setHpolicy(BScrollBarPolicy.asNeeded);
        spnScroll.setVpolicy(BScrollBarPolicy.asNeeded);
        spnScroll.relayout();
        spnScroll.repaint();
        BCanvasPane scroller = new BCanvasPane();
        scroller.setViewSize(BSize.make(500D, 200D));
        scroller.add("scrollPane", spnScroll);
        BEdgePane edge = new BEdgePane();
        BLabel lblMigrationSuccess = new BLabel((new StringBuffer())
            .append(strExtension).append(' ').append(LX.getText("migrator.success.msg")).toString());
        edge.setTop(lblMigrationSuccess);
        edge.setBottom(scroller);
        // The report shows the kind with the success text above a table in a fixed 500 by 200
        // view.
        BDialog.message(owner, LX.getText("migrator.dialog.title"), edge);
      } else
      {
        BDialog.error(owner, LX.getText("migrator.dialog.title"), LX.getText("migrator.failure.msg"));
      }
    }

    private WaitDialogThread waitDialogThread;
    private BWidget owner;


    public MigrationThread(WaitDialogThread waitDialogThread, BWidget owner)
    {
      this.waitDialogThread = waitDialogThread;
      this.owner = owner;
    }
  }

}
