package com.dramevo.minecraft.mceditor;

import java.util.Arrays;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Items and entities waiting to be handed to the player: the UI adds them, and the game tick
 * (WorldMapHelper.sync) takes them all under the lock, so nothing is added while it drains.
 */
public class ItemInventory {
    private static final int CAPACITY = 64;
    private static final Item[] items = new Item[CAPACITY];
    /**
     * volatile, so getCount can be read without the lock; draining still takes the lock.
     */
    private static volatile int count;
    private static final ReentrantLock lock = new ReentrantLock();

    /** type 1 is a block or item, type 0 an entity to spawn; flag 1 marks it not yet delivered. */
    public static class Item {
        public int id;
        public int count;
        public int dmg;
        public int type;
        public int flag;
    }

    public static int getCount() {
        return count;
    }

    public static void lock() {
        lock.lock();
    }

    public static void unlock() {
        lock.unlock();
    }

    /**
     * No lock and no bounds check: hold lock() and pass an index below getCount().
     */
    public static Item getItem(int index) {
        return items[index];
    }

    /**
     * Same as clearAllItems: every waiting item is dropped.
     */
    public static void resetCount() {
        clearAllItems();
    }

    public static void clearAllItems() {
        lock.lock();
        try {
            Arrays.fill(items, null);
            count = 0;
        } finally {
            lock.unlock();
        }
    }

    /** False when the queue is full. */
    public static boolean addItem(int id, int count, int dmg, int type, int flag) {
        lock.lock();
        try {
            // Once 64 items are waiting, adds are refused until the queue is cleared.
            if (ItemInventory.count >= CAPACITY) {
                return false;
            }
            Item item = new Item();
            item.id = id;
            item.count = count;
            item.dmg = dmg;
            item.type = type;
            item.flag = flag;
            // Slots fill from 0 upward, so no index below count is null.
            items[ItemInventory.count++] = item;
            return true;
        } finally {
            lock.unlock();
        }
    }
}
