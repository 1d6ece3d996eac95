package excel;

/**
 * Base of the exports that turn an XML evaluation file into an Excel workbook.
 */
public abstract class ExcelExport {

	protected final String xmlAuswertungsdatei;

	public ExcelExport(String xmlAuswertungsdatei) {
		this.xmlAuswertungsdatei = xmlAuswertungsdatei;
	}

}
