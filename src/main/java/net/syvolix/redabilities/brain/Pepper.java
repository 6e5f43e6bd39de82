/*
 * Pepper ability with a fixed chat name, the permission redabilities.pepper and a price of 20000.
 * Its menu text is read from abilities.pepper on each call.
 */
package net.syvolix.redabilities.brain;

import java.util.ArrayList;

import net.syvolix.redabilities.RedAbilitiesPlugin;

public class Pepper implements Ability {
    @Override
    public String getName() {
        return "Перчик";
    }

    @Override
    public String getPermission() {
        return "redabilities.pepper";
    }

    @Override
    public int getCost() {
        // The lowest price in the catalogue. A refund returns 10000, and 5000 goes to the service
        // account.
        return 20000;
    }

    @Override
    public String getDisplayName() {
        return RedAbilitiesPlugin.getString("abilities.pepper.displayname");
    }

    @Override
    public ArrayList<String> getLore() {
        return RedAbilitiesPlugin.getStringList("abilities.pepper.lore");
    }
}
