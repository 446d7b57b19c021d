/*
 * An Animal with an added sub id; clone copies each field and shares the original's Entity
 * reference rather than copying it.
 */
package com.dramevo.minecraft.mcfloat.entity;

public class PackItem extends Animal
{
	@Override
	public PackItem clone()
	{
		PackItem item = new PackItem();
		item.setSubId(getSubId());
		item.setIcon(getIcon());
		item.setName(getName());
		item.setTypeId(getTypeId());
		item.setEntity(getEntity());
		return item;
	}

	public int getSubId()
	{
		return subId;
	}

	public void setSubId(int subId)
	{
		this.subId = subId;
	}

	private int subId;
}
