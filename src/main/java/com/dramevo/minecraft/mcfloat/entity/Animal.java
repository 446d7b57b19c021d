/*
 * Holds an entity's icon, name and numeric type with an Entity object; setting the type creates
 * that Entity when none is attached.
 */
package com.dramevo.minecraft.mcfloat.entity;

import com.dramevo.minecraft.mceditor.entity.Entity;

public class Animal
{
	private Entity entity;
	private String icon;
	private String name;
	private int typeId;

	public Entity getEntity()
	{
		return entity;
	}

	public String getIcon()
	{
		return icon;
	}

	public String getName()
	{
		return name;
	}

	public int getTypeId()
	{
		return typeId;
	}

	public void setEntity(Entity entity)
	{
		this.entity = entity;
	}

	public void setIcon(String icon)
	{
		this.icon = icon;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setTypeId(int typeId)
	{
		this.typeId = typeId;
		// Only the first call on an object without an Entity creates one; later calls change
		// typeId but leave that Entity's type id unchanged.
		if (this.entity == null)
		{
			this.entity = new Entity();
			this.entity.setEntityTypeId(typeId);
		}
	}
}
