// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.sys;

import javax.baja.xml.XElem;

/** An installed module: its META-INF/module.xml descriptor and the URL of the folder or jar root holding it. */
public class BModule
{
  private final XElem descriptor;
  private final String root;

  public BModule(XElem descriptor, String root)
  {
    this.descriptor = descriptor;
    this.root = root;
  }

  public String getModuleName() { return descriptor.get("name"); }

  public String getRoot() { return root; }

  /** The name of the type whose attribute attr is value, or null when the module lists none. */
  String findType(String attr, String value)
  {
    XElem types[] = descriptor.elems();
    for(int i = 0; i < types.length; i++)
      if(value.equals(types[i].get(attr, null)))
        return types[i].get("name");
    return null;
  }
}
