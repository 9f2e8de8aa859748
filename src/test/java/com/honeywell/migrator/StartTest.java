/*
 * Checks what the tool does at start on temporary homes. The dialog opens on the Station type and
 * lists the home's stations. An installed legacy module or a missing new one gives an error
 * message, after which invoke returns.
 */
package com.honeywell.migrator;

import static org.junit.Assert.*;

import java.io.File;
import javax.swing.JComboBox;
import javax.swing.JList;
import org.junit.Test;

/** The start's checks: the dialog opens only with every new module installed and no legacy one. */
public class StartTest extends Gui
{
  @Test(timeout = 60000)
  public void opensOnStationWithTheHomeStationsAndCloseEndsIt() throws Exception
  {
    File home = home();
    new File(home, "stations/demo").mkdirs();
    Thread tool = start(home);
    assertEquals("Station", find(JComboBox.class, b -> true).getSelectedItem());
    JList list = list();
    assertEquals(1, list.getModel().getSize());
    assertEquals("demo", list.getModel().getElementAt(0));
    assertTrue(button("Migrate").isEnabled());
    close(tool);
    // After Close no list shows, so the dialog is gone.
    assertTrue(all(JList.class, l -> true).isEmpty());
  }

  @Test(timeout = 60000)
  public void legacyModuleInstalledShowsAnErrorAndNoDialog() throws Exception
  {
    File home = home();
    // A module.xml in a folder under modules is enough for the registry to count honeywellVenom as
    // installed.
    write(new File(home, "modules/honeywellVenom/META-INF/module.xml"), "<module name=\"honeywellVenom\"/>");
    Thread tool = start(home);
    assertEquals("[The legacy module honeywellVenom is installed; remove it before migrating.]", dismiss().toString());
    tool.join(10000);
    assertFalse(tool.isAlive());
    assertTrue(all(JList.class, l -> true).isEmpty());
  }

  @Test(timeout = 60000)
  public void missingModuleIsNamed() throws Exception
  {
    // home leaves honeywellVenomLon out of the copied sample modules.
    Thread tool = start(home("honeywellVenomLon"));
    assertTrue(dismiss().get(0).startsWith("The module 'honeywellVenomLon' is not installed"));
    tool.join(10000);
    assertFalse(tool.isAlive());
  }
}
