package com.dramevo.minecraft.mcfloat.entity;

/**
 * A saved offset of a floating icon; stored as its toString form "x:y".
 */
public class Position {
    private final float x;
    private final float y;

    public Position(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public String toString() {
        // For example (12, -3.5) gives "12.0:-3.5".
        return x + ":" + y;
    }
}
