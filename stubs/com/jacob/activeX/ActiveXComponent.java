/*
 * Stand-in for Excel automation through Jacob, which runs only on Windows with Excel.
 */
package com.jacob.activeX;

import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

/**
 * The Excel application, the root of every path.
 */
public class ActiveXComponent extends Dispatch {

	public ActiveXComponent(String programId) {
		super("");
	}

	public Variant getProperty(String name) {
		return Dispatch.get(this, name);
	}

	public void setProperty(String name, Variant value) {
		Dispatch.put(this, name, value);
	}

}
