// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.ui.list;

/** Selects in the list that it was set on. */
public class ListSelection
{
  BList list;

  public void selectAll()
  {
    if(list.getItemCount() > 0)
      list.jlist().setSelectionInterval(0, list.getItemCount() - 1);
  }

  public void deselectAll() { list.jlist().clearSelection(); }
}
