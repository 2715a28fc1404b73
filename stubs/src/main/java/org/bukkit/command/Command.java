// Stand-in for the Bukkit server API: a command that a sender typed.
package org.bukkit.command;

public class Command {
}
