/*
 * Marker view type for registration, adding nothing to RegisterViewCallbacks.
 */
package com.app.register;

public interface RegisterView extends RegisterViewCallbacks {
	
}
