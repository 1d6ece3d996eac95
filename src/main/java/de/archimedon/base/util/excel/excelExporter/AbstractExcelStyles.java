/*
 * Builds a fixed set of HSSF cell styles for one workbook and hands them out through getters.
 * setWorkbook stores the workbook first and then fills each of the seven style fields through
 * createStyle, which needs that workbook. The getters return null until setWorkbook has run. A
 * later setWorkbook call replaces every style with a new one, so styles fetched earlier stay tied
 * to the old workbook.
 */
package de.archimedon.base.util.excel.excelExporter;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;

/**
 * Cell styles of an export. An HSSF style only works in the workbook that created it, so
 * setWorkbook creates them all anew.
 */
public abstract class AbstractExcelStyles {

	/**
	 * Must be set before any style is built, because createStyle reads it.
	 */
	private HSSFWorkbook workbook;
	private HSSFCellStyle headerBoldNormalCenterTopStyle;
	private HSSFCellStyle normalLeftStyle;
	private HSSFCellStyle normalCenterStyle;
	private HSSFCellStyle datumNormalRightStyle;
	private HSSFCellStyle doubleNormalRightStyle;
	private HSSFCellStyle boldRightStyle;
	private HSSFCellStyle doubleBoldRightStyle;

	/**
	 * @param wb
	 *            may be null; the styles are then created by setWorkbook
	 */
	public AbstractExcelStyles(HSSFWorkbook wb) {
		if (wb != null)
			setWorkbook(wb);
	}

	public void setWorkbook(HSSFWorkbook wb) {
		workbook = wb;
		// Only the header style also gets top alignment and wrapped text, so line breaks inside a
		// header caption take effect.
		headerBoldNormalCenterTopStyle = createStyle(true, HorizontalAlignment.CENTER, null);
		headerBoldNormalCenterTopStyle.setVerticalAlignment(VerticalAlignment.TOP);
		headerBoldNormalCenterTopStyle.setWrapText(true);
		normalLeftStyle = createStyle(false, HorizontalAlignment.LEFT, null);
		normalCenterStyle = createStyle(false, HorizontalAlignment.CENTER, null);
		datumNormalRightStyle = createStyle(false, HorizontalAlignment.RIGHT, "dd.mm.yyyy");
		doubleNormalRightStyle = createStyle(false, HorizontalAlignment.RIGHT, "0.00");
		boldRightStyle = createStyle(true, HorizontalAlignment.RIGHT, null);
		doubleBoldRightStyle = createStyle(true, HorizontalAlignment.RIGHT, "0.00");
	}

	private HSSFCellStyle createStyle(boolean bold, HorizontalAlignment ausrichtung, String format) {
		// Each call makes a new style, and each bold style gets its own new font.
		final HSSFCellStyle style = workbook.createCellStyle();
		if (bold) {
			final HSSFFont font = workbook.createFont();
			font.setBold(true);
			style.setFont(font);
		}
		style.setAlignment(ausrichtung);
		// getFormat returns the workbook's index for the pattern and registers the pattern first
		// if it is absent. With a null format the style keeps the workbook's default format.
		if (format != null)
			style.setDataFormat(workbook.createDataFormat().getFormat(format));
		return style;
	}

	public HSSFCellStyle getHeaderBoldNormalCenterTopStyle() {
		return headerBoldNormalCenterTopStyle;
	}

	public HSSFCellStyle getNormalLeftStyle() {
		return normalLeftStyle;
	}

	public HSSFCellStyle getNormalCenterStyle() {
		return normalCenterStyle;
	}

	public HSSFCellStyle getDatumNormalRightStyle() {
		return datumNormalRightStyle;
	}

	/**
	 * Hours with two decimals, right aligned.
	 */
	public HSSFCellStyle getStundenDezimalNormalStyle() {
		// This is the same object as getDoubleNormalRightStyle, so a change to one shows in the
		// other.
		return doubleNormalRightStyle;
	}

	public HSSFCellStyle getDoubleNormalRightStyle() {
		return doubleNormalRightStyle;
	}

	public HSSFCellStyle getBoldRightStyle() {
		return boldRightStyle;
	}

	public HSSFCellStyle getDoubleBoldRightStyle() {
		return doubleBoldRightStyle;
	}

}
