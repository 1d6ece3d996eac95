/*
 * Stand-in for Excel automation through Jacob, which runs only on Windows with Excel.
 */
package com.jacob.com;

/**
 * The COM thread; without COM there is nothing to release.
 */
public class ComThread {

	public static void Release() {
	}

}
