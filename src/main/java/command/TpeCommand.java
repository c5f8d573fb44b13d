package command;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TpeCommand implements CommandExecutor{

	public TpeCommand() {
		super();
	}
	
	/**
	 * Exactly one argument is needed. Any other count returns false, which makes Bukkit show the
	 * command's usage text.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		boolean retour = false;
		if (!(sender instanceof Player)) return retour; // the console has no place to bring entities to
		Player p = (Player)sender;
		String idP = p.getUniqueId().toString();
		
		// the name goes into a console selector, so only letters, digits and '_' are accepted
		if (args.length > 0 && args.length < 2 && args[0].matches("[A-Za-z0-9_]+")){
		
			// Only non-player entities with that custom name and the sender's UUID tag are moved.
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(),"tp @e[type=!Player,name="+args[0]+",tag="+idP+"] "+p.getName());
			p.sendMessage(ChatColor.YELLOW+"[tpPets] l'entité sélectionné a été téléporté");
			retour = true;
		}
		return retour;
	}

}
