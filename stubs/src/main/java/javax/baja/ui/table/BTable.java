// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.ui.table;

import javax.baja.ui.BWidget;
import javax.swing.JTable;

public class BTable extends BWidget
{
  public BTable(DefaultTableModel model)
  {
    super(new JTable(model));
  }
}
