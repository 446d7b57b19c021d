/*
 * Orders regions by the adapter's parsePing value, so missing or non-numeric pings sort last.
 */
package com.dramevo.multiplayer.adapter;

import com.sandboxol.game.entity.Region;

import java.util.Comparator;

class PingComparator implements Comparator<Region> {
	final RegionAdapter adapter;

	PingComparator(RegionAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * For example, "120" against a null ping gives 120 - 9999, which is negative, so the measured
	 * region comes first.
	 */
	public int comparePing(Region r1, Region r2) {
		return this.adapter.parsePing(r1.getPing()) - this.adapter.parsePing(r2.getPing());
	}

	public int compare(Region r1, Region r2) {
		return this.comparePing(r1, r2);
	}
}
