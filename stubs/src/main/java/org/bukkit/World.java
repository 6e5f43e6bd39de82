// Stand-in for the Bukkit 1.12.2 API.
package org.bukkit;

public interface World {
    void spawnParticle(Particle particle, double x, double y, double z, int count,
                       double offsetX, double offsetY, double offsetZ, double extra);
}
