/*
 * End kinship ability with a fixed chat name, the permission redabilities.endkinship and a price
 * of 25000. Its menu text is read from abilities.endkinship on each call.
 */
package net.syvolix.redabilities.brain;

import java.util.ArrayList;

import net.syvolix.redabilities.RedAbilitiesPlugin;

public class EndKinship implements Ability {
    @Override
    public String getName() {
        return "Родство с эндом";
    }

    @Override
    public String getPermission() {
        return "redabilities.endkinship";
    }

    @Override
    public int getCost() {
        // The cheapest after Pepper. A refund is 12500, and a purchase credits 12500 to the
        // service account.
        return 25000;
    }

    @Override
    public String getDisplayName() {
        return RedAbilitiesPlugin.getString("abilities.endkinship.displayname");
    }

    @Override
    public ArrayList<String> getLore() {
        return RedAbilitiesPlugin.getStringList("abilities.endkinship.lore");
    }
}
