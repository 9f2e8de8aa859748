// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.xml;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.zip.ZipInputStream;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/** Reads plain XML, or a zip that holds one XML entry. */
public class XParser
{
  private final InputStream in;

  private XParser(InputStream in)
  {
    this.in = in;
  }

  public static XParser make(InputStream in) throws IOException
  {
    BufferedInputStream buffered = new BufferedInputStream(in);
    buffered.mark(2);
    boolean zipped = buffered.read() == 'P' && buffered.read() == 'K';
    buffered.reset();
    if(!zipped)
      return new XParser(buffered);
    ZipInputStream zip = new ZipInputStream(buffered);
    zip.getNextEntry();
    return new XParser(zip);
  }

  /** The root element; blank text is dropped, so content indexes match elems(). */
  public XElem parse() throws Exception
  {
    final LinkedList open = new LinkedList();
    final XElem root[] = new XElem[1];
    SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
      private final StringBuffer text = new StringBuffer();

      public void startElement(String uri, String localName, String qName, Attributes attrs)
      {
        addText();
        XElem elem = new XElem(qName);
        for(int i = 0; i < attrs.getLength(); i++)
          elem.addAttr(attrs.getQName(i), attrs.getValue(i));
        if(open.isEmpty())
          root[0] = elem;
        else
          ((XElem)open.getLast()).addContent(elem);
        open.add(elem);
      }

      public void characters(char chars[], int start, int length)
      {
        text.append(chars, start, length);
      }

      public void endElement(String uri, String localName, String qName)
      {
        addText();
        open.removeLast();
      }

      private void addText()
      {
        if(text.toString().trim().length() > 0)
          ((XElem)open.getLast()).addText(text.toString());
        text.setLength(0);
      }
    });
    close();
    return root[0];
  }

  public void close() throws IOException
  {
    in.close();
  }
}
