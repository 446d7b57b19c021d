/*
 * Holds four integers (id, data, count and index) set by the constructor; all but index can be
 * changed later through setters.
 */
package com.dramevo.minecraft.mcfloat.entity;

public class BagItem
{
	private int id;
	private int data;
	private int count;
	private int index;

	public BagItem(int id, int data, int count, int index)
	{
		this.id = id;
		this.data = data;
		this.count = count;
		this.index = index;
	}

	public int getCount()
	{
		return count;
	}

	public int getData()
	{
		return data;
	}

	public int getId()
	{
		return id;
	}

	public int getIndex()
	{
		return index;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	public void setData(int data)
	{
		this.data = data;
	}

	public void setId(int id)
	{
		this.id = id;
	}
}
