/*
 * Scabies powder ability with a fixed chat name, the permission redabilities.scabiespowder and a
 * price of 55000. Its menu text is read from abilities.scabiespowder on each call.
 */
package net.syvolix.redabilities.brain;

import java.util.ArrayList;

import net.syvolix.redabilities.RedAbilitiesPlugin;

public class ScabiesPowder implements Ability {
    @Override
    public String getName() {
        return "Чесоточный порошок";
    }

    @Override
    public String getPermission() {
        return "redabilities.scabiespowder";
    }

    @Override
    public int getCost() {
        // The highest price in the catalogue. A refund is 27500, and a purchase credits 27500 to
        // the service account.
        return 55000;
    }

    @Override
    public String getDisplayName() {
        return RedAbilitiesPlugin.getString("abilities.scabiespowder.displayname");
    }

    @Override
    public ArrayList<String> getLore() {
        return RedAbilitiesPlugin.getStringList("abilities.scabiespowder.lore");
    }
}
