/*
 * Holds one boolean flag, read by isStatisticsAPI() and set by setIsStatisticsAPI(); it defaults
 * to false.
 */
package com.dramevo.multiplayer.data.entity;

public class RemoteSetting {
	private boolean isStatisticsAPI;

	public boolean isStatisticsAPI() {
		return isStatisticsAPI;
	}

	public void setIsStatisticsAPI(boolean isStatisticsAPI) {
		this.isStatisticsAPI = isStatisticsAPI;
	}
}
