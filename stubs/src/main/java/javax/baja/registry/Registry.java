// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.registry;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import javax.baja.sys.BModule;
import javax.baja.sys.ModuleNotFoundException;
import javax.baja.sys.Sys;
import javax.baja.xml.XParser;

/**
 * The installed modules: every META-INF/module.xml seen through the jars and folders in
 * <baja.home>/modules and through the class path, read afresh on each call.
 */
public class Registry
{
  public BModule getModule(String name)
  {
    BModule modules[] = getModules();
    for(int i = 0; i < modules.length; i++)
      if(modules[i].getModuleName().equals(name))
        return modules[i];
    throw new ModuleNotFoundException(name);
  }

  public BModule[] getModules()
  {
    List modules = new ArrayList();
    try
    {
      List urls = new ArrayList();
      File files[] = new File(Sys.getBajaHome(), "modules").listFiles();
      for(int i = 0; files != null && i < files.length; i++)
        urls.add(files[i].toURI().toURL());
      URLClassLoader loader = new URLClassLoader((URL[])urls.toArray(new URL[0]), ClassLoader.getSystemClassLoader());
      String descriptor = "META-INF/module.xml";
      for(Enumeration e = loader.getResources(descriptor); e.hasMoreElements();)
      {
        URL url = (URL)e.nextElement();
        InputStream in = url.openStream();
        String root = url.toString();
        modules.add(new BModule(XParser.make(in).parse(), root.substring(0, root.length() - descriptor.length())));
        in.close();
      }
      loader.close();
    }
    catch(Exception e)
    {
      throw new IllegalStateException("Cannot read the installed modules", e);
    }
    return (BModule[])modules.toArray(new BModule[0]);
  }
}
