// Stand-in for the Bukkit 1.12.2 API: the materials the plug-in names, and a few drops.
package org.bukkit;

public enum Material {
    AIR, BARRIER, BLAZE_POWDER, EYE_OF_ENDER, FEATHER, GOLDEN_CARROT, INK_SACK, POTION, SHULKER_SHELL,
    STAINED_GLASS_PANE, TIPPED_ARROW, TOTEM, WOOD_SPADE,
    DIAMOND, DIAMOND_SWORD, DIAMOND_CHESTPLATE, IRON_SWORD, GOLD_INGOT, DIRT
}
