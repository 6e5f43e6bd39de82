/*
 * Keeps the MySQL connection settings and one shared JDBC connection, which getCurrentConnection
 * reopens whenever the field is null or closed. checkTable creates a table of ability names and a
 * table mapping player UUIDs to an ability id. It then seeds the names and starts loadAbilities,
 * which fills the plugin's in-memory UUID-to-ability map. addPlayer, removePlayer and
 * loadAbilities each run their SQL on a Bukkit asynchronous task, so the caller returns before the
 * statement runs. Every SQLException is printed and swallowed rather than passed to callers.
 */
package net.syvolix.redabilities.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import net.syvolix.redabilities.Helper;
import net.syvolix.redabilities.RedAbilitiesPlugin;
import net.syvolix.redabilities.brain.Ability;

import org.bukkit.scheduler.BukkitRunnable;

public class MySQL 
{
	
	
    private String address;
    private String port;
    private String database;
    private String user;
    private String password;
    /**
     * Single connection shared by every method; the synchronized methods serialize reads and
     * writes of it.
     */
    private Connection con;
    
    
    
    public MySQL(String address, String port, String database, String user, String password)
    {
        this.address = address;
        this.port = port;
        this.database = database;
        this.user = user;
        this.password = password;
    }
    
    

    /**
     * Replaces the field with a fresh connection without closing the previous one; if connecting
     * throws, the field keeps its old value.
     */
    public synchronized void openConnection()
    {
        try
        {
            this.con = DriverManager.getConnection("jdbc:mysql://" + this.address + ":" + this.port + "/" + this.database, this.user, this.password);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
    }
    
    

    public synchronized void closeConnection()
    {
        try
        {
            // The null check covers closeConnection being called before any connection was opened.
            if ((this.con != null) && (!this.con.isClosed())) {
                this.con.close();
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
    }
    
    
    
    public synchronized void checkTable()
    {
        // Tables are created before seeding, and seeding finishes before loadAbilities is
        // scheduled. On an empty table the eight inserts receive auto-increment ids 1 to 8 in this
        // order, and loadAbilities reads those ids back as list indexes.
        try
        {
        	
        	// Erstelle die Tabelle für alle Fähigkeiten
            getCurrentConnection().createStatement().execute("CREATE TABLE IF NOT EXISTS `RedAbilities` (`id` bigint(20) unsigned AUTO_INCREMENT, `name` varchar(128) NOT NULL, PRIMARY KEY (`id`), UNIQUE (name))");
            
            // Erstelle die Tabelle für alle Spieler mit Fähigkeiten.
            getCurrentConnection().createStatement().execute("CREATE TABLE IF NOT EXISTS `RedAbilitiesPlayers` (`uuid` varchar(100) PRIMARY KEY," +
            		"`id_abilities` INTEGER NOT NULL)");
            
            // Fülle die Tabelle mit allen Fähigkeiten wenn sie noch nicht existieren.
            getCurrentConnection().createStatement().execute("INSERT INTO `RedAbilities` (`name`) VALUES ('Adrenalin') ON DUPLICATE KEY UPDATE id =id");
            // When the name already exists under the UNIQUE constraint, the update id = id leaves
            // the row unchanged, so running checkTable on every start adds no duplicates.
            getCurrentConnection().createStatement().execute("INSERT INTO `RedAbilities` (`name`) VALUES ('Pepper') ON DUPLICATE KEY UPDATE id =id");
            getCurrentConnection().createStatement().execute("INSERT INTO `RedAbilities` (`name`) VALUES ('Knockdown') ON DUPLICATE KEY UPDATE id =id");
            getCurrentConnection().createStatement().execute("INSERT INTO `RedAbilities` (`name`) VALUES ('SecondChance') ON DUPLICATE KEY UPDATE id =id");
            getCurrentConnection().createStatement().execute("INSERT INTO `RedAbilities` (`name`) VALUES ('ColdArrow') ON DUPLICATE KEY UPDATE id =id");
            getCurrentConnection().createStatement().execute("INSERT INTO `RedAbilities` (`name`) VALUES ('EndKinship') ON DUPLICATE KEY UPDATE id =id");
            getCurrentConnection().createStatement().execute("INSERT INTO `RedAbilities` (`name`) VALUES ('Meanie') ON DUPLICATE KEY UPDATE id =id");
            getCurrentConnection().createStatement().execute("INSERT INTO `RedAbilities` (`name`) VALUES ('ScabiesPowder') ON DUPLICATE KEY UPDATE id =id");
            
            
            // Scheduled asynchronously, so checkTable returns before the player map is filled.
            loadAbilities();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
    }
    
    

    public synchronized Connection getCurrentConnection()
    {
        try
        {
            // Reconnects lazily; if the attempt throws, the old field is returned unchanged, which
            // can be null or a closed connection.
            if ((this.con == null) || (this.con.isClosed())) {
                this.con = DriverManager.getConnection("jdbc:mysql://" + this.address + ":" + this.port + "/" + this.database, this.user, this.password);
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        return this.con;
    }
    
    

    
    /* Spieler Fähigkeiten hinzufügen */
    public void addPlayer(UUID uuid, Ability ability)
    {
    	// runTaskAsynchronously keeps the database round trip off the server's main thread.
    	new BukkitRunnable()
    	{
			@Override
			public void run()
		    {
				
		    	int id = Helper.getIdOfAbility(ability);
		    	try 
				{
		            // uuid is the primary key, so this either inserts the player's single row or
		            // overwrites its ability id; the id is bound twice, for the VALUES list and
		            // for the UPDATE clause.
		            PreparedStatement sql = getCurrentConnection().prepareStatement("INSERT INTO `RedAbilitiesPlayers` (uuid, id_abilities) VALUES (?,?) ON DUPLICATE KEY UPDATE id_abilities= ?");
		            sql.setString(1, uuid.toString());
		            sql.setInt(2, id);
		            sql.setInt(3, id);
		            sql.execute();
		            sql.close();
		        } 
				catch (SQLException e) 
				{
		            e.printStackTrace();
		        }
		    }
			
		}.runTaskAsynchronously(RedAbilitiesPlugin.getINSTANCE());
    	
    }   
    
    
    /* Spieler Fähigkeiten entfernen */
    public void removePlayer(final UUID uuid, final Ability ability)
    {
    	new BukkitRunnable()
    	{
			@Override
			public void run()
		    {
		    	
		    	try 
				{
		            // Deletes the player's single row by uuid, whichever ability it holds.
		            PreparedStatement sql = getCurrentConnection().prepareStatement("DELETE FROM `RedAbilitiesPlayers` WHERE uuid = ?");
		            sql.setString(1, uuid.toString());
		            sql.execute();
		            sql.close();
		        } 
				catch (SQLException e) 
				{
		            e.printStackTrace();
		        }
		    }
			
		}.runTaskAsynchronously(RedAbilitiesPlugin.getINSTANCE());
    	
    } 
    
    
    
    /* Lade alle Fähigkeiten von allen gespeicherten Spielern */
    public void loadAbilities()
    {
    	new BukkitRunnable()
    	{
			@Override
			public void run()
		    {
		    	
		    	try
		    	{
		    		ResultSet resultSet = getCurrentConnection().createStatement().executeQuery("SELECT * FROM RedAbilitiesPlayers");
	        		while (resultSet.next())
	        		{ 
						String uuidStr = resultSet.getString("uuid");
						// Stored ids start at 1 while the plugin list is zero-based, so stored id
						// 3 selects list element 2; this matches only while the list order follows
						// the seed order.
						int id = resultSet.getInt("id_abilities")-1;
						
						
						UUID uuid = UUID.fromString(uuidStr);
						Ability ability = RedAbilitiesPlugin.getINSTANCE().getAbilitiesList().get(id);
						// Writes into the plugin's map keyed by UUID, replacing any entry already
						// held for that player.
						RedAbilitiesPlugin.getINSTANCE().getAbilities().put(uuid, ability);
	        		}
	        		resultSet.close();
					
		    	}
		    	catch(SQLException e)
		    	{
					e.printStackTrace();
				}
		    	
		    }
			
		}.runTaskAsynchronously(RedAbilitiesPlugin.getINSTANCE());
    	
    }

}
