// Stand-in for the Bukkit API: a command of plugin.yml, carried out by its executor.
package org.bukkit.command;

public class PluginCommand extends Command {
	private final String name;
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage) {
		this.name = name;
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void execute(CommandSender sender, String[] args) {
		if (!executor.onCommand(sender, this, name, args)) {
			sender.sendMessage(usage);
		}
	}
}
