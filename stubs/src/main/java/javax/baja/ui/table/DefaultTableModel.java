// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.ui.table;

import java.util.List;

public class DefaultTableModel extends javax.swing.table.DefaultTableModel
{
  public DefaultTableModel(String columns[])
  {
    super(columns, 0);
  }

  public void addRow(List row)
  {
    addRow(row.toArray());
  }
}
