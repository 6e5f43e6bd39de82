// Stand-in for the Bukkit 1.12.2 API.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BELL, ENTITY_ITEM_BREAK, ENTITY_PLAYER_LEVELUP
}
