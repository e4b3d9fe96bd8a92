// Stand-in for the Paper server API.
package org.bukkit;

public enum Material { AIR, BARRIER, ENDER_EYE, ENDER_PEARL, BLACK_STAINED_GLASS_PANE }
