// Stand-in for the Bukkit 1.12.2 API.
package org.bukkit.potion;

public enum PotionType {
    SPEED
}
