/*
 * Knockdown ability with a fixed chat name, the permission redabilities.knockdown and a price of
 * 40000. Its menu text is read from abilities.knockdown on each call.
 */
package net.syvolix.redabilities.brain;

import java.util.ArrayList;

import net.syvolix.redabilities.RedAbilitiesPlugin;

public class Knockdown implements Ability {
    @Override
    public String getName() {
        return "Нокдаун";
    }

    @Override
    public String getPermission() {
        return "redabilities.knockdown";
    }

    @Override
    public int getCost() {
        // A GUI refund returns 20000, and 10000 goes to the service account.
        return 40000;
    }

    @Override
    public String getDisplayName() {
        return RedAbilitiesPlugin.getString("abilities.knockdown.displayname");
    }

    @Override
    public ArrayList<String> getLore() {
        return RedAbilitiesPlugin.getStringList("abilities.knockdown.lore");
    }
}
