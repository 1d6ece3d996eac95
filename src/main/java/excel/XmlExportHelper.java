package excel;

import java.io.File;

/**
 * Helpers shared by the exports, held as a singleton.
 */
public class XmlExportHelper {

	private static final XmlExportHelper instance = new XmlExportHelper();

	private XmlExportHelper() {
	}

	public static XmlExportHelper getInstance() {
		return instance;
	}

	/**
	 * The XML file's own name without its folders, with .xml at its end replaced by .xls.
	 */
	public String convertXmlFilenameToExcelFilename(String xmlDateiname) {
		return new File(xmlDateiname).getName().replaceAll("\\.xml$", ".xls");
	}

}
