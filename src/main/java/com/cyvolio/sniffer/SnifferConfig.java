package com.cyvolio.sniffer;

/**
 * Sniffer switches. With downloads off, a result's button copies its link instead.
 */
public class SnifferConfig {
	public static boolean downloadEnabled = true;
}
