package com.fenlarel.gps.mvp.info;

/**
 * Pairs an info title with its value, both fixed at construction.
 */
class InfoObjectModel {

	private final String title;
	private final String value;

	InfoObjectModel(String title, String value) {
		this.title = title;
		this.value = value;
	}

	String getTitle() {
		return title;
	}

	String getValue() {
		return value;
	}
}
