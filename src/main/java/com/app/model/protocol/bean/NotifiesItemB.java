package com.app.model.protocol.bean;

/**
 * A notice shown on the main page.
 */
public class NotifiesItemB {
}
