/*
 * Looks up a child view by id under a given parent.
 */
package com.app.model;

import android.view.View;

public class ViewFinder {
	public static View find(View parent, int id) {
		return parent.findViewById(id);
	}
}
