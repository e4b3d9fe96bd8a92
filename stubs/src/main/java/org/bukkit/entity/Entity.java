// Stand-in for the Paper server API.
package org.bukkit.entity;

import io.papermc.paper.entity.TeleportFlag;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.TagStringIO;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.persistence.PersistentDataContainer;

public class Entity {
    private final UUID uuid = UUID.randomUUID();
    private final PersistentDataContainer data = new PersistentDataContainer();
    private final List<Entity> passengers = new ArrayList<>();
    private Location location;
    private boolean dead;
    public CompoundBinaryTag nbt = CompoundBinaryTag.empty();

    private static Location copy(Location at) {
        return new Location(at.getWorld(), at.getX(), at.getY(), at.getZ(), at.getYaw(), at.getPitch());
    }

    public Location getLocation() {
        return copy(location);
    }

    public World getWorld() { return location.getWorld(); }
    public float getYaw() { return location.getYaw(); }
    public float getPitch() { return location.getPitch(); }
    public UUID getUniqueId() { return uuid; }
    public PersistentDataContainer getPersistentDataContainer() { return data; }
    public List<Entity> getPassengers() { return List.copyOf(passengers); }
    public boolean isDead() { return dead; }

    public boolean addPassenger(Entity passenger) {
        // Adds with no checks, where Bukkit throws for an entity riding itself.
        return passengers.add(passenger);
    }

    public boolean teleport(Location location, TeleportFlag... flags) {
        // Any flag lets a vehicle move here, where Paper needs RETAIN_PASSENGERS.
        if (!passengers.isEmpty() && flags.length == 0) return false;
        this.location = copy(location);
        passengers.forEach(passenger -> passenger.teleport(location));
        return true;
    }

    public void remove() {
        dead = true;
        getWorld().entities.remove(this);
    }

    @Override
    public String toString() {
        try {
            return getClass().getSimpleName() + " " + uuid + " " + location + " " + data
                    + " passengers=" + passengers.stream().map(Entity::getUniqueId).toList() + " " + TagStringIO.get().asString(nbt);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
