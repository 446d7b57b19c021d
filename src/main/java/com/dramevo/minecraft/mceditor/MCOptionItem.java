/*
 * A plain holder for one option's name and value, both null until they are set.
 */
package com.dramevo.minecraft.mceditor;

/**
 * One "name:value" line of the game's options.txt.
 */
public class MCOptionItem {
	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
