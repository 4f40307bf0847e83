package com.app.model.bean;

/**
 * A group of users as the match page shows it.
 */
public class UserGroupUIB {
}
