/*
 * Exercises the plug-in end to end: each test drives new players through text actions handed to
 * StandInServer (typing the command, clicking slots, hitting, shooting, falling, dying) and then
 * checks balances, the abilities map, the RedAbilitiesPlayers table and lines in the server log.
 * All tests share one server and one plugin field, and restart disables and re-enables the server
 * to check what a reload keeps. Tests keep apart by using fresh players rather than by clearing
 * state, so the shared ServerTreasury balance is only ever compared as a difference.
 */
package net.syvolix.redabilities;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.syvolix.redabilities.brain.Ability;
import net.syvolix.redabilities.brain.Knockdown;
import net.syvolix.redabilities.brain.Meanie;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ru.galaxy773.structure.utils.EconomyUtil;
import standin.StandInServer;
import standin.StandInServer.Human;

/**
 * The plug-in as the stand-in server loads it from plugin.yml, driven by player actions.
 */
class RedAbilitiesTest {
    /**
     * Shared by every test; restart replaces plugin with a new instance, so code must read the
     * field after a restart instead of keeping an older reference.
     */
    static StandInServer server = new StandInServer();
    static RedAbilitiesPlugin plugin;

    @BeforeAll
    static void start() throws Exception {
        // The cast fails with a ClassCastException if the server returns any other plug-in class.
        plugin = (RedAbilitiesPlugin) server.enable(RedAbilitiesTest.class.getClassLoader());
    }

    /**
     * Disabling and then enabling again forces the plug-in to rebuild its in-memory state from the
     * database, which is what the reload tests rely on.
     */
    static void restart() throws Exception {
        server.disable();
        start();
    }

    /** A new player each time, so that runs against the same database do not meet. */
    static Human player() {
        // The first eight characters of a random UUID are hex, giving names like P1a2b3c4d; a
        // clash is unlikely but not ruled out.
        return server.player("P" + UUID.randomUUID().toString().substring(0, 8));
    }

    static void run(Player player, String... actions) {
        // Each action becomes one line made of the player's name and the action, for example
        // "P1a2b3c4d click 13", handled in the order given.
        for (String action : actions) server.handle(player.getName() + " " + action);
    }

    /** A new player who got money and clicked the slot in the menu. */
    static Human buyer(int slot, int money) {
        Human player = player();
        // The money action comes before the menu opens, so the click in the menu is paid from that
        // sum.
        run(player, "money " + money, "/cubeabilities", "click " + slot);
        return player;
    }

    static Human holder(int slot) {
        // 60000 covers a knockdown, which costs 40000 since buyChargesStoresAndRedraws sees 20000
        // left; the other slots rely on it covering their price too.
        return buyer(slot, 60000);
    }

    /**
     * No row gives 0, the same value assertSpent expects, so a deleted row and a stored id of 0
     * cannot be told apart here.
     */
    static int stored(Player player) throws SQLException {
        PreparedStatement sql = plugin.getMySQL().getCurrentConnection()
                .prepareStatement("SELECT id_abilities FROM RedAbilitiesPlayers WHERE uuid = ?");
        sql.setString(1, player.getUniqueId().toString());
        ResultSet result = sql.executeQuery();
        return result.next() ? result.getInt(1) : 0;
    }

    static void assertSpent(Player player) throws SQLException {
        // Spent means gone from both places: the in-memory map and the table.
        assertNull(plugin.getAbilities().get(player.getUniqueId()));
        assertEquals(0, stored(player));
    }

    static boolean shown(String line) {
        // Since log is a collection of lines, this is a whole-line match, so any change to a
        // message's wording or colour codes breaks the check.
        return server.log.contains(line);
    }

    /** The damager hits an end crystal, which is not living, so no ability fires on it. */
    static void hitCrystal(Entity damager) {
        // Tests call this before the real hit, so if the crystal hit used up the ability, the
        // following hit would not fire and the effect assertion would fail.
        server.callEvent(new EntityDamageByEntityEvent(damager, server.new Thing("end crystal", UUID.randomUUID()), 1));
    }

