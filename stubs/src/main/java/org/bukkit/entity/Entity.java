// Stand-in for the Bukkit 1.12.2 API.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.EntityEffect;
import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
    UUID getUniqueId();

    World getWorld();

    Location getLocation();

    void setFireTicks(int ticks);

    void playEffect(EntityEffect type);
}
