/*
 * Appends per-player activity lines (logins, logouts, chat, commands and deaths) to text files
 * under plugins/PlayerLogger/Users, one file per player name, and writes console commands to a
 * shared file. Each log method reloads the config into the shared static props table, then writes
 * its line only when its switch parses as true through checkEnabled, ending the line with
 * getTimestamp. The folders must already exist, because FileWriter does not create parent
 * directories; when one is missing, the IOException is printed and that event is not logged.
 */
package me.gardalor.playerlogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Properties;

public class filehandler {	
	/**
	 * Month and day, then 24-hour time, with no year.
	 */
	static final String DATE_FORMAT_NOW = "MM-dd HH:mm:ss";
	/**
	 * Shared by every log method; load merges into this table, so a key deleted from the config
	 * keeps its last loaded value.
	 */
	static Properties props = new Properties();
	static Properties userprops = new Properties();
	static File bannedblocks = new File("plugins/PlayerLogger/banned-blocks.properties");
	static File config = new File("plugins/PlayerLogger/config.properties");
	static File maindir = new File("plugins/PlayerLogger/");
	
	/**
	 * Returns if a player is in our records or not
	 * @param playername Player's name to check for record
	 * @return If a record exists
	 */
	public static boolean checkPlayer(String playername){
		// The player name goes straight into the path, so the record checked is
		// Users/<name>.properties.
		File user = new File("plugins/PlayerLogger/Users/"+playername+".properties");
		if (!user.exists()){return false;}
		if (user.exists()){return true;}
		return false; //Just to make java happy.
	}
	
	public static void logLogin(String playername, String worldname, double x, double y, double z, String ip){
		File user = new File("plugins/PlayerLogger/Users/"+playername+".properties");
		// The config is reread on every event, so edits to the switches take effect on the next
		// event without a restart.
		try(FileInputStream in = new FileInputStream(config)){
			props.load(in);
			// Append mode keeps earlier lines and creates the file if it is missing.
			FileWriter outfile = new FileWriter(user,true);
			PrintWriter out = new PrintWriter(outfile);
			user.createNewFile();
			if(checkEnabled(props.getProperty("LogPlayerLogin"))){
				// Coordinates are cast to int, which truncates toward zero, so an x of -3.7 prints
				// as -3.
				out.println("["+ worldname + "]" + playername + " joined: " + ip + " " + "("+(int)x +" "+(int)y+" "+(int)z+")" + " (" + getTimestamp() + ")");
			}
			out.close();
		} catch (IOException e){
			e.printStackTrace();
		}
	}
	public static void logLogout(String playername, String worldname, double x, double y, double z){
		File user = new File("plugins/PlayerLogger/Users/"+playername+".properties");
		try(FileInputStream in = new FileInputStream(config)){
			props.load(in);
			FileWriter outfile = new FileWriter(user,true);
			PrintWriter out = new PrintWriter(outfile);
			if(checkEnabled(props.getProperty("LogPlayerLogout"))){
				out.println("["+ worldname + "]" +playername + " quit: (" + getTimestamp() + ")");
			}
			out.close();
		}catch (IOException e){
			e.printStackTrace();
		}
	}
	
	public static void logChat(String playername, String msg, String worldname, double x, double y, double z){
		File user = new File("plugins/PlayerLogger/Users/"+playername+".properties");
		try(FileInputStream in = new FileInputStream(config)){
			props.load(in);
			FileWriter outfile = new FileWriter(user,true);
			PrintWriter out = new PrintWriter(outfile);
			if(checkEnabled(props.getProperty("LogPlayerChat"))){
				out.println("["+ worldname + "]" + playername + " said: " + msg + " "+ " " + "("+(int)x +" "+(int)y+" "+(int)z+")" + " (" + getTimestamp() + ")");
			}
			out.close();
		}catch (IOException e){
			e.printStackTrace();
		}

	}
	
	/**
	 * Saves the player's command.
	 * @param playername Username
	 * @param msg Command sent. (e.g. /praxat)
	 * @param worldname Name of world
	 * @param x X position
	 * @param y Y position
	 * @param z Z position
	 */
	public static void logPlayerCommand(String playername, String msg, String worldname, double x, double y, double z){
		// Follows the same reload, check and append steps as logChat, under the LogPlayerCommand
		// switch.
		File user = new File("plugins/PlayerLogger/Users/"+playername+".properties");
		try(FileInputStream in = new FileInputStream(config)){
			props.load(in);
			FileWriter outfile = new FileWriter(user,true);
			PrintWriter out = new PrintWriter(outfile);
			if(checkEnabled(props.getProperty("LogPlayerCommand"))){
				out.println("["+ worldname + "]" + playername + " command: " + msg + " "+ " " + "("+(int)x +" "+(int)y+" "+(int)z+")" + " (" + getTimestamp() + ")");
			}
			out.close();
		}catch (IOException e){
			e.printStackTrace();
		}
	}
	/**
	 * Saves the player's death.
	 */
	public static void logPlayerDeath(String playername, String reason, String worldname, double x, double y, double z) {
		File user = new File("plugins/PlayerLogger/Users/"+playername+".properties");
		try(FileInputStream in = new FileInputStream(config)){
			props.load(in);
			FileWriter outfile = new FileWriter(user,true);
			PrintWriter out = new PrintWriter(outfile);
			if(checkEnabled(props.getProperty("LogPlayerDeath"))){
				out.println("["+ worldname + "]" + playername + " Died. "+ reason + " "+ "("+(int)x +" "+(int)y+" "+(int)z+")" + " (" + getTimestamp() + ")");
			}
			out.close();
		}catch (IOException e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Returns the true or false from the config file.
	 * @param string True or False String
	 * @return A Boolean true or false
	 */
	public static boolean checkEnabled(String string){
		// The comparison ignores case, so "TRUE" gives true, while null, "yes" or a missing key
		// all give false; logging stays off unless a switch is set to true.
		if("true".equalsIgnoreCase(string)){return true;}
		if("false".equalsIgnoreCase(string)){return false;}
		return false;
	}
	
	/**
	 * A new Calendar and formatter are built on each call, so the time is the system clock at the
	 * moment the line is written.
	 */
	public static String getTimestamp(){
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);
		return sdf.format(cal.getTime());
	}

	
	/**
	 * Writes to ConsoleCommands.properties in the plugin folder rather than to a player file, and
	 * is switched on or off by the LogPlayerDeath key.
	 */
	public static void logConsole(String msg) {
		File console = new File("plugins/PlayerLogger/ConsoleCommands.properties");
		try(FileInputStream in = new FileInputStream(config)){
			props.load(in);
			FileWriter outfile = new FileWriter(console,true);
			PrintWriter out = new PrintWriter(outfile);
			console.createNewFile();
			if(checkEnabled(props.getProperty("LogPlayerDeath"))){
				out.println("[Console]" + msg + " "+ getTimestamp());
			}
			out.close();
		} catch (IOException e){
			e.printStackTrace();
		}
		
	}
}
