/*
 * Builds the 54-slot shop menu for one player and handles its clicks. The constructor stores the
 * player's UUID, prepares the potion-style icons, then calls init with the configured title.
 * constructGUI draws the glass border, a feather row, the current-ability item when the player
 * holds one, and eight ability buttons taken from the plugin's catalogue by index. Clicks on the
 * ability slots go to buyAbility, which enforces one ability per player and checks the balance. It
 * then charges the player, records the ability in the database and the shared map, and redraws the
 * menu. The configured current-ability slot refunds half the price and clears both records.
 */
package net.syvolix.redabilities.gui;

import java.util.UUID;

import net.syvolix.redabilities.RedAbilitiesPlugin;
import net.syvolix.redabilities.brain.Ability;
import net.syvolix.redabilities.brain.Adrenalin;
import net.syvolix.redabilities.brain.ColdArrow;
import net.syvolix.redabilities.brain.EndKinship;
import net.syvolix.redabilities.brain.Knockdown;
import net.syvolix.redabilities.brain.Meanie;
import net.syvolix.redabilities.brain.Pepper;
import net.syvolix.redabilities.brain.ScabiesPowder;
import net.syvolix.redabilities.brain.SecondChance;
import net.syvolix.redabilities.util.AbstractGUI;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionType;

import ru.galaxy773.structure.utils.EconomyUtil;

public class GUIAbilities extends AbstractGUI {

    private RedAbilitiesPlugin plugin;
    /**
     * Map and database lookups use this UUID rather than the Player object.
     */
    private UUID uuid;

