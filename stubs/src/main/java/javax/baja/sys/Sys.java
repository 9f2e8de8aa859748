// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.sys;

import java.io.File;
import javax.baja.registry.Registry;

public class Sys
{
  /** The home folder, from the system property baja.home. */
  public static File getBajaHome()
  {
    return new File(System.getProperty("baja.home", ".")).getAbsoluteFile();
  }

  public static Registry getRegistry()
  {
    return new Registry();
  }

  /** The type of a class listed in an installed module's descriptor. */
  public static Type loadType(Class cls)
  {
    BModule modules[] = getRegistry().getModules();
    for(int i = 0; i < modules.length; i++)
    {
      String typeName = modules[i].findType("class", cls.getName());
      if(typeName != null)
        return new Type(modules[i], typeName);
    }
    throw new IllegalStateException("No installed module lists " + cls.getName());
  }

  /** The type "module:TypeName"; throws when the module is missing or does not list the type. */
  public static Type getType(String spec)
  {
    int colon = spec.indexOf(':');
    BModule module = getRegistry().getModule(spec.substring(0, colon));
    String typeName = module.findType("name", spec.substring(colon + 1));
    if(typeName == null)
      throw new IllegalArgumentException("Unknown type " + spec);
    return new Type(module, typeName);
  }
}
