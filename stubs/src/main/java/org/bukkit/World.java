// Stand-in for the Paper server API.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import org.bukkit.entity.Entity;

public class World {
    public final List<Entity> entities = new ArrayList<>();

    public <T extends Entity> T spawn(Location location, Class<T> clazz, Consumer<? super T> function) {
        T entity;
        try {
            entity = clazz.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        entity.teleport(location);
        entities.add(entity);
        // Bukkit runs the function before spawning; here it runs after.
        function.accept(entity);
        return entity;
    }

    public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z, Predicate<? super Entity> filter) {
        return entities.stream().filter(entity -> {
            Location at = entity.getLocation();
            // Bukkit tests bounding boxes, not just positions.
            return Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y
                    && Math.abs(at.getZ() - location.getZ()) <= z && filter.test(entity);
        }).toList();
    }
}
