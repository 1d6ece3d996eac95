/*
 * Builds an Excel work-package list from an XML evaluation file. The constructor reads the
 * packages through XmlToObjectsArbeitspaketliste and sizes an XmlExportToExcelMaker to a header
 * row, one row per package and a sum row. It then fills the sheet strictly top to bottom: page
 * header, column titles, package rows, footer, sum row. Every step appends rows and cells in
 * sequence, so the call order in the constructor fixes the layout. openDocument then writes the
 * file and reopens it in Excel over COM for filters, borders and column widths. It saves the file
 * there and shows it.
 */
package excel.arbeitspaketliste;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.archimedon.base.util.excel.excelExporter.XmlExportToExcelMaker;

import excel.ExcelExport;
import excel.XmlExportHelper;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFHeader;

import xmlObjekte.XmlArbeitspaket;
import xmlObjekte.XmlProject;
import xmlObjekte.XmlRessource;

public class ExcelArbeitspaketliste extends ExcelExport {

	/**
	 * Column titles, also used as translation keys. Their order is the order in which fillDocument
	 * writes cells, so every data row must write exactly this many cells (19), or later values
	 * shift into the wrong columns.
	 */
	private final String spaltenname[] = new String[] { "Projekt-Nr.", "Projektname", "Projekttyp", "AP-Nr.",
			"AP-Name", "Ressourcentyp", "Person/Team\nder Ressource", "Res.\nStart-\ntermin", "Res.\nEnd-\ntermin", "Res.\nStatus", "Res. Plan (h)",
			"Res.\nIst (h)", "Res.\nnoch zu leisten (h)", "Res.\nF-Grad\n(%)", "AP-Status", "AP Plan (h)", "AP Ist (h)",
			"AP noch zu leisten (h)", "AP\nF-Grad\n(%)" };

	private final int spaltenanzahl = spaltenname.length;
	/**
	 * Total row count including header and sum row. For example, 5 packages give 7 rows, with the
	 * sum row at 0-based index 6. The SUBTOTAL ranges, the merged region and the border ranges all
	 * derive from it.
	 */
	private final int zeilenanzahl;

	public ExcelArbeitspaketliste(String xmlAuswertungsdatei) throws Exception {
		super(xmlAuswertungsdatei);
		XmlToObjectsArbeitspaketliste xmlToObjectsArbeitspaketliste = new XmlToObjectsArbeitspaketliste(
				xmlAuswertungsdatei);

		// + 1 für Header, + 1 für Summenzeile
		zeilenanzahl = xmlToObjectsArbeitspaketliste.size() + 1 + 1;

		// The output file name is derived from the XML file name and the sheet name is translated.
		// The size is fixed to spaltenanzahl by zeilenanzahl before anything is written.
		final XmlExportToExcelMaker exportToExcelMaker = new XmlExportToExcelMaker(
				XmlExportHelper.getInstance().convertXmlFilenameToExcelFilename(xmlAuswertungsdatei),
				xmlToObjectsArbeitspaketliste.getTranslation("Arbeitspaketliste"), spaltenanzahl, zeilenanzahl,
				StylesArbeitspaketeliste.getInstance(), true);

		setHeaderOfSheet(exportToExcelMaker, xmlToObjectsArbeitspaketliste);
		setHeaderRowOfSheet(exportToExcelMaker, xmlToObjectsArbeitspaketliste);

		fillDocument(exportToExcelMaker, xmlToObjectsArbeitspaketliste);
		exportToExcelMaker.setStandardFooter(exportToExcelMaker.getSelectedSheet(),
				xmlToObjectsArbeitspaketliste.getTranslation("Seite %1s von %2s"));

		// Must run after fillDocument, because insertRow appends and the sum row has to be the
		// last row.
		setzteTeilergebnis(exportToExcelMaker, xmlToObjectsArbeitspaketliste);

		// Constructing the object therefore also writes the file and shows it in Excel.
		openDocument(exportToExcelMaker);
	}

	/**
	 * Sets the printed page header, both parts in bold Arial 12. The right part shows today's date
	 * in the locale's short format, and the centre part shows the title with the from and to dates
	 * of the evaluation period.
	 */
	private void setHeaderOfSheet(final XmlExportToExcelMaker exportToExcelMaker,
			XmlToObjectsArbeitspaketliste xmlToObjectsArbeitspaketliste) {

		final DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);