    static List<PotionEffectType> effects(Player player) {
        List<PotionEffectType> types = new ArrayList<>();
        // Kept in the order getActivePotionEffects yields; tests compare these lists with equals,
        // so they depend on that order.
        for (PotionEffect effect : player.getActivePotionEffects()) types.add(effect.getType());
        return types;
    }

    @Test
    void startSavesConfigSeedsTablesAndLoadsStoredPlayers() throws Exception {
        // The path is resolved against the working directory, so this check depends on where the
        // tests are run from.
        assertTrue(new File("plugins/RedAbilities/config.yml").isFile());
        ResultSet names = plugin.getMySQL().getCurrentConnection().createStatement()
                .executeQuery("SELECT id, name FROM RedAbilities ORDER BY id");
        // Rows ordered by id must match the list one for one, name being the class's simple name;
        // extra rows past the list's end are not checked.
        for (Ability ability : plugin.getAbilitiesList()) {
            assertTrue(names.next());
            assertEquals(ability.getClass().getSimpleName(), names.getString("name"));
            assertEquals(Helper.getIdOfAbility(ability), names.getInt("id"));
        }
        UUID uuid = UUID.randomUUID();
        // Id 7 is the seventh ability, Meanie in the menu's order; reordering the abilities list
        // changes which class this row means.
        PreparedStatement sql = plugin.getMySQL().getCurrentConnection().prepareStatement("INSERT INTO RedAbilitiesPlayers VALUES (?, 7)");
        sql.setString(1, uuid.toString());
        sql.execute();
        // Stored players are read back only on enable, so the inserted row shows up only after a
        // restart.
        restart();
        assertTrue(plugin.getAbilities().get(uuid) instanceof Meanie);
    }

    @Test
    void menuShowsFrameAbilitiesAndTheCurrentAbility() {
        Human player = player();
        run(player, "/cubeabilities");
        // Title and size are checked through the line the server logs when it opens the menu.
        assertTrue(server.log.stream().anyMatch(line -> line.startsWith(player.getName() + " sees menu: \"Способности\", 54 slots")));
        assertEquals(Material.STAINED_GLASS_PANE, player.open.getItem(0).getType());
        // A player without an ability sees feathers in slots 48 to 50; slot 49 changes to an eye
        // of ender once one is owned, as checked below.
        for (int slot = 48; slot <= 50; slot++) assertEquals(Material.FEATHER, player.open.getItem(slot).getType());
        // Slots and config keys pair by index, and the order matches the ids, so slot 13 is
        // knockdown with id 3.
        int[] slots = {11, 12, 13, 14, 15, 21, 22, 23};
        String[] keys = {"adrenalin", "pepper", "knockdown", "secondchance", "coldarrow", "endkinship", "meanie", "scabiespowder"};
        for (int i = 0; i < slots.length; i++) {
            // Expected texts are read from the config, so editing the configured names or lore
            // does not break this loop.
            assertEquals(RedAbilitiesPlugin.getString("abilities." + keys[i] + ".displayname"), player.open.getItem(slots[i]).getItemMeta().getDisplayName());
            assertEquals(RedAbilitiesPlugin.getStringList("abilities." + keys[i] + ".lore"), player.open.getItem(slots[i]).getItemMeta().getLore());
        }
        Human holder = holder(13);
        run(holder, "/cubeabilities");
        assertEquals(Material.EYE_OF_ENDER, holder.open.getItem(49).getType());
        // Unlike the loop above, this expectation is a literal, so it breaks if the configured
        // name or colour changes.
        assertEquals("§aВаша способность: §fНокдаун", holder.open.getItem(49).getItemMeta().getDisplayName());
    }

