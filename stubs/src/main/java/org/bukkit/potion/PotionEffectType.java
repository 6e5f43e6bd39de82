// Stand-in for the Bukkit 1.12.2 API: the effect types the plug-in names.
package org.bukkit.potion;

public enum PotionEffectType {
    SPEED, FAST_DIGGING, SLOW, BLINDNESS, LEVITATION, REGENERATION, ABSORPTION
}
