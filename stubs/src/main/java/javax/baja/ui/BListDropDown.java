// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.baja.ui.list.BList;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JList;

/** A drop-down whose choices are the items of its list; choosing one fires the list's subscribers. */
public class BListDropDown extends BWidget
{
  private final BList list = new BList();

  public BListDropDown()
  {
    super(new JComboBox());
    box().setModel((ComboBoxModel)((JList)list.getSwingComponent()).getModel());
    box().addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { list.fireActionPerformed(); }
    });
  }

  private JComboBox box() { return (JComboBox)getSwingComponent(); }

  public BList getList() { return list; }

  public void setSelectedIndex(int index) { box().setSelectedIndex(index); }

  public Object getSelectedItem() { return box().getSelectedItem(); }
}
