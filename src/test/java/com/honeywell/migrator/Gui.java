package com.honeywell.migrator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;
import javax.baja.workbench.BWbShell;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import org.junit.After;

/** Drives the tool's real dialogs through Swing, on homes made in a temporary folder. */
abstract class Gui
{
  /**
   * A station graph holding one controller of module honeywellVenom, the form the migration
   * converts.
   */
  static final String LEGACY = "<bajaObjectGraph version=\"1.0\"><p name=\"config\" m=\"b=baja\" t=\"b:Station\">"
      + "<p name=\"c1\" m=\"hv=honeywellVenom\" t=\"hv:VenomController\"/></p></bajaObjectGraph>";
  /**
   * The same controller already in honeywellVenomTools, which each migration reports as already
   * migrated.
   */
  static final String MIGRATED = "<bajaObjectGraph version=\"1.0\"><p name=\"c1\" m=\"venomTools=honeywellVenomTools\""
      + " t=\"venomTools:VenomController\"/></bajaObjectGraph>";
  /**
   * The attributes a converted controller carries, matched as a substring of the output.
   */
  static final String CONVERTED = "m=\"venomTools=honeywellVenomTools\" t=\"venomTools:VenomController\"";

  /** Ends each test with no window open, whatever it left. */
  @After
  public void closeWindows() throws Exception
  {
    // Disposes on the event thread, so windows a failed test left never match all() or find() in
    // the next test.
    onEdt(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
  }

  /** A home holding the sample modules, without the ones named. */
  static File home(String... without) throws IOException
  {
    File home = Files.createTempDirectory("home").toFile();
    // Relative to the working folder, so the tests must run from the project root.
    Path modules = Paths.get("stubs/home/modules");
    try (Stream<Path> paths = Files.walk(modules))
    {
      // Files.walk visits a folder before its contents, so each target folder exists before its
      // files are copied.
      for (Path p : (Iterable<Path>) paths::iterator)
      {
        Path relative = modules.relativize(p);
        File target = new File(home, "modules/" + relative);
        // Folders are always made; only files whose first path part is a left-out name are
        // skipped. For example, home("honeywellVenomLon") drops everything under
        // modules/honeywellVenomLon.
        if (Files.isDirectory(p))
          target.mkdirs();
        else if (!Arrays.asList(without).contains(relative.getName(0).toString()))
          Files.copy(p, target.toPath());
      }
    }
    return home;
  }

  static File write(File file, String text) throws IOException
  {
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), text.getBytes("UTF-8"));
    return file;
  }

  static void zip(File file, String xml) throws IOException
  {
    file.getParentFile().mkdirs();
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file)))
    {
      // One entry named file.xml; unzip reads only the first entry back.
      out.putNextEntry(new ZipEntry("file.xml"));
      out.write(xml.getBytes("UTF-8"));
    }
  }

  /** The text of the one entry of a zipped file; throws when the file is not a zip. */
  static String unzip(File file) throws IOException
  {
    try (ZipFile zip = new ZipFile(file))
    {
      ZipEntry entry = zip.entries().nextElement();
      // Sizes the buffer from the entry's recorded size, so readFully reads the whole entry.
      byte[] bytes = new byte[(int) entry.getSize()];
      new DataInputStream(zip.getInputStream(entry)).readFully(bytes);
      return new String(bytes, "UTF-8");
    }
  }

  /** A file's text, unzipped when it is a zip. */
  static String read(File file) throws IOException
  {
    try
    {
      return unzip(file);
    }
    catch (ZipException notZipped)
    {
      return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }
  }

  /** Invokes the tool on the home in its own thread, as the start does; the thread ends when invoke returns. */
  static Thread start(File home)
  {
    // The tool reads its home from this process-wide property, so it holds the last home started.
    System.setProperty("baja.home", home.getPath());
    Thread tool = new Thread(() -> {
      try
      {
        new BHoneywellVenomMigrationUtility().invoke(new BWbShell());
      }
      catch (Exception e)
      {
        // Wraps checked exceptions; the exception ends only this thread, not the test.
        throw new RuntimeException(e);
      }
    });
    tool.start();
    return tool;
  }

  static <T extends Component> List<T> all(Class<T> type, Predicate<T> match)
  {
    List<T> found = new ArrayList<>();
    // Only showing windows count, so hidden or disposed dialogs are skipped. Results are in
    // component tree order, and nothing is waited for.
    for (Window window : Window.getWindows())
      if (window.isShowing())
        collect(window, type, match, found);
    return found;
  }

  private static <T extends Component> void collect(Component c, Class<T> type, Predicate<T> match, List<T> found)
  {
    if (type.isInstance(c) && match.test(type.cast(c)))
      found.add(type.cast(c));
    if (c instanceof Container)
      for (Component child : ((Container) c).getComponents())
        collect(child, type, match, found);
  }

  /** The first showing component of that type that matches, waited for up to 20 seconds. */
  static <T extends Component> T find(Class<T> type, Predicate<T> match) throws InterruptedException
  {
    // 400 tries 50 ms apart give the 20 seconds.
    for (int i = 0; i < 400; i++)
    {
      List<T> found = all(type, match);
      if (!found.isEmpty())
        return found.get(0);
      Thread.sleep(50);
    }
    throw new AssertionError("No " + type.getSimpleName() + " showed");
  }

  static void onEdt(Runnable r) throws Exception
  {
    SwingUtilities.invokeAndWait(r);
  }

  /** The dialog's list of items. */
  static JList list() throws InterruptedException
  {
    return find(JList.class, l -> true);
  }

  static void clickItem(int index, int modifiers) throws Exception
  {
    // Press and release are sent as separate event-thread tasks, 2 px inside the cell. Modifiers
    // such as CTRL_DOWN_MASK go with button 1.
    JList list = list();
    java.awt.Rectangle cell = list.getCellBounds(index, index);
    for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
      onEdt(() -> list.dispatchEvent(new MouseEvent(list, id, System.currentTimeMillis(),
          InputEvent.BUTTON1_DOWN_MASK | modifiers, cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1)));
  }

  static AbstractButton button(String text) throws InterruptedException
  {
    return find(AbstractButton.class, b -> text.equals(b.getText()));
  }

  /** Presses the button; a modal message that the press opens does not hold the test up. */
  static void press(AbstractButton b) throws Exception
  {
    // doClick runs later on the event thread, so a modal dialog it opens blocks only that thread's
    // nested loop, not the test.
    SwingUtilities.invokeLater(b::doClick);
    // Returns once the click has run, or once it has opened a modal dialog, whose own loop runs
    // this empty task.
    onEdt(() -> { });
  }

  static void click(String text) throws Exception
  {
    press(button(text));
  }

  static void choose(String type) throws Exception
  {
    JComboBox box = find(JComboBox.class, b -> true);
    // A non-editable JComboBox ignores an item that is not in its list, so a misspelt type leaves
    // the choice unchanged.
    onEdt(() -> box.setSelectedItem(type));
  }

  /** Presses OK on the message that shows and returns its text, or its table's rows (cells joined by '|'). */
  static List<String> dismiss() throws Exception
  {
    JOptionPane pane = find(JOptionPane.class, p -> true);
    List<String> lines = new ArrayList<>();
    // A message that is a component is the report; its first showing table is read. A row reads,
    // for example, a.nav|Migrated successfully.
    if (pane.getMessage() instanceof Component)
    {
      JTable table = all(JTable.class, t -> true).get(0);
      for (int r = 0; r < table.getRowCount(); r++)
      {
        StringBuilder row = new StringBuilder();
        for (int c = 0; c < table.getColumnCount(); c++)
          row.append(c == 0 ? "" : "|").append(table.getValueAt(r, c));
        lines.add(row.toString());
      }
    }
    else
      lines.add(String.valueOf(pane.getMessage()));
    // The message has a single button, so the first button inside the pane is OK.
    AbstractButton ok = all(AbstractButton.class, b -> SwingUtilities.isDescendingFrom(b, pane)).get(0);
    press(ok);
    return lines;
  }

  /** Chooses the type, selects every item, presses Migrate and returns the report, after the alert where one shows. */
  static List<String> migrate(String type, boolean alert) throws Exception
  {
    choose(type);
    click("Select All");
    click("Migrate");
    // Some types show an alert before the report; it is dismissed unread.
    if (alert)
      dismiss();
    return dismiss();
  }

  /** Presses Close and waits for invoke to return. */
  static void close(Thread tool) throws Exception
  {
    click("Close");
    // invoke must return within 10 seconds of Close.
    tool.join(10000);
    if (tool.isAlive())
      throw new AssertionError("invoke did not return");
  }
}
