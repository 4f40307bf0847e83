package com.app.controller;

/**
 * Receives a request's reply on the main thread; null when the request failed.
 */
public interface ResultCallback<T> {
	void onResult(T obj);
}
