// Stand-in for the Paper server API.
package org.bukkit.util;

public record RayTraceResult(Vector getHitPosition) {
}
