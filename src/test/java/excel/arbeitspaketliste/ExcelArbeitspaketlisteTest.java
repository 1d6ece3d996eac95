/*
 * Runs the work package list export on a sample XML file, reads the written workbook back and
 * checks chosen cells by their A1 address. The checks cover header captions, rows for several
 * resource cases, and the sum row with its merged label. A second test expects a missing input
 * file to make the export fail.
 */
package excel.arbeitspaketliste;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.util.CellReference;
import org.junit.After;
import org.junit.Test;

public class ExcelArbeitspaketlisteTest {

	/**
	 * The export is expected to write this name into the working directory, and loescheXls removes
	 * it after each test.
	 */
	private final File xls = new File("arbeitspaketliste.xls");
	private HSSFSheet sheet;

	@After
	public void loescheXls() {
		xls.delete();
	}

	/**
	 * CellReference turns an address such as "G2" into row index 1 and column index 6. A missing
	 * row or cell ends in a NullPointerException rather than a failed assertion.
	 */
	private Cell zelle(String adresse) {
		final CellReference ref = new CellReference(adresse);
		return sheet.getRow(ref.getRow()).getCell(ref.getCol());
	}

	private String text(String adresse) {
		return zelle(adresse).getStringCellValue();
	}

	private double zahl(String adresse) {
		return zelle(adresse).getNumericCellValue();
	}

	@Test
	public void schreibtArbeitspaketliste() throws Exception {
		// The constructor runs the whole export, so the file exists once it returns.
		new ExcelArbeitspaketliste("beispiel/arbeitspaketliste.xml");
		try (HSSFWorkbook wb = new HSSFWorkbook(new java.io.FileInputStream(xls))) {
			sheet = wb.getSheetAt(0);

			// header row, translated where the file has a translation
			assertEquals("Projektnummer", text("A1"));
			assertEquals("Person/Team\nder Ressource", text("G1"));
			assertEquals("AP\nF-Grad\n(%)", text("S1"));

			// person resource
			assertEquals("P-1", text("A2"));
			assertEquals("Mitarbeiter", text("F2"));
			assertEquals("Müller, Anna", text("G2"));
			assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2026-02-01"), zelle("H2").getDateCellValue());
			assertEquals("in Arbeit", text("J2"));
			assertEquals(63.75, zahl("N2"), 0);
			assertEquals(62.5, zahl("S2"), 0);

			// team resource without plan, work package overbooked
			assertEquals("ENT", text("G3"));
			assertEquals("kein Plan", text("N3"));
			assertEquals("unzureichender Plan", text("R3"));
			assertEquals("überbucht", text("S3"));

			// virtual resource hides numbers and status, keeps project name and Res. Ist
			assertEquals("-", text("A4"));
			assertEquals("Neubau Halle", text("B4"));
			assertEquals("-", text("D4"));
			assertEquals("-", text("G4"));
			assertEquals("-", text("K4"));
			assertEquals(0, zahl("L4"), 0);
			assertEquals("-", text("P4"));

			// future resource hides actual hours
			assertEquals("-", text("L5"));
			assertEquals("-", text("N5"));
			assertEquals(16, zahl("P5"), 0);
			assertEquals("-", text("Q5"));

			// resource overbooked, work package without plan
			assertEquals("überbucht", text("N6"));
			assertEquals("kein Plan", text("S6"));

			// work package without project
			assertEquals("-", text("C7"));
			assertEquals("AP-150", text("D7"));

			// work package without resource: dashes in F to N, its own values in O to S
			assertEquals("-", text("F8"));
			assertEquals("-", text("N8"));
			assertEquals("offen", text("O8"));
			assertEquals(24, zahl("P8"), 0);
			assertEquals(16.67, zahl("S8"), 0);

			// sum row
			assertEquals("Summe:", text("A9"));
			assertEquals("SUBTOTAL(9,K2:K8)", zelle("K9").getCellFormula());
			assertEquals("SUBTOTAL(9,P2:P8)", zelle("P9").getCellFormula());
			// Evaluating the formula checks its value as well as its text. The numeric P cells of
			// rows 2 to 8 add up to 80 + 60 + 16 + 12 + 24 = 192, and text cells such as the "-"
			// in P4 add nothing.
			assertEquals(80 + 60 + 16 + 12 + 24, wb.getCreationHelper().createFormulaEvaluator().evaluate(zelle("P9"))
					.getNumberValue(), 0);
			assertEquals("", text("S9"));
			// The "Summe:" label sits in the sheet's first merged region, which spans columns A to
			// J.
			assertEquals("A9:J9", sheet.getMergedRegion(0).formatAsString());
		}
	}

	@Test(expected = FileNotFoundException.class)
	public void fehlendeXmlDatei() throws Exception {
		// No workbook is written here; File.delete in loescheXls simply returns false, so this
		// test needs no cleanup of its own.
		new ExcelArbeitspaketliste("beispiel/fehlt.xml");
	}

}
