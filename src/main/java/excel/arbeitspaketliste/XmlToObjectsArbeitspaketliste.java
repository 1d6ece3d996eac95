/*
 * Parses the evaluation XML once, in the constructor, and keeps what the export needs. It reads
 * the period from the root's fromDate and toDate attributes, builds a key-to-value translation
 * map, and creates one XmlArbeitspaket per arbeitspaket element. After construction the object
 * only serves reads, and iteration and size both come from the same list.
 */
package excel.arbeitspaketliste;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import xmlObjekte.XmlArbeitspaket;

/**
 * Reads the evaluation file: its period, its translations and its work packages in file order.
 */
public class XmlToObjectsArbeitspaketliste implements Iterable<XmlArbeitspaket> {

	private final Date fromDate;
	private final Date toDate;
	private final Map<String, String> translations = new HashMap<>();
	private final List<XmlArbeitspaket> arbeitspakete = new ArrayList<>();

	public XmlToObjectsArbeitspaketliste(String xmlAuswertungsdatei) throws Exception {
		final Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(xmlAuswertungsdatei)).getDocumentElement();

		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// A missing fromDate or toDate makes parse throw, so the constructor fails instead of
		// leaving the period null.
		fromDate = format.parse(root.getAttribute("fromDate"));
		toDate = format.parse(root.getAttribute("toDate"));

		final NodeList translationList = root.getElementsByTagName("translation");
		for (int i = 0; i < translationList.getLength(); i++) {
			final Element translation = (Element) translationList.item(i);
			// If a key appears twice, the value of its last element wins.
			translations.put(translation.getAttribute("key"), translation.getAttribute("value"));
		}

		// getElementsByTagName searches all descendants, not only direct children, in document
		// order.
		final NodeList arbeitspaketList = root.getElementsByTagName("arbeitspaket");
		for (int i = 0; i < arbeitspaketList.getLength(); i++)
			arbeitspakete.add(new XmlArbeitspaket((Element) arbeitspaketList.item(i)));
	}

	@Override
	public Iterator<XmlArbeitspaket> iterator() {
		return arbeitspakete.iterator();
	}

	public int size() {
		return arbeitspakete.size();
	}

	public Date getFromDate() {
		return fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	/**
	 * The file's translation of key, or key itself where the file has none.
	 */
	public String getTranslation(String key) {
		// For example, with key "name" mapped to "Name", getTranslation("name") gives "Name" and
		// getTranslation("x") gives "x".
		return translations.containsKey(key) ? translations.get(key) : key;
	}

}
