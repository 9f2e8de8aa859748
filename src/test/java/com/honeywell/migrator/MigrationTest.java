/*
 * Runs each migration type through the dialog on a temporary home and checks the report rows and
 * the files written. The inherited migrate helper chooses the type, selects every item and presses
 * Migrate. It dismisses the alert where the type shows one and returns the report's rows, with
 * cells joined by '|'. Items already in the new form are reported as ALREADY and left alone. A
 * file that is not XML turns the report into a single failure message.
 */
package com.honeywell.migrator;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;

/** Each migration run as a user runs it: type, Select All, Migrate, the alert, the report. */
public class MigrationTest extends Gui
{
  /**
   * The status cells that report rows are matched against.
   */
  static final String OK = "Migrated successfully", ALREADY = "Already migrated";

  @Test(timeout = 60000)
  public void stationIsKeptAsLegacyAndConverted() throws Exception
  {
    // s1 mixes a zipped legacy config, a plain legacy bog, px and nav files that need changes, a
    // text file and an already migrated nav; s2 holds only a migrated config.
    File home = home(), s1 = new File(home, "stations/s1");
    zip(new File(s1, "config.bog"), LEGACY);
    write(new File(s1, "virtualXL10/v1.bog"), LEGACY);
    write(new File(s1, "px/main.px"), "<px><import><module name=\"honeywellVenom\"/></import><content><VenomWidget/></content></px>");
    write(new File(s1, "home.nav"), "<nav><node icon=\"module://honeywellVenom/icons/a.png\"/></nav>");
    write(new File(s1, "notes.txt"), "kept");
    write(new File(s1, "done.nav"), "<nav><node icon=\"module://honeywellVenomTools/icons/a.png\"/></nav>");
    zip(new File(home, "stations/s2/config.bog"), MIGRATED);
    byte[] original = Files.readAllBytes(new File(s1, "config.bog").toPath());
    Thread tool = start(home);
    // Station shows an alert before the report, so migrate dismisses two messages.
    List<String> report = migrate("Station", true);
    assertTrue(report.toString(), report.contains("s1|" + OK) && report.contains("s2|" + ALREADY));
    // The legacy copy keeps the original zip byte for byte, while the station itself is converted
    // in place.
    assertArrayEquals(original, Files.readAllBytes(new File(home, "LegacyStations/Venom/s1/config.bog").toPath()));
    assertTrue(unzip(new File(s1, "config.bog")).contains(CONVERTED));
    // unzip throws on a plain file, so this also proves that the plain v1.bog is written back
    // zipped.
    assertTrue(unzip(new File(s1, "virtualXL10/v1.bog")).contains(CONVERTED));
    String px = read(new File(s1, "px/main.px"));
    assertTrue(px, px.contains("name=\"honeywellVenomTools\"") && !px.contains("name=\"honeywellVenom\""));
    assertTrue(read(new File(s1, "home.nav")).contains("module://honeywellVenomTools/icons/a.png"));
    assertEquals("kept", read(new File(s1, "notes.txt")));
    assertTrue(read(new File(s1, "done.nav")).contains("module://honeywellVenomTools/icons/a.png"));
    assertTrue(new File(home, "stations/s2/config.bog").exists());
    // s2, already migrated, stays in place and gets no legacy copy.
    assertFalse(new File(home, "LegacyStations/Venom/s2").exists());
    close(tool);
  }

  @Test(timeout = 60000)
  public void libraryUserDefinedIsConvertedAndTheRestCopied() throws Exception
  {
    File home = home();
    for (String lib : new String[] { "lib1", "lib2" })
    {
      write(new File(home, lib + "/UserDefined/Apps/" + lib + "App.libbog"), lib.equals("lib1") ? LEGACY : MIGRATED);
      write(new File(home, lib + "/CommonObjects/Attachments/a.txt"), "attachment");
      write(new File(home, lib + "/index.xml"), "<index/>");
    }
    write(new File(home, "lib1/UserDefined/readme.txt"), "not xml");
    // Only lib1 and lib2 should be listed; notLib has just a UserDefined/x.txt.
    write(new File(home, "notLib/UserDefined/x.txt"), "x");
    Thread tool = start(home);
    choose("Library");
    assertEquals(2, list().getModel().getSize());
    List<String> report = migrate("Library", false);
    // Library rows have three cells: library, item and status.
    assertTrue(report.toString(), report.contains("lib1|lib1App|" + OK) && report.contains("lib2|lib2App|" + ALREADY));
    File out = new File(home, "MigratedLibraries/Venom/lib1");
    assertTrue(read(new File(out, "UserDefined/Apps/lib1App.libbog")).contains(CONVERTED));
    // Within lib1's output, the non-XML file under UserDefined and the other folders are copied
    // unchanged.
    assertEquals("not xml", read(new File(out, "UserDefined/readme.txt")));
    assertEquals("attachment", read(new File(out, "CommonObjects/Attachments/a.txt")));
    assertEquals("<index/>", read(new File(out, "index.xml")));
    close(tool);
  }

