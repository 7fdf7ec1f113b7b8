package com.cyvolio.timealbum.plugins;

import java.util.Comparator;

/**
 * Raw Comparator. Both arguments must be PluginBase, or the cast in compare throws.
 */
class PositionComparator implements Comparator {
	final PluginManager manager;
	final int position;

	PositionComparator(PluginManager pluginmanager, int i) {
		manager = pluginmanager;
		position = i;
	}

	@Override
	public int compare(Object obj, Object obj1) {
		return comparePlugins((PluginBase) obj, (PluginBase) obj1);
	}

	// Higher order first
	public int comparePlugins(PluginBase left, PluginBase right) {
		// Comparing values, rather than subtracting them, cannot overflow int. For example, order
		// 1000 sorts before 999.
		return left.getOrder(position) > right
				.getOrder(position) ? -1 : left.getOrder(position) < right
				.getOrder(position) ? 1 : 0;
	}
}
