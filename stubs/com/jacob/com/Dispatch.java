/*
 * Stand-in for Excel automation through Jacob, which runs only on Windows with Excel. Each call
 * and each property set prints one line with the object's path; nothing else is simulated.
 */
package com.jacob.com;

import java.io.File;

/**
 * A COM object, known here by its path from the Excel application.
 */
public class Dispatch {

	private final String pfad;

	protected Dispatch(String pfad) {
		this.pfad = pfad;
	}

	private static String pfad(Dispatch dispatch, String name) {
		return dispatch.pfad.isEmpty() ? name : dispatch.pfad + "." + name;
	}

	public static Variant call(Dispatch dispatch, String name, Object... args) {
		final StringBuilder aufruf = new StringBuilder(pfad(dispatch, name)).append('(');
		for (int i = 0; i < args.length; i++)
			aufruf.append(i == 0 ? "" : ", ").append(args[i]);
		aufruf.append(')');
		System.out.println("Excel: " + aufruf);

		// Excel fails to open a file that does not exist
		if (name.equals("Open") && !new File(String.valueOf(args[0])).isFile())
			throw new IllegalStateException("Excel: " + args[0] + " not found");

		return new Variant(new Dispatch(aufruf.toString()));
	}

	public static Variant get(Dispatch dispatch, String name) {
		return new Variant(new Dispatch(pfad(dispatch, name)));
	}

	public static void put(Dispatch dispatch, String name, Object value) {
		System.out.println("Excel: " + pfad(dispatch, name) + " = " + value);
	}

}
