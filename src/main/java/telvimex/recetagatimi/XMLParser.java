package telvimex.recetagatimi;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads a recipe file, parses it into a DOM and gives the texts of its elements.
 */
public class XMLParser {

	/**
	 * The whole file as UTF-8 text, from the app's assets when fromAssets is true, else from the
	 * app's own files.
	 */
	public String readXMLFromFile(Context context, String fileName, boolean fromAssets)
			throws IOException {
		InputStream in = fromAssets ? context.getAssets().open(fileName)
				: context.openFileInput(fileName);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			// Bytes are decoded only after all have been read, so a character split across two
			// 4096-byte reads stays whole.
			return out.toString("UTF-8");
		} finally {
			// The stream is closed even when reading or decoding throws.
			in.close();
		}
	}

	public Document getDomElement(String xml)
			throws ParserConfigurationException, SAXException, IOException {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml)));
	}

	/**
	 * The text of the first element called name inside item, or "" where there is none.
	 */
	public String getValue(Element item, String name) {
		// This searches all descendants in document order, not only direct children.
		NodeList nodes = item.getElementsByTagName(name);
		// A missing element gives "" rather than null.
		return nodes.getLength() > 0 ? nodes.item(0).getTextContent() : "";
	}
}
