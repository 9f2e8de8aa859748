/*
 * Checks the dialog's reactions to the user's own actions on temporary homes: the type choice,
 * Browse, list selection, refused migrations and the wait dialog. Each test builds a home and
 * starts the tool in its own thread. It then acts through the inherited helpers, which find
 * showing Swing components and work them on the event thread. It ends with close, which presses
 * Close and waits for that thread.
 */
package com.honeywell.migrator;

import static org.junit.Assert.*;

import java.awt.event.InputEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import org.junit.Test;

/** The dialog's own jobs: type choice, Browse, selection, refusals and the wait dialog. */
public class DialogTest extends Gui
{
  /**
   * Index 0 is the source field and 1 the output field; find first waits for any field to show,
   * because all does not wait.
   */
  static String field(int index) throws Exception
  {
    find(JTextField.class, f -> true);
    return all(JTextField.class, f -> true).get(index).getText();
  }

  static boolean labelShows(String text)
  {
    return !all(JLabel.class, l -> text.equals(l.getText())).isEmpty();
  }

  /** Presses the source (0) or output (1) Browse button and chooses the folder. */
  static void browse(int index, File folder) throws Exception
  {
    // press posts the click with invokeLater, so the modal chooser does not block this thread;
    // find then waits for that chooser.
    press(all(AbstractButton.class, b -> "Browse...".equals(b.getText())).get(index));
    JFileChooser chooser = find(JFileChooser.class, c -> true);
    onEdt(() -> {
      chooser.setSelectedFile(folder);
      chooser.approveSelection();
    });
    // Gives the dialog time to take the folder into its fields and list before the caller reads
    // them.
    Thread.sleep(300);
  }

  @Test(timeout = 60000)
  public void typeChoiceSetsLabelsBrowseListAndOutput() throws Exception
  {
    File home = home();
    write(new File(home, "a.palette"), LEGACY);
    new File(home, "lexicon/en").mkdirs();
    // This default source has one more slash after file: than the text that Browse writes in the
    // next test.
    String source = "local:|file:/" + home.getAbsolutePath();
    Thread tool = start(home);
    choose("Library");
    assertTrue(labelShows("Library folder") && labelShows("Select libraries") && button("Browse...").isEnabled());
    // The home holds no library, so a placeholder row shows in a disabled list and the output
    // stays empty.
    assertEquals("Library items not found", list().getModel().getElementAt(0));
    assertFalse(list().isEnabled());
    assertEquals("", field(1));
    choose("Palette");
    assertTrue(labelShows("Palette folder") && list().isEnabled());
    assertEquals("a.palette", list().getModel().getElementAt(0));
    assertEquals(source + "/MigratedPalettes/Venom", field(1));
    choose("Lexicon");
    assertTrue(labelShows("Palette folder") && button("Browse...").isEnabled());
    assertEquals("en", list().getModel().getElementAt(0));
    assertEquals(source + "/lexicon/Venom", field(1));
    choose("Station");
    // Station fixes the source to the home, so Browse is off; with no stations folder the
    // placeholder row shows.
    assertTrue(labelShows("Station home") && !button("Browse...").isEnabled());
    assertEquals(source, field(0));
    assertEquals("Station items not found", list().getModel().getElementAt(0));
    close(tool);
  }

  @Test(timeout = 60000)
  public void browseFillsTheSourceAndTheOutput() throws Exception
  {
    File home = home(), source = new File(home, "src"), output = new File(home, "out");
    write(new File(source, "a.nav"), "<nav/>");
    output.mkdirs();
    Thread tool = start(home);
    choose("Nav");
    browse(0, source);
    assertEquals("local:|file:" + source.getAbsolutePath(), field(0));
    assertEquals("a.nav", list().getModel().getElementAt(0));
    // A new output leaves the list as the source filled it.
    browse(1, output);
    assertEquals("local:|file:" + output.getAbsolutePath(), field(1));
    assertEquals("a.nav", list().getModel().getElementAt(0));
    close(tool);
  }

  @Test(timeout = 60000)
  public void selectionDrivesMigrate() throws Exception
  {
    File home = home();
    write(new File(home, "a.bog"), LEGACY);
    write(new File(home, "b.bog"), LEGACY);
    Thread tool = start(home);
    choose("Bog");
    click("Select All");
    assertEquals(2, list().getSelectedValuesList().size());
    assertTrue(button("Migrate").isEnabled());
    click("Deselect All");
    assertTrue(list().isSelectionEmpty());
    assertFalse(button("Migrate").isEnabled());
    clickItem(1, 0);
    assertEquals("[b.bog]", list().getSelectedValuesList().toString());
    assertTrue(button("Migrate").isEnabled());
    // The plain click replaced the selection, and a Ctrl click adds to it; the values come back in
    // list order, so a.bog is first.
    clickItem(0, InputEvent.CTRL_DOWN_MASK);
    assertEquals("[a.bog, b.bog]", list().getSelectedValuesList().toString());
    close(tool);
  }

  @Test(timeout = 60000)
  public void migrateRefusesTheSourceAsOutputAndAnEmptySelection() throws Exception
  {
    File home = home();
    write(new File(home, "a.palette"), LEGACY);
    Thread tool = start(home);
    choose("Palette");
    click("Migrate");
    assertEquals("[Please select Stations/Libraries to Convert]", dismiss().toString());
    browse(0, home);
    // With output and source set to the same folder, Migrate is refused again and writes nothing.
    browse(1, home);
    click("Select All");
    click("Migrate");
    assertEquals("[Choose an output folder other than the source folder for Palette migration.]", dismiss().toString());
    assertFalse(new File(home, "MigratedPalettes").exists());
    close(tool);
  }

  @Test(timeout = 60000)
  public void waitDialogComesBackWhenClosedAndClosesItself() throws Exception
  {
    File home = home();
    write(new File(home, "a.nav"), "<nav/>");
    Thread tool = start(home);
    choose("Nav");
    click("Select All");
    click("Migrate");
    String text = "Nav migration in progress, please wait...";
    JDialog wait = (JDialog) javax.swing.SwingUtilities.getWindowAncestor(find(JLabel.class, l -> text.equals(l.getText())));
    // Closing the wait dialog hides it at once, yet its label shows again while the migration
    // runs.
    onEdt(() -> wait.dispatchEvent(new WindowEvent(wait, WindowEvent.WINDOW_CLOSING)));
    assertFalse(wait.isShowing());
    find(JLabel.class, l -> text.equals(l.getText()));
    List<String> report = dismiss();
    assertEquals("[a.nav|Migrated successfully]", report.toString());
    assertFalse(wait.isShowing());
    close(tool);
  }
}
