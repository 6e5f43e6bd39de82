// Stand-in for the Bukkit 1.12.2 API.
package org.bukkit.potion;

public final class PotionData {
    private final PotionType type;
    private final boolean extended, upgraded;

    /**
     * No checks here; Bukkit rejects extended-plus-upgraded.
     */
    public PotionData(PotionType type, boolean extended, boolean upgraded) {
        this.type = type;
        this.extended = extended;
        this.upgraded = upgraded;
    }
}
