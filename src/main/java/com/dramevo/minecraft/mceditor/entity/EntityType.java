package com.dramevo.minecraft.mceditor.entity;

/** The animals the game saves, by type id, with their full health. */
public enum EntityType {
    CHICKEN(10, 4),
    COW(11, 10),
    PIG(12, 10),
    SHEEP(13, 8),
    WOLF(14, 8),
    VILLAGER(15, 20),
    MOOSHROOM(16, 10);

    private final int id;
    /**
     * Package-private, read by LivingEntity.getMaxHealth.
     */
    final int maxHealth;

    EntityType(int id, int maxHealth) {
        this.id = id;
        this.maxHealth = maxHealth;
    }

    public int getId() {
        return id;
    }

    public Class<? extends Entity> getEntityClass() {
        // Every type here maps to LivingEntity.
        return LivingEntity.class;
    }
}
