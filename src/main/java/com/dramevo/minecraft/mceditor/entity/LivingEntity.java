/*
 * Adds health to the tag-backed entity: setHealth stores a Short under "Health", and getMaxHealth
 * looks up the "id" tag in EntityType.
 */
package com.dramevo.minecraft.mceditor.entity;

import java.util.Map;

/** A mob: an entity with health. */
public class LivingEntity extends Entity {
    /**
     * Used for any id that no EntityType has.
     */
    private static final int DEFAULT_MAX_HEALTH = 20;

    public LivingEntity() {
    }

    public LivingEntity(Map<String, Object> tag) {
        super(tag);
    }

    public void setHealth(short health) {
        getTag().put("Health", health);
    }

    public int getMaxHealth() {
        Object id = getTag().get("id");
        for (EntityType type : EntityType.values()) {
            // An id of 11 matches COW and gives 10; an id that is absent or not a number matches
            // none.
            if (id instanceof Number && type.getId() == ((Number) id).intValue()) {
                return type.maxHealth;
            }
        }
        return DEFAULT_MAX_HEALTH;
    }
}
