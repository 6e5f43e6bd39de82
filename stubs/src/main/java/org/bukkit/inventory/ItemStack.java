// Stand-in for the Bukkit 1.12.2 API: an item whose meta is handed out and taken back as copies.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionData;

public class ItemStack {
    private Material type;
    private final int amount;
    private final short damage;
    private Meta meta = new Meta();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.damage = damage;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    /**
     * Any material, air too, gets a PotionMeta here; Bukkit gives null for air and a PotionMeta
     * only for potions.
     */
    public ItemMeta getItemMeta() {
        return meta.copy();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = ((Meta) itemMeta).copy();
        return true;
    }

    @Override
    public String toString() {
        return type + (damage != 0 ? ":" + damage : "") + (amount != 1 ? " x" + amount : "")
                + (meta.name != null ? " \"" + meta.name + "\"" : "") + (meta.lore.isEmpty() ? "" : " " + meta.lore);
    }

    private static class Meta implements PotionMeta {
        String name;
        List<String> lore = new ArrayList<>();
        Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
        PotionData potion;

        Meta copy() {
            Meta copy = new Meta();
            copy.name = name;
            copy.lore = new ArrayList<>(lore);
            copy.flags = EnumSet.copyOf(flags);
            copy.potion = potion;
            return copy;
        }

        @Override
        public String getDisplayName() {
            return name;
        }

        @Override
        public void setDisplayName(String name) {
            this.name = name;
        }

        @Override
        public List<String> getLore() {
            // Gives the live list, empty when unset; Bukkit gives a copy, or null when there is no
            // lore.
            return lore;
        }

        @Override
        public void setLore(List<String> lore) {
            this.lore = new ArrayList<>(lore);
        }

        @Override
        public void addItemFlags(ItemFlag... flags) {
            for (ItemFlag flag : flags) this.flags.add(flag);
        }

        @Override
        public void setBasePotionData(PotionData data) {
            potion = data;
        }
    }
}
