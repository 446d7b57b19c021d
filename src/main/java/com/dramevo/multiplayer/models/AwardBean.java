/*
 * Model class with no fields or methods, so its instances hold no data.
 */
package com.dramevo.multiplayer.models;

public class AwardBean {
}
