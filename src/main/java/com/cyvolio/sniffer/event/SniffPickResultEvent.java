package com.cyvolio.sniffer.event;

/**
 * Posted on the caller's event bus when a resource is picked in the sniffer dialog.
 */
public class SniffPickResultEvent {
	private final String sniffUrl;
	/** The resource's format, e.g. "mp4" or "magnet"; "" when unknown. */
	private final String sniffType;
	/** The resource's name. */
	private final String sniffExtra;

	public SniffPickResultEvent(String sniffUrl, String sniffType, String sniffExtra) {
		this.sniffUrl = sniffUrl;
		this.sniffType = sniffType;
		this.sniffExtra = sniffExtra;
	}

	public String getSniffUrl() {
		return sniffUrl;
	}

	public String getSniffType() {
		return sniffType;
	}

	public String getSniffExtra() {
		return sniffExtra;
	}
}
