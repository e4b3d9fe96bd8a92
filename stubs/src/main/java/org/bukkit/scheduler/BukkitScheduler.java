// Stand-in for the Paper server API.
package org.bukkit.scheduler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
    private long tick;

    public void runTask(JavaPlugin plugin, Runnable task) {
        runTaskLater(plugin, task, 1);
    }

    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        // Rescheduling one Runnable replaces its time; Bukkit would run both.
        tasks.put(task, tick + delay);
    }

    public void tick() {
        tick++;
        List<Runnable> due = tasks.keySet().stream().filter(task -> tasks.get(task) <= tick).toList();
        due.forEach(tasks::remove);
        due.forEach(Runnable::run);
    }
}