    @Test
    void buyChargesStoresAndRedraws() throws Exception {
        // Read first because the treasury is shared and earlier tests have already paid into it.
        int treasury = EconomyUtil.getBalance("ServerTreasury");
        Human player = buyer(13, 60000);
        // From 60000, 20000 is left, so the knockdown costs 40000, and the treasury gets half of
        // that, 20000.
        assertEquals(20000, EconomyUtil.getBalance(player));
        assertEquals(treasury + 20000, EconomyUtil.getBalance("ServerTreasury"));
        assertTrue(plugin.getAbilities().get(player.getUniqueId()) instanceof Knockdown);
        // 3 is knockdown's id: third in the list, position 2 plus one.
        assertEquals(3, stored(player));
        assertTrue(shown(player.getName() + " reads: Вы купили способность Нокдаун"));
        assertTrue(shown(player.getName() + " hears ENTITY_PLAYER_LEVELUP"));
        assertEquals(Material.EYE_OF_ENDER, player.open.getItem(49).getType());
    }

    @Test
    void buyIsRefusedWhenOwningOneOrShortOfMoney() throws Exception {
        Human owner = holder(13);
        // Trying to buy pepper while owning knockdown changes nothing and, going by the assertions
        // below, closes the menu.
        run(owner, "click 12");
        assertEquals(20000, EconomyUtil.getBalance(owner));
        assertTrue(plugin.getAbilities().get(owner.getUniqueId()) instanceof Knockdown);
        assertTrue(shown(owner.getName() + " reads: У вас уже есть способность"));
        assertNull(owner.open);

        // A balance of 19999 cannot pay for pepper, so the money is left exactly as given and
        // nothing is stored.
        Human poor = buyer(12, 19999);
        assertEquals(19999, EconomyUtil.getBalance(poor));
        assertSpent(poor);
        assertTrue(shown(poor.getName() + " reads: Недостаточно средств"));
    }

    @Test
    void refundPaysHalfToPlayerAndQuarterToTreasury() throws Exception {
        // Buying with 40000 leaves 0, so the refund of half the 40000 price puts the balance at
        // 20000, and the treasury gets a quarter, 10000.
        Human player = buyer(13, 40000);
        int treasury = EconomyUtil.getBalance("ServerTreasury");
        // Slot 49 shows the owned ability; clicking it gives the ability back.
        run(player, "click 49");
        assertEquals(20000, EconomyUtil.getBalance(player));
        assertEquals(treasury + 10000, EconomyUtil.getBalance("ServerTreasury"));
        assertSpent(player);
        assertTrue(shown(player.getName() + " reads: Вы отказались от способности"));
        assertTrue(shown(player.getName() + " reads: На ваш баланс зачислено 20000"));
        assertEquals(Material.FEATHER, player.open.getItem(49).getType());
    }

    @Test
    void unspentAbilityComesBackAfterRestartAndSpentOneDoesNot() throws Exception {
        Human kept = holder(13);
        Human spent = holder(21);
        // The endkinship holder hits the knockdown holder, which spends endkinship, while being
        // hit leaves knockdown in place.
        run(spent, "hit " + kept.getName() + " 1");
        restart();
        assertTrue(plugin.getAbilities().get(kept.getUniqueId()) instanceof Knockdown);
        assertNull(plugin.getAbilities().get(spent.getUniqueId()));
    }

    @Test
    void adrenalin() throws Exception {
        Human holder = holder(11);
        // Adrenalin fires when its holder is hit, giving the holder speed and then haste.
        run(player(), "hit " + holder.getName() + " 1");
        assertEquals(Arrays.asList(PotionEffectType.SPEED, PotionEffectType.FAST_DIGGING), effects(holder));
        assertTrue(shown(holder.getName() + " reads: Адреналин сработал"));
        assertSpent(holder);
    }

    @Test
    void pepper() throws Exception {
        Human holder = holder(12);
        Human damager = player();
        run(damager, "hit " + holder.getName() + " 1");
        // Pepper fires when its holder is hit and sets the damager alight for 180 ticks, nine
        // seconds at 20 ticks a second.
        assertEquals(180, damager.fireTicks);
        assertTrue(shown("30 FLAME particles at 0.0 65.0 0.0"));
        assertSpent(holder);
    }

    @Test
    void knockdown() throws Exception {
        Human holder = holder(13);
        Human target = player();
        hitCrystal(holder);
        run(holder, "hit " + target.getName() + " 1");
        assertEquals(Arrays.asList(PotionEffectType.SLOW, PotionEffectType.BLINDNESS), effects(target));
        assertSpent(holder);
    }

