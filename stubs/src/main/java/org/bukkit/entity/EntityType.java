// Stand-in for the Paper server API.
package org.bukkit.entity;

public enum EntityType { BLOCK_DISPLAY, TEXT_DISPLAY, ITEM_DISPLAY }
