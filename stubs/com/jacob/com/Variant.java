/*
 * Stand-in for Excel automation through Jacob, which runs only on Windows with Excel.
 */
package com.jacob.com;

/**
 * A value passed to or returned from Excel.
 */
public class Variant {

	private final Object value;

	public Variant(Object value) {
		this.value = value;
	}

	public Dispatch toDispatch() {
		return (Dispatch) value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}

}
