package me.cydelin.legendcore.manager;

/**
 * Methods holds one; nothing calls it yet.
 */
public class ConfigManager {

}
