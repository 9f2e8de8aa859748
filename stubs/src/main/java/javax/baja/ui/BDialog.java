// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.ui;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.baja.ui.event.BWindowEvent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/** A dialog over a Swing JDialog; windowClosed is called whenever it closes. */
public class BDialog extends BWidget
{
  public BDialog()
  {
    this(null, null, false);
  }

  public BDialog(BWidget owner, String title, boolean modal)
  {
    super(new JDialog(owner == null ? null : SwingUtilities.getWindowAncestor(owner.getSwingComponent()), title,
        modal ? Dialog.ModalityType.APPLICATION_MODAL : Dialog.ModalityType.MODELESS));
    dialog().setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    dialog().addWindowListener(new WindowAdapter() {
      public void windowClosed(WindowEvent e) { BDialog.this.windowClosed(new BWindowEvent(BDialog.this)); }
    });
  }

  public BDialog(BWidget owner, String title, boolean modal, BWidget content)
  {
    this(owner, title, modal);
    setContent(content);
  }

  private JDialog dialog() { return (JDialog)getSwingComponent(); }

  /** Shows the dialog centred at its preferred size; a modal one blocks until it closes. */
  public void open()
  {
    setBoundsCenteredOnScreen();
    dialog().setVisible(true);
  }

  public void close() { dialog().dispose(); }

  public boolean isShowing() { return dialog().isShowing(); }

  public void setContent(BWidget content) { dialog().setContentPane((Container)content.getSwingComponent()); }

  public void setResizable(boolean resizable) { dialog().setResizable(resizable); }

  public void setScreenSizeToPreferredSize() { dialog().pack(); }

  public void setBoundsCenteredOnScreen()
  {
    dialog().pack();
    dialog().setLocationRelativeTo(null);
  }

  public void windowClosed(BWindowEvent event) { }

  /** Shows a modal error message and returns when it is dismissed. */
  public static void error(BWidget owner, String title, String text)
  {
    JOptionPane.showMessageDialog(owner == null ? null : owner.getSwingComponent(), text, title, JOptionPane.ERROR_MESSAGE);
  }

  /** Shows a modal message, a text or a widget, and returns when it is dismissed. */
  public static void message(BWidget owner, String title, Object content)
  {
    Object message = content instanceof BWidget ? ((BWidget)content).getSwingComponent() : content;
    JOptionPane.showMessageDialog(owner == null ? null : owner.getSwingComponent(), message, title, JOptionPane.INFORMATION_MESSAGE);
  }
}
