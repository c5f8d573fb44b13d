package command;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TpgCommand implements CommandExecutor{
	
	public TpgCommand() {
		super();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		boolean retour = false;
		if (!(sender instanceof Player)) return retour; // the console has no place to bring entities to
		Player p = (Player)sender;
		String idP = p.getUniqueId().toString();
		
		// With no argument, every non-player entity tagged with the sender's UUID is brought to
		// the sender.
		if (args.length == 0){	
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(),"tp @e[type=!Player,tag="+idP+"] "+p.getName());
			p.sendMessage(ChatColor.YELLOW+"[tpPets] tout vos entité on été téléporté");
			retour = true;
		} 
		
		// the group name goes into a console selector, so only letters, digits and '_' are accepted
		else if (args.length > 0 && args.length < 2 && args[0].matches("[A-Za-z0-9_]+")){	
			
			// Group members carry the tag "<uuid>_<group>", the form Rename writes when a named
			// stick is used.
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(),"tp @e[type=!Player,tag="+idP+"_"+args[0]+"] "+p.getName());
			p.sendMessage(ChatColor.YELLOW+"[tpPets]");
			retour = true;
		}
		return retour;
	}

}