    @Test
    void secondChanceSavesHalfTheTimeAndIsSpentEitherWay() throws Exception {
        List<Human> lost = new ArrayList<>();
        boolean saved = false;
        // Up to 64 fresh holders, stopping once both a save and a loss have been seen; if each
        // fall is a coin flip, missing one outcome in 64 tries has odds of 2 in 2^64.
        for (int i = 0; i < 64 && (!saved || lost.isEmpty()); i++) {
            Human holder = holder(14);
            // A fall of 20 leaves the holder at 0 health when no save happens and at exactly 2
            // when it does.
            run(holder, "fall 20");
            if (holder.getHealth() == 2) {
                saved = true;
                assertEquals(Arrays.asList(PotionEffectType.REGENERATION, PotionEffectType.ABSORPTION), effects(holder));
                assertTrue(shown(holder.getName() + " shows TOTEM_RESURRECT"));
            } else {
                assertEquals(0, holder.getHealth());
                assertTrue(shown(holder.getName() + " reads: Эх, не повезло! Способность Второй шанс утратила себя"));
                lost.add(holder);
            }
            assertSpent(holder);
        }
        assertTrue(saved && !lost.isEmpty());
        // A lost second chance must stay gone after a reload as well, so spending it must also
        // have reached the database.
        restart();
        assertNull(plugin.getAbilities().get(lost.get(0).getUniqueId()));
    }

    @Test
    void coldArrowSlowsWhatTheHoldersArrowHitsOnly() throws Exception {
        Human holder = holder(15);
        Human target = player();
        // The arrow below comes from a shooter that is not the holder, so the target must stay
        // without slowness.
        ProjectileSource dispenser = new ProjectileSource() { };
        server.damage(new EntityDamageByEntityEvent(server.new Shot("arrow", dispenser), target, 1));
        assertEquals(Arrays.asList(), effects(target));
        // The holder's arrow striking a crystal must not use up cold arrow before the real shot.
        hitCrystal(server.new Shot("arrow", holder));
        run(holder, "shoot " + target.getName() + " 1");
        assertEquals(Arrays.asList(PotionEffectType.SLOW), effects(target));
        assertSpent(holder);
    }

    @Test
    void endKinship() throws Exception {
        Human holder = holder(21);
        Human target = player();
        hitCrystal(holder);
        run(holder, "hit " + target.getName() + " 1");
        assertEquals(Arrays.asList(PotionEffectType.LEVITATION), effects(target));
        assertSpent(holder);
    }

    @Test
    void meanieTurnsOnlyDiamondDropsToAir() throws Exception {
        Human holder = holder(22);
        // Diamond drops are turned into AIR in place rather than removed, so the list keeps four
        // entries in the same order.
        run(holder, "die DIAMOND DIAMOND_SWORD IRON_SWORD DIRT");
        assertTrue(shown(holder.getName() + " drops [AIR, AIR, IRON_SWORD, DIRT]"));
        assertSpent(holder);
    }

    @Test
    void scabiesPowder() throws Exception {
        Human holder = holder(23);
        Human target = player();
        // Speed and slowness are added first, so the empty list after the hit shows that scabies
        // powder cleared both of them.
        target.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100, 1, false, false, Color.BLACK));
        target.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 100, 1, false, false, Color.BLACK));
        hitCrystal(holder);
        run(holder, "hit " + target.getName() + " 1");
        assertEquals(Arrays.asList(), effects(target));
        assertSpent(holder);
    }

    @Test
    void combatLeavesAnotherAbilityInPlace() throws Exception {
        // The knockdown holder is hit, shoots and falls, and none of these may change its
        // in-memory ability or its stored id 3.
        Human holder = holder(13);
        run(player(), "hit " + holder.getName() + " 1");
        run(holder, "shoot " + player().getName() + " 1");
        run(holder, "fall 30");
        assertTrue(plugin.getAbilities().get(holder.getUniqueId()) instanceof Knockdown);
        assertEquals(3, stored(holder));
    }
}