    private ItemStack BACKGROUND_ORANGE_GLASS = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1);

    /**
     * Starts as a barrier. constructGUI switches it to an eye of ender when the player holds an
     * ability, and because this field is never reset it stays that way for this menu instance.
     */
    private ItemStack ABILITY_ICON = new ItemStack(Material.BARRIER);
    private ItemStack ADRENALIN_ICON = new ItemStack(Material.POTION);
    /**
     * Tipped arrows also carry PotionMeta, so setupPotions can cast this icon the same way as the
     * potion.
     */
    private ItemStack COLD_ARROW_ICON = new ItemStack(Material.TIPPED_ARROW);

    public GUIAbilities(RedAbilitiesPlugin plugin, Player player) {
        super(player);
        this.plugin = plugin;
        this.uuid = player.getUniqueId();

        // Runs before init so the potion icons already carry their meta whenever buttons are
        // drawn.
        setupPotions();

        init(RedAbilitiesPlugin.getString("main-menu-title"), 54);
    }

    private void setupPotions() {
        PotionMeta metaAdrenalin = (PotionMeta) ADRENALIN_ICON.getItemMeta();
        // Base speed potion, neither extended nor upgraded. The two hide flags remove the effect
        // and attribute lines so only the config lore shows.
        metaAdrenalin.setBasePotionData(new PotionData(PotionType.SPEED,false,false));
        metaAdrenalin.addItemFlags(ItemFlag.HIDE_ATTRIBUTES,ItemFlag.HIDE_POTION_EFFECTS);
        ADRENALIN_ICON.setItemMeta(metaAdrenalin);

        PotionMeta metaColdArrow = (PotionMeta) COLD_ARROW_ICON.getItemMeta();
        metaColdArrow.setBasePotionData(new PotionData(PotionType.SPEED,false,false));
        metaColdArrow.addItemFlags(ItemFlag.HIDE_ATTRIBUTES,ItemFlag.HIDE_POTION_EFFECTS);
        COLD_ARROW_ICON.setItemMeta(metaAdrenalin);
    }

    @Override
    protected void constructGUI() {
        // In a grid 9 wide, rows start at multiples of 9 and end at 9k+8. Slots 0–9, 17/18, 26/27,
        // 35/36, 44/45 and 53 therefore outline the menu. The empty name and empty lore keep the
        // panes silent on hover.
        createButton(0, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1), "", new String[0]);
        createButton(1, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1), "", new String[0]);
        createButton(2, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1), "", new String[0]);
        createButton(3, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1), "", new String[0]);
        createButton(4, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1), "", new String[0]);
        createButton(5, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1), "", new String[0]);
        createButton(6, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1), "", new String[0]);
        createButton(7, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1), "", new String[0]);
        createButton(8, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1), "", new String[0]);
        createButton(9, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1), "", new String[0]);
        createButton(17, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1), "", new String[0]);
        createButton(18, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1), "", new String[0]);
        createButton(26, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1), "", new String[0]);
        createButton(27, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1), "", new String[0]);
        createButton(35, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1), "", new String[0]);
        createButton(36, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1), "", new String[0]);
        createButton(44, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1), "", new String[0]);
        createButton(45, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1), "", new String[0]);
        createButton(53, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1), "", new String[0]);

        // These panes fill the bottom rows around the feather slots 48–50. Slot 41 sits beside the
        // three-feather strip.
        createButton(39, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1),"",new String[0]);
        createButton(40, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1),"",new String[0]);
        createButton(46, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1),"",new String[0]);
        createButton(47, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1),"",new String[0]);
        createButton(51, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1),"",new String[0]);
        createButton(52, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1),"",new String[0]);

        createButton(41, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1),"",new String[0]);

        //Центральная
        createButton(48, new ItemStack(Material.FEATHER,1),"",new String[0]);
        // The feathers have no name and no lore, and no click handler is registered for slots
        // 48–50 here.
        createButton(49, new ItemStack(Material.FEATHER,1),"",new String[0]);
        createButton(50, new ItemStack(Material.FEATHER,1),"",new String[0]);

        // Drawn only for a player who holds an ability. The slot comes from current-ability.slot,
        // and {ability} is replaced with the held ability's getName, not its display name.
        if (plugin.getAbilities().containsKey(uuid)) {
            ABILITY_ICON.setType(Material.EYE_OF_ENDER);

            createButton(RedAbilitiesPlugin.getINSTANCE().getConfig().getInt("current-ability.slot"), ABILITY_ICON,
                    RedAbilitiesPlugin.getString("current-ability.displayname").replace("{ability}",plugin.getAbilities().get(uuid).getName()),
                    RedAbilitiesPlugin.getStringList("current-ability.lore"));
        }

        // Indices 0–7 follow the add order in onEnable. The click handlers below create fresh
        // instances of the same classes for the same slots, so the slot-to-ability mapping must be
        // changed in both places together.
        createButton(11,ADRENALIN_ICON,plugin.getAbilitiesList().get(0).getDisplayName(),plugin.getAbilitiesList().get(0).getLore());
        createButton(12,Material.BLAZE_POWDER,plugin.getAbilitiesList().get(1).getDisplayName(),plugin.getAbilitiesList().get(1).getLore());
        createButton(13,Material.WOOD_SPADE,plugin.getAbilitiesList().get(2).getDisplayName(),plugin.getAbilitiesList().get(2).getLore());
        createButton(14,Material.TOTEM,plugin.getAbilitiesList().get(3).getDisplayName(),plugin.getAbilitiesList().get(3).getLore());
        createButton(15,COLD_ARROW_ICON,plugin.getAbilitiesList().get(4).getDisplayName(),plugin.getAbilitiesList().get(4).getLore());
        createButton(21,Material.SHULKER_SHELL,plugin.getAbilitiesList().get(5).getDisplayName(),plugin.getAbilitiesList().get(5).getLore());
        createButton(22,Material.GOLDEN_CARROT,plugin.getAbilitiesList().get(6).getDisplayName(),plugin.getAbilitiesList().get(6).getLore());
        createButton(23,new ItemStack(Material.INK_SACK,1,(short)15),plugin.getAbilitiesList().get(7).getDisplayName(),plugin.getAbilitiesList().get(7).getLore());
    }

    @Override
    protected void registerClickables() {
        // The slot is read from config when the handler is registered. Clicking it does nothing
        // unless the player currently holds an ability.
        registerClickable(RedAbilitiesPlugin.getINSTANCE().getConfig().getInt("current-ability.slot"), (clickedPlayer, clickedInventory, cursor, slot, type) -> {
            if (plugin.getAbilities().containsKey(uuid)) {
                // The database row is removed before the map entry. Example refund for ColdArrow:
                // 45000 * 50 / 100 = 22500 to the player and 11250 to the service account. Integer
                // division drops remainders, so a cost of 25001 would refund 12500.
                Ability ability = plugin.getAbilities().get(uuid);
                //Удаляем игрока с базы данных
                plugin.getMySQL().removePlayer(uuid, ability);
                //Удаляем игрока с мапы способностей
                plugin.getAbilities().remove(uuid);
                //Получаем сумму возврата
                int count = ability.getCost() * 50 / 100;
                //Кидаем деньги на баланс стоимость * 50%
                EconomyUtil.deposit(clickedPlayer, count);
                //25% от стоимости на служебный счёт
                EconomyUtil.deposit("ServerTreasury", count / 2);
                player.sendMessage(RedAbilitiesPlugin.getString("clear-ability"));
                player.sendMessage(RedAbilitiesPlugin.getString("balance-up").replace("{count}", String.valueOf(count)));
                player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BELL, 10.0F, 1.0F);
                // Redraws the menu so the buttons reflect the removal.
                constructGUI();
            }
        });

        // Each handler ignores the click details and passes a new instance of the ability shown in
        // that slot; that instance is what ends up stored in the map.
        registerClickable(11, (clickedPlayer, clickedInventory, cursor, slot, type) -> {
            buyAbility(new Adrenalin());
        });
        registerClickable(12, (clickedPlayer, clickedInventory, cursor, slot, type) -> {
            buyAbility(new Pepper());
        });
        registerClickable(13, (clickedPlayer, clickedInventory, cursor, slot, type) -> {
            buyAbility(new Knockdown());
        });
        registerClickable(14, (clickedPlayer, clickedInventory, cursor, slot, type) -> {
            buyAbility(new SecondChance());
        });
        registerClickable(15, (clickedPlayer, clickedInventory, cursor, slot, type) -> {
            buyAbility(new ColdArrow());
        });
        registerClickable(21, (clickedPlayer, clickedInventory, cursor, slot, type) -> {
            buyAbility(new EndKinship());
        });
        registerClickable(22, (clickedPlayer, clickedInventory, cursor, slot, type) -> {
            buyAbility(new Meanie());
        });
        registerClickable(23, (clickedPlayer, clickedInventory, cursor, slot, type) -> {
            buyAbility(new ScabiesPowder());
        });
    }

    @Override
    protected void registerOnCloses() {

    }

    /**
     * Checks run in order. A player who already holds any ability gets the menu closed, a message
     * and a break sound, and is never charged. A balance below the cost closes the menu with a
     * message. An equal balance passes because the test is strict: 20000 buys Pepper at 20000.
     */
    private void buyAbility(Ability ability) {
        if (plugin.getAbilities().containsKey(uuid)) {
            player.closeInventory();
            player.updateInventory();
            player.sendMessage(RedAbilitiesPlugin.getString("two-more-abilities"));
            player.playSound(player.getLocation(), Sound.ENTITY_ITEM_BREAK, 10.0F, 1.0F);
            return;
        }
        if (EconomyUtil.getBalance(player) < ability.getCost()) {
            player.closeInventory();
            player.updateInventory();
            player.sendMessage(RedAbilitiesPlugin.getString("balance-no"));
            return;
        }
        // The player pays the full cost, then half is credited to the ServerTreasury account. For
        // ScabiesPowder that means 55000 out and 27500 in. After that the ability is recorded in
        // the database, then in the shared map.
        EconomyUtil.withdraw(player, ability.getCost());
        EconomyUtil.deposit("ServerTreasury", ability.getCost() / 2);
        //Добавляем в обд
        plugin.getMySQL().addPlayer(uuid, ability);
        //Добавляем на мапу
        plugin.getAbilities().put(uuid, ability);
        // On success the menu stays open and is redrawn, whereas both failure paths close it.
        player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 10.0F, 1.0F);
        player.sendMessage(RedAbilitiesPlugin.getString("buy").replace("{ability}",ability.getName()));
        constructGUI();
    }
}
