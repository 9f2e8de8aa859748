// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.ui.list;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.baja.ui.BWidget;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JList;

/** A list over a Swing JList; a mouse release fires its subscribers. */
public class BList extends BWidget
{
  public BList()
  {
    super(new JList(new DefaultComboBoxModel()));
    jlist().addMouseListener(new MouseAdapter() {
      public void mouseReleased(MouseEvent e) { fireMouseReleased(); }
    });
  }

  JList jlist() { return (JList)getSwingComponent(); }

  private DefaultComboBoxModel model() { return (DefaultComboBoxModel)jlist().getModel(); }

  public void addItem(Object item) { model().addElement(item); }

  public Object getItem(int index) { return model().getElementAt(index); }

  public int getItemCount() { return model().getSize(); }

  public void removeAllItems() { model().removeAllElements(); }

  public void setSelection(ListSelection selection) { selection.list = this; }
}
