// Stand-in for the Paper server API.
package org.bukkit.entity;

public class Display extends Entity {
    private int teleportDuration;

    public int getTeleportDuration() { return teleportDuration; }
    public void setTeleportDuration(int duration) { teleportDuration = duration; }
}
