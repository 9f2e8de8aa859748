// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.ui.list;

import javax.baja.ui.BScrollBar;

/** A list where a click selects an item and a ctrl-click adds or removes one. */
public class BCheckList extends BList
{
  public Object[] getSelectedItems() { return jlist().getSelectedValuesList().toArray(); }

  /** The scroll pane around the list supplies the scroll bar that the list shows. */
  public void setVscrollBar(BScrollBar scrollBar) { }
}
