/*
 * Orders plugins for one fixed position by their getOrder value, highest first. A plugin returning
 * 1000 sorts ahead of one returning 999. Equal values compare as 0, and Collections.sort then
 * keeps them in registration order.
 */
package com.cyvolio.timealbum.plugins;

import java.util.Comparator;

class PositionComparator implements Comparator {
	final PluginManager manager;
	final int position;

	PositionComparator(PluginManager manager, int position) {
		this.manager = manager;
		this.position = position;
	}

	@Override
	public int compare(Object left, Object right) {
		return comparePlugins((PluginBase) left, (PluginBase) right);
	}

	// Higher order first
	public int comparePlugins(PluginBase left, PluginBase right) {
		return left.getOrder(position) > right
				.getOrder(position) ? -1 : left.getOrder(position) < right
				.getOrder(position) ? 1 : 0;
	}
}
