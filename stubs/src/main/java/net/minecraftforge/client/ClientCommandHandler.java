// Stand-in of Minecraft Forge's ClientCommandHandler (stubs/: the host is not available here).
package net.minecraftforge.client;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatComponentText;

public class ClientCommandHandler {
    /** Replaced by the launcher at each start. */
    public static ClientCommandHandler instance = new ClientCommandHandler();

    private final Map<String, CommandBase> commands = new LinkedHashMap<String, CommandBase>();

    /** registerCommand. */
    public void func_71560_a(CommandBase command) {
        commands.put(command.func_71517_b(), command);
    }

    /** Runs a typed chat line such as "/edialogos reload"; false when no client command has its name. */
    public boolean executeCommand(ICommandSender sender, String line) {
        // Drops the first character, slash or not, without trimming; Forge trims and strips only a
        // leading slash.
        String[] words = line.substring(1).split(" ", -1);
        CommandBase command = commands.get(words[0]);
        if (command == null) return false;
        // Errors the command throws are not caught here, unlike Forge.
        if (command.func_71519_b(sender)) command.func_71515_b(sender, Arrays.copyOfRange(words, 1, words.length));
        else sender.func_145747_a(new ChatComponentText("You do not have permission to use this command."));
        return true;
    }

    /** The Tab completions of a typed line's arguments; null when there are none. */
    public List<?> complete(ICommandSender sender, String line) {
        String[] words = line.substring(1).split(" ", -1);
        CommandBase command = commands.get(words[0]);
        if (command == null || words.length < 2) return null;
        return command.func_71516_a(sender, Arrays.copyOfRange(words, 1, words.length));
    }
}
