/*
 * Menu text for an ability: the item's display name and its lore lines, which the implementations
 * read from config.
 */
package net.syvolix.redabilities.brain;

import java.util.ArrayList;

public interface AbilityMeta {

    String getDisplayName();

    ArrayList<String> getLore();
}
