package excel;

import excel.arbeitspaketliste.ExcelArbeitspaketliste;

/**
 * Starts the work package list export for the XML evaluation file given as the argument.
 */
public class ExcelExportMain {

	public static void main(String[] args) throws Exception {
		if (args.length == 0) {
			System.err.println("Aufruf: ExcelExportMain <Auswertungsdatei.xml>");
			System.exit(1);
		}
		new ExcelArbeitspaketliste(args[0]);
	}

}
