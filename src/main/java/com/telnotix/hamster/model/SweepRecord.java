package com.telnotix.hamster.model;

/**
 * One scanned code kept in the scan history: what the code held (content, a link), its title and
 * when it was scanned ("yyyy-MM-dd HH:mm:ss").
 */
public class SweepRecord {

	private String content;
	private String title;
	private String time;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
