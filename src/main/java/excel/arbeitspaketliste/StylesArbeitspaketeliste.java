/*
 * Holds one shared set of cell styles for the work-package list. It is created on the first
 * getInstance call and returned by every later call.
 */
package excel.arbeitspaketliste;

import de.archimedon.base.util.excel.excelExporter.AbstractExcelStyles;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class StylesArbeitspaketeliste extends AbstractExcelStyles {

	// Als Singleton
	private static StylesArbeitspaketeliste stylesArbeitspaketeliste;

	private StylesArbeitspaketeliste(HSSFWorkbook wb) {
		super(wb);
	}

	public static StylesArbeitspaketeliste getInstance() {
		return getInstance(null);
	}

	/**
	 * The workbook only matters on the first call. Once the instance exists, wb is ignored, and
	 * getInstance() without an argument creates it with a null workbook if it runs first.
	 */
	public static StylesArbeitspaketeliste getInstance(HSSFWorkbook wb) {
		if (stylesArbeitspaketeliste == null)
			stylesArbeitspaketeliste = new StylesArbeitspaketeliste(wb);

		return stylesArbeitspaketeliste;
	}

	@Override
	public void setWorkbook(HSSFWorkbook wb) {
		super.setWorkbook(wb);
	}

}