		final HSSFHeader header = exportToExcelMaker.getHeader();
		header.setRight(HSSFHeader.font("Arial", "Bold") + HSSFHeader.fontSize((short) 12)
				+ String.format(xmlToObjectsArbeitspaketliste.getTranslation("Stand: %1s"), df.format(new Date())));
		header.setCenter(HSSFHeader.font("Arial", "Bold") + HSSFHeader.fontSize((short) 12)
				+ String.format(xmlToObjectsArbeitspaketliste.getTranslation("Arbeitspaketliste (Zeitraum: %1s - %2s)"),
						df.format(xmlToObjectsArbeitspaketliste.getFromDate()),
						df.format(xmlToObjectsArbeitspaketliste.getToDate())));
	}

	/**
	 * Writes row 0 of the sheet, one translated, bold, centred title per column. openDocument
	 * later freezes this row and repeats it on printed pages.
	 */
	private void setHeaderRowOfSheet(final XmlExportToExcelMaker exportToExcelMaker,
			XmlToObjectsArbeitspaketliste xmlToObjectsArbeitspaketliste) {

		final HSSFCellStyle schriftBoldCenter = StylesArbeitspaketeliste.getInstance()
				.getHeaderBoldNormalCenterTopStyle();

		exportToExcelMaker.insertRow();

		for (int i = 0; i < spaltenanzahl; i++)
			exportToExcelMaker.writeNewCell(xmlToObjectsArbeitspaketliste.getTranslation(spaltenname[i]),
					schriftBoldCenter);
	}

	/**
	 * Appends one row per work package, showing only the first resource of each package; that
	 * resource's type decides which cells get real values. A virtual resource replaces the project
	 * and package numbers, the resource dates, status and plan, and all package values with "-". A
	 * future resource replaces the actual hours and the remaining and completion cells. Every
	 * branch writes the same number of cells, with "-" as filler, so all rows line up with the
	 * header.
	 */
	private void fillDocument(final XmlExportToExcelMaker exportToExcelMaker,
			final XmlToObjectsArbeitspaketliste xmlToObjectsArbeitspaketliste) {

		final HSSFCellStyle normalLeftStyle = StylesArbeitspaketeliste.getInstance().getNormalLeftStyle();
		final HSSFCellStyle normalCenterStyle = StylesArbeitspaketeliste.getInstance().getNormalCenterStyle();
		final HSSFCellStyle datumNormalRightStyle = StylesArbeitspaketeliste.getInstance().getDatumNormalRightStyle();
		final HSSFCellStyle stundenDezimalNormalStyle = StylesArbeitspaketeliste.getInstance()
				.getStundenDezimalNormalStyle();
		final HSSFCellStyle doubleNormalRightStyle = StylesArbeitspaketeliste.getInstance().getDoubleNormalRightStyle();

		final String emptyValue = "-";

		for (final XmlArbeitspaket arbeitspaket : xmlToObjectsArbeitspaketliste) {
			exportToExcelMaker.insertRow();

			// Falls es keine Ressource gibt
			XmlRessource xmlRessource = null;
			// Standardtyp, falls es keine Ressource oder keinen Ressourcentyp gibt
			String ressourceType = "employee_work_package_ressource";

			final List<XmlRessource> xmlRessourceList = arbeitspaket.getXmlRessourceList();

			// A package without resources keeps the default type and a null resource, so its
			// package columns are filled as for an employee resource.
			if (!xmlRessourceList.isEmpty()) {
				xmlRessource = xmlRessourceList.get(0);
				if (xmlRessource.getRessourceType() != null) {
					ressourceType = xmlRessource.getRessourceType();
				}
			}

			final List<XmlProject> parentProjekteList = arbeitspaket.getParentProjekteList();

			// Columns A to C come from the first parent project only. Without a parent project,
			// three dashes keep the row aligned.
			if (!parentProjekteList.isEmpty()) {

				if (!ressourceType.equals("virtual_work_package_ressource"))
					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(),
							parentProjekteList.get(0).getNummer(), normalLeftStyle);
				else
					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), emptyValue, normalCenterStyle);

				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), parentProjekteList.get(0).getName(),
						normalLeftStyle);

				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(),
						parentProjekteList.get(0).getProjekttyp(), normalLeftStyle);
			} else {
				// bei fehlendem Projekt leere Zelle
				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), emptyValue, normalCenterStyle);
				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), emptyValue, normalCenterStyle);
				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), emptyValue, normalCenterStyle);
			}

			// Column D; column E, the package name, is written for every type.
			if (!ressourceType.equals("virtual_work_package_ressource"))
				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(),
						arbeitspaket.getArbeitspaketnummer(), normalLeftStyle);
			else
				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), emptyValue, normalCenterStyle);

			exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), arbeitspaket.getName(), normalLeftStyle);

			// With a resource this block writes nine cells, F to N. The else branch writes nine
			// dashes, so the package columns O to S stay aligned.
			if (xmlRessource != null) {
				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(),
						xmlToObjectsArbeitspaketliste.getTranslation(xmlRessource.getRessourceTypeName()),
						normalLeftStyle);

				// A person takes precedence over a team and is shown as "Nachname, Vorname". If
				// neither is set, a dash fills column G.
				if (xmlRessource.getPerson() != null)
					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(),
							xmlRessource.getPerson().getNachname() + ", " + xmlRessource.getPerson().getVorname(),
							normalLeftStyle);
				else if (xmlRessource.getTeam() != null)
					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), xmlRessource.getTeam().getTeamToken(),
							normalLeftStyle);
				else
					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), emptyValue, normalCenterStyle);

				// Columns H to K: start date, end date, translated status and plan hours.
				if (!ressourceType.equals("virtual_work_package_ressource")) {
					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), xmlRessource.getStartDate(),
							datumNormalRightStyle);

					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), xmlRessource.getEndDate(),
							datumNormalRightStyle);

					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(),
							xmlToObjectsArbeitspaketliste.getTranslation(xmlRessource.getRessoureStatus()),
							normalLeftStyle);

					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(),
							xmlRessource.getPlanUnit(), stundenDezimalNormalStyle);
				} else {
					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), emptyValue, normalCenterStyle);
					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), emptyValue, normalCenterStyle);
					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), emptyValue, normalCenterStyle);
					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), emptyValue, normalCenterStyle);
				}

				// Column L, the actual hours, is left empty only for future resources.
				if (!ressourceType.equals("future_work_package_ressource"))
					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(),
							xmlRessource.getCurrentValueUnit(), stundenDezimalNormalStyle);
				else
					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), emptyValue, normalCenterStyle);

				// Columns M and N. When there is no plan or the resource is overbooked, translated
				// text replaces both numbers. kein Plan is checked first, so a resource with both
				// flags shows kein Plan.
				if (!ressourceType.equals("virtual_work_package_ressource")
						&& !ressourceType.equals("future_work_package_ressource")) {
					if (xmlRessource.getKeinPlan()) {
						exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(),
								xmlToObjectsArbeitspaketliste.getTranslation("kein Plan"), stundenDezimalNormalStyle);

						exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(),
								xmlToObjectsArbeitspaketliste.getTranslation("kein Plan"), stundenDezimalNormalStyle);
					} else if (xmlRessource.getUeberbucht()) {
						exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(),
								xmlToObjectsArbeitspaketliste.getTranslation("unzureichender Plan"),
								stundenDezimalNormalStyle);

						exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(),
								xmlToObjectsArbeitspaketliste.getTranslation("überbucht"), stundenDezimalNormalStyle);
					} else {
						exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(),
								xmlRessource.getStillToAchiveUnit(), stundenDezimalNormalStyle);
						exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(),
								xmlRessource.getDegreeOfCompletionUnit(), doubleNormalRightStyle);
					}
				} else {
					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), emptyValue, normalCenterStyle);
					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), emptyValue, normalCenterStyle);
				}

			} else {
				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), emptyValue, normalCenterStyle);
				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), emptyValue, normalCenterStyle);
				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), emptyValue, normalCenterStyle);
				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), emptyValue, normalCenterStyle);
				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), emptyValue, normalCenterStyle);
				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), emptyValue, normalCenterStyle);
				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), emptyValue, normalCenterStyle);
				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), emptyValue, normalCenterStyle);
				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), emptyValue, normalCenterStyle);
			}

			// Columns O and P: translated package status and package plan hours.
			if (!ressourceType.equals("virtual_work_package_ressource")) {
				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(),
						xmlToObjectsArbeitspaketliste.getTranslation(arbeitspaket.getArbeitspaketStatus()),
						normalLeftStyle);

				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(),
						arbeitspaket.getPlanUnit(), stundenDezimalNormalStyle);
			} else {
				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), emptyValue, normalCenterStyle);
				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), emptyValue, normalCenterStyle);
			}

			// Column Q, the package actual hours.
			if (!ressourceType.equals("future_work_package_ressource")
					&& !ressourceType.equals("virtual_work_package_ressource"))
				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(),
						arbeitspaket.getCurrentValueUnit(), stundenDezimalNormalStyle);
			else
				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), emptyValue, normalCenterStyle);

			// Columns R and S follow the same rules as M and N, but use the package's own flags
			// and values.
			if (!ressourceType.equals("virtual_work_package_ressource")
					&& !ressourceType.equals("future_work_package_ressource")) {
				if (arbeitspaket.getKeinPlan()) {
					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(),
							xmlToObjectsArbeitspaketliste.getTranslation("kein Plan"), stundenDezimalNormalStyle);

					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(),
							xmlToObjectsArbeitspaketliste.getTranslation("kein Plan"), doubleNormalRightStyle);
				} else if (arbeitspaket.getUeberbucht()) {
					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(),
							xmlToObjectsArbeitspaketliste.getTranslation("unzureichender Plan"),
							stundenDezimalNormalStyle);

					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(),
							xmlToObjectsArbeitspaketliste.getTranslation("überbucht"), doubleNormalRightStyle);
				} else {
					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(),
							arbeitspaket.getStillToAchiveUnit(), stundenDezimalNormalStyle);

					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(),
							arbeitspaket.getDegreeOfCompletionUnit(), doubleNormalRightStyle);
				}
			} else {
				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), emptyValue, normalCenterStyle);
				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), emptyValue, normalCenterStyle);
			}
		}
	}

	/**
	 * Appends the sum row after the data rows. "Summe:" goes into column A, nine empty cells fill
	 * B to J, and the loop then covers K to S in order. Indexes 3, 4 and 8 are N, O and S, which
	 * get an empty bold cell instead of a formula.
	 */
	private void setzteTeilergebnis(final XmlExportToExcelMaker exportToExcelMaker,
			XmlToObjectsArbeitspaketliste xmlToObjectsArbeitspaketliste) {
		// Letters of the last nine of the 19 columns. Their positions must match the cells
		// inserted before the loop.
		final String spalten[] = new String[] { "K", "L", "M", "N", "O", "P", "Q", "R", "S" };

		// der Header befindet sich auf Zeile 0 (0-basierte Nummerierung)

		exportToExcelMaker.insertRow();

		exportToExcelMaker.writeNewCell("Summe:", StylesArbeitspaketeliste.getInstance().getBoldRightStyle());
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();

		for (short i = 0; i < spalten.length; i++) {
			if (i == 3 || i == 4 || i == 8)
				exportToExcelMaker.writeNewCell("", StylesArbeitspaketeliste.getInstance().getBoldRightStyle());
			else {
				// In Excel's 1-based notation, rows 2 to zeilenanzahl - 1 are exactly the data
				// rows. With 5 packages, zeilenanzahl is 7 and column K gets SUBTOTAL(9,K2:K6),
				// which excludes header row 1 and the sum row 7 itself.
				final HSSFCell zelle = exportToExcelMaker.insertCell();
				zelle.setCellStyle(StylesArbeitspaketeliste.getInstance().getDoubleBoldRightStyle());
				// SUBTOTAL mit 9 summiert nur die vom AutoFilter sichtbaren Zeilen
				zelle.setCellFormula("SUBTOTAL(9," + spalten[i] + "2:" + spalten[i] + (zeilenanzahl - 1) + ")");
			}

		}

		// Merges columns A to J of the sum row, 0-based row zeilenanzahl - 1, so the label spans
		// the columns without totals.
		exportToExcelMaker.addMergedRegion(zeilenanzahl - 1, 0, zeilenanzahl - 1, 9);

	}

	/**
	 * Writes the workbook first, because Excel opens it from disk. Open looks the file up by its
	 * name under the working directory (user.dir). Print titles, auto filter, column widths and
	 * borders are applied through COM. The workbook is then saved so these changes persist, and
	 * only after that is Excel made visible.
	 */
	private void openDocument(final XmlExportToExcelMaker exportToExcelMaker) throws Exception {
		// Freezes the header row so it stays in view while scrolling.
		exportToExcelMaker.createFreezePane(0, 1);

		exportToExcelMaker.writeDocument();

		// Excel öffnen
		final ActiveXComponent excel = new ActiveXComponent("Excel.Application");

		// Releases COM even when opening or formatting fails, so the hidden Excel does not stay.
		try {
			// Mappe beschaffen
			final Dispatch workbooks = excel.getProperty("Workbooks").toDispatch();
			final Dispatch work = Dispatch.call(workbooks, "Open",
					new Object[] { System.getProperty("user.dir") + File.separator + exportToExcelMaker.getDateiname() })
					.toDispatch();

			// Das ActiveSheet
			final Dispatch sheet = Dispatch.get(work, "ActiveSheet").toDispatch();

			// Repeats the first row as the title row on every printed page.
			exportToExcelMaker.setPrintTitleRows(sheet, 1);
			exportToExcelMaker.setAutoFilter(sheet, 0, spaltenanzahl);
			exportToExcelMaker.setAutoSizeForColumn(sheet);

			// Both border calls cover the whole used range, columns 0 to spaltenanzahl - 1 and
			// rows 0 to zeilenanzahl - 1. The first call sets the inner borders and the second the
			// outer frame, with different last arguments.
			exportToExcelMaker.setBorderOnZellen(sheet, 0, 0, spaltenanzahl - 1, zeilenanzahl - 1, 2);
			exportToExcelMaker.setBorderOnZellenAußen(sheet, 0, 0, spaltenanzahl - 1, zeilenanzahl - 1, 3);

			Dispatch.call(work, "Save");

			// Excel-Datei sichtbar machen
			excel.setProperty("Visible", new Variant(true));
		} finally {
			exportToExcelMaker.releaseExcel();
		}
	}

}
