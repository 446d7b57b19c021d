/*
 * A living entity that is only ever built around an existing tag map.
 */
package com.dramevo.minecraft.mceditor.entity;

import java.util.Map;

/** The level's "Player" compound. */
public class Player extends LivingEntity {

    public Player(Map<String, Object> tag) {
        super(tag);
    }
}
