/*
 * A purchasable ability: a chat name, a permission node and a price, plus AbilityMeta's menu text.
 */
package net.syvolix.redabilities.brain;

public interface Ability extends AbilityMeta {
    String getName();
    String getPermission();
    int getCost();
}
