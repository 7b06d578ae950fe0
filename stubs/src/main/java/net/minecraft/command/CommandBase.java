// Stand-in of Minecraft's CommandBase (stubs/: the host is not available here).
package net.minecraft.command;

import java.util.ArrayList;
import java.util.List;

public abstract class CommandBase {
    /** The command's name. */
    public abstract String func_71517_b();

    /** Usage text. */
    public abstract String func_71518_a(ICommandSender sender);

    /** Permission level. */
    public int func_82362_a() {
        return 4;
    }

    /** Whether the sender may use it. */
    public boolean func_71519_b(ICommandSender sender) {
        // This is always false here, while Minecraft asks the sender whether it holds the required
        // permission level.
        return false;
    }

    /** Runs it. */
    public abstract void func_71515_b(ICommandSender sender, String[] args);

    /** Tab options. */
    public List func_71516_a(ICommandSender sender, String[] args) {
        return null;
    }

    /** The options that start with the last argument, ignoring case. */
    public static List func_71530_a(String[] args, String... options) {
        String last = args[args.length - 1].toLowerCase();
        List<String> out = new ArrayList<String>();
        for (String o : options) if (o.toLowerCase().startsWith(last)) out.add(o);
        return out;
    }
}
