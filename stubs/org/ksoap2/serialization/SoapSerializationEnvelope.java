// A small replacement for ksoap2, written for this project: only what NetController uses.
package org.ksoap2.serialization;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds the outgoing body (bodyOut), writes it as a SOAP 1.1 envelope, and reads the reply's
 * body element into bodyIn. dotNet: parameters carry the method's namespace; implicitTypes: no
 * xsi:type attributes.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public boolean dotNet;
    public boolean implicitTypes;
    public Object bodyOut;
    public Object bodyIn;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** The request document for bodyOut (a SoapObject). */
    public String requestXml() {
        // ksoap2's envelope has no requestXml and writes through an XmlSerializer; here the caller
        // gets the whole request document as one string.
        SoapObject o = (SoapObject) bodyOut;
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"").append(ENV)
                .append("\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"")
                .append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>");
        write(sb, o);
        return sb.append("</soap:Body></soap:Envelope>").toString();
    }

    private void write(StringBuilder sb, SoapObject o) {
        sb.append('<').append(o.name).append(" xmlns=\"").append(escape(o.namespace)).append("\">");
        for (int i = 0; i < o.names.size(); i++) {
            String n = o.names.get(i);
            Object v = o.values.get(i);
            sb.append('<').append(n).append(dotNet ? "" : " xmlns=\"\"");
            if (v == null) {
                sb.append(" xsi:nil=\"true\" />");
            } else {
                sb.append(implicitTypes ? ">" : " xsi:type=\"xsd:string\">").append(escape(v.toString()))
                        .append("</").append(n).append('>');
            }
        }
        sb.append("</").append(o.name).append('>');
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Parses a reply envelope; the body's element becomes bodyIn. A Fault is thrown. */
    public void readResponse(InputStream in) throws XmlPullParserException {
        Element first;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Element body = null;
            for (Element e : children(f.newDocumentBuilder().parse(in).getDocumentElement())) {
                if (ENV.equals(e.getNamespaceURI()) && "Body".equals(e.getLocalName())) body = e;
            }
            first = children(body).get(0);
        } catch (Exception e) {
            throw new XmlPullParserException("unreadable SOAP reply: " + e);
        }
        if ("Fault".equals(first.getLocalName())) {
            String text = "";
            for (Element e : children(first)) {
                if ("faultstring".equals(e.getLocalName())) text = e.getTextContent();
            }
            // A Fault is thrown as XmlPullParserException carrying the faultstring, where ksoap2
            // throws SoapFault, so here a Fault and a malformed reply can't be told apart by
            // exception type.
            throw new XmlPullParserException("SOAP Fault: " + text);
        }
        bodyIn = read(first);
    }

    private static SoapObject read(Element e) {
        SoapObject o = new SoapObject(e.getNamespaceURI(), e.getLocalName());
        for (Element c : children(e)) {
            // Leaf elements become plain String values, where ksoap2 gives SoapPrimitive, so a
            // caller casting a leaf property to SoapPrimitive fails here.
            o.addProperty(c.getLocalName(), children(c).isEmpty() ? c.getTextContent() : read(c));
        }
        return o;
    }

    private static List<Element> children(Element e) {
        List<Element> l = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) l.add((Element) n);
        }
        return l;
    }
}