  /** Palette and bog files: converted into the output folder; an already migrated one is reported so and not written. */
  private void convertsFiles(String type, String ext, String folder) throws Exception
  {
    File home = home();
    // Adds a gauge child of the legacy module, which must move to the graphics module with its
    // type and module attributes rewritten and no null left in the output.
    write(new File(home, "a." + ext), LEGACY.replace("</p>", "<p n=\"gauge\" t=\"hv:VenomGauge\"/></p>"));
    write(new File(home, "b." + ext), MIGRATED);
    Thread tool = start(home);
    List<String> report = migrate(type, false);
    assertTrue(report.toString(), report.contains("a." + ext + "|" + OK) && report.contains("b." + ext + "|" + ALREADY));
    String converted = read(new File(home, folder + "/Venom/a." + ext));
    assertTrue(converted, converted.contains(CONVERTED) && !converted.contains("null")
        && converted.contains("t=\"VenomGraphics:VenomGauge\" m=\"VenomGraphics=honeywellVenomGraphics\""));
    // The already migrated file gets no output copy.
    assertFalse(new File(home, folder + "/Venom/b." + ext).exists());
    close(tool);
  }

  @Test(timeout = 60000)
  public void paletteFilesAreConverted() throws Exception
  {
    convertsFiles("Palette", "palette", "MigratedPalettes");
  }

  @Test(timeout = 60000)
  public void bogFilesAreConverted() throws Exception
  {
    convertsFiles("Bog", "bog", "MigratedBogFiles");
  }

  @Test(timeout = 60000)
  public void navIconsMoveToTheToolsModule() throws Exception
  {
    File home = home();
    write(new File(home, "a.nav"), "<nav><node icon=\"module://honeywellVenom/icons/a.png\"/></nav>");
    write(new File(home, "b.nav"), "<nav><node icon=\"module://honeywellVenomTools/icons/a.png\"/></nav>");
    Thread tool = start(home);
    List<String> report = migrate("Nav", false);
    assertTrue(report.toString(), report.contains("a.nav|" + OK) && report.contains("b.nav|" + ALREADY));
    assertTrue(read(new File(home, "MigratedNavFiles/Venom/a.nav")).contains("\"module://honeywellVenomTools/icons/a.png\""));
    close(tool);
  }

  @Test(timeout = 60000)
  public void pxImportsTheNewModule() throws Exception
  {
    File home = home();
    write(new File(home, "a.px"), "<px><import><module name=\"baja\"/><module name=\"honeywellVenom\"/></import>"
        + "<content><CanvasPane><VenomWidget/><VenomGauge/></CanvasPane></content></px>");
    write(new File(home, "b.px"), "<px><import><module name=\"baja\"/><module name=\"honeywellVenomTools\"/></import>"
        + "<content><VenomWidget/></content></px>");
    Thread tool = start(home);
    List<String> report = migrate("Px", false);
    assertTrue(report.toString(), report.contains("a.px|" + OK) && report.contains("b.px|" + ALREADY));
    String px = read(new File(home, "MigratedPxFiles/Venom/a.px"));
    // a.px, which holds a VenomGauge, must import the graphics module as well as the tools one,
    // keep baja and lose the old import.
    assertTrue(px, px.contains("name=\"baja\"") && px.contains("name=\"honeywellVenomTools\"")
        && px.contains("name=\"honeywellVenomGraphics\"") && !px.contains("name=\"honeywellVenom\""));
    close(tool);
  }

  @Test(timeout = 60000)
  public void lexiconKeysMoveToTheToolsLexicon() throws Exception
  {
    File home = home();
    write(new File(home, "lexicon/en/honeywellVenom.lexicon"), "venom.key=Venom text\n");
    write(new File(home, "lexicon/fr/honeywellVenom.lexicon"), "venom.key=Texte\n");
    Thread tool = start(home);
    choose("Lexicon");
    // Selects only the first row, en, so the fr lexicon must be left untouched.
    clickItem(0, 0);
    click("Migrate");
    // Lexicon shows an alert before the report, so two messages are dismissed here.
    dismiss();
    List<String> report = dismiss();
    assertEquals("[honeywellVenom.lexicon|" + OK + "]", report.toString());
    // The en file is copied to the legacy folder and removed, and its keys appear in the tools
    // lexicon beside it.
    assertEquals("venom.key=Venom text\n", read(new File(home, "LegacyLexicons/Venom/en/honeywellVenom.lexicon")));
    assertFalse(new File(home, "lexicon/en/honeywellVenom.lexicon").exists());
    assertTrue(read(new File(home, "lexicon/en/honeywellVenomTools.lexicon")).contains("venom.key=Venom text"));
    assertEquals("venom.key=Texte\n", read(new File(home, "lexicon/fr/honeywellVenom.lexicon")));
    assertFalse(new File(home, "lexicon/fr/honeywellVenomTools.lexicon").exists());
    close(tool);
  }

  @Test(timeout = 60000)
  public void aFileThatIsNotXmlFailsTheMigration() throws Exception
  {
    File home = home();
    write(new File(home, "bad.bog"), "not xml");
    Thread tool = start(home);
    // A single file that is not XML replaces the whole report with one failure message.
    assertEquals("[Migration failed; see the console for details.]", migrate("Bog", false).toString());
    close(tool);
  }

  @Test(timeout = 60000)
  public void nothingMigratedRemovesTheEmptyOutputFolder() throws Exception
  {
    File home = home();
    write(new File(home, "b.bog"), MIGRATED);
    Thread tool = start(home);
    assertEquals("[b.bog|" + ALREADY + "]", migrate("Bog", false).toString());
    // When nothing is migrated, no Venom output folder is left behind.
    assertFalse(new File(home, "MigratedBogFiles/Venom").exists());
    close(tool);
  }
}
