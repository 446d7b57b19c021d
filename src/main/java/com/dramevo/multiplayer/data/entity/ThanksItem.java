package com.dramevo.multiplayer.data.entity;

/**
 * One entry of the special thanks list.
 */
public class ThanksItem {
}
