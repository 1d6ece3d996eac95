package de.archimedon.base.util.excel.excelExporter;

import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFooter;
import org.apache.poi.hssf.usermodel.HSSFHeader;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Writes one sheet of an HSSF workbook row by row and cell by cell, and formats the written file
 * in Excel through Jacob.
 */
public class XmlExportToExcelMaker {

	/** Excel's border weights xlHairline, xlThin, xlMedium and xlThick, for staerke 1 to 4. */
	private static final int[] BORDER_WEIGHT = new int[] { 1, 2, -4138, 4 };

	private final String dateiname;
	private final HSSFWorkbook workbook = new HSSFWorkbook();
	private final HSSFSheet sheet;
	private HSSFRow row;

	public XmlExportToExcelMaker(String dateiname, String sheetName, int spaltenanzahl, int zeilenanzahl,
			AbstractExcelStyles styles, boolean querformat) {
		this.dateiname = dateiname;
		sheet = workbook.createSheet(sheetName);
		styles.setWorkbook(workbook);
		sheet.getPrintSetup().setLandscape(querformat);
		workbook.setPrintArea(0, 0, spaltenanzahl - 1, 0, zeilenanzahl - 1);
	}

	/**
	 * Appends the next row; insertCell then fills it from its first column.
	 */
	public void insertRow() {
		row = sheet.createRow(row == null ? 0 : row.getRowNum() + 1);
	}

	/**
	 * Appends the next cell of the current row.
	 */
	public HSSFCell insertCell() {
		return row.createCell(Math.max(row.getLastCellNum(), 0));
	}

	/**
	 * Writes a String as text, a Double as a number, a Date as a date and null as an empty cell.
	 */
	public void writeCell(HSSFCell cell, Object value, HSSFCellStyle style) {
		if (value instanceof String)
			cell.setCellValue((String) value);
		else if (value instanceof Date)
			cell.setCellValue((Date) value);
		else if (value != null)
			cell.setCellValue((Double) value);
		cell.setCellStyle(style);
	}

	public void writeNewCell(String value, HSSFCellStyle style) {
		writeCell(insertCell(), value, style);
	}

	public HSSFHeader getHeader() {
		return sheet.getHeader();
	}

	public HSSFSheet getSelectedSheet() {
		return sheet;
	}

	/**
	 * @param format
	 *            %1s stands for the page, %2s for the page count
	 */
	public void setStandardFooter(HSSFSheet sheet, String format) {
		sheet.getFooter().setCenter(String.format(format, HSSFFooter.page(), HSSFFooter.numPages()));
	}

	public void addMergedRegion(int firstRow, int firstCol, int lastRow, int lastCol) {
		sheet.addMergedRegion(new CellRangeAddress(firstRow, lastRow, firstCol, lastCol));
	}

	public void createFreezePane(int col, int row) {
		sheet.createFreezePane(col, row);
	}

	public void writeDocument() throws IOException {
		try (FileOutputStream out = new FileOutputStream(dateiname)) {
			workbook.write(out);
		}
	}

	public String getDateiname() {
		return dateiname;
	}

	/**
	 * Rows 1 to n are printed on every page.
	 */
	public void setPrintTitleRows(Dispatch sheet, int n) {
		Dispatch.put(Dispatch.get(sheet, "PageSetup").toDispatch(), "PrintTitleRows", "$1:$" + n);
	}

	public void setAutoFilter(Dispatch sheet, int zeile, int spaltenanzahl) {
		Dispatch.call(range(sheet, 0, zeile, spaltenanzahl - 1, zeile), "AutoFilter");
	}

	public void setAutoSizeForColumn(Dispatch sheet) {
		Dispatch.call(Dispatch.get(sheet, "Columns").toDispatch(), "AutoFit");
	}

	/**
	 * Draws every line of the range, inside and outside.
	 */
	public void setBorderOnZellen(Dispatch sheet, int spalteVon, int zeileVon, int spalteBis, int zeileBis,
			int staerke) {
		final Dispatch borders = Dispatch.get(range(sheet, spalteVon, zeileVon, spalteBis, zeileBis), "Borders")
				.toDispatch();
		Dispatch.put(borders, "Weight", BORDER_WEIGHT[staerke - 1]);
	}

	/**
	 * Draws the outer edge of the range only.
	 */
	public void setBorderOnZellenAußen(Dispatch sheet, int spalteVon, int zeileVon, int spalteBis, int zeileBis,
			int staerke) {
		// 1 is xlContinuous
		Dispatch.call(range(sheet, spalteVon, zeileVon, spalteBis, zeileBis), "BorderAround", 1,
				BORDER_WEIGHT[staerke - 1]);
	}

	private Dispatch range(Dispatch sheet, int spalteVon, int zeileVon, int spalteBis, int zeileBis) {
		return Dispatch.call(sheet, "Range",
				new CellRangeAddress(zeileVon, zeileBis, spalteVon, spalteBis).formatAsString()).toDispatch();
	}

	public void releaseExcel() {
		ComThread.Release();
	}

}
