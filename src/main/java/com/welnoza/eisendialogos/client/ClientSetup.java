/*
 * Starts the client side in two steps that must run in order: preInit loads DialogConfig, and then
 * init registers ClientEvents and SpeechBubbles on the Forge bus and adds the /edialogos client
 * command. The handlers and the command read and change DialogConfig and EisenQuestTracker static
 * state directly.
 */
package com.welnoza.eisendialogos.client;

import java.io.File;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatComponentText;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.common.MinecraftForge;

/** Config + eventos + comando. */
public final class ClientSetup {

    private ClientSetup() {
    }

    public static void preInit(File suggestedConfig) {
        // Loading the config here fills the DialogConfig statics before init registers the
        // handlers that read them.
        DialogConfig.init(suggestedConfig);
    }

    public static void init() {
        MinecraftForge.EVENT_BUS.register(new ClientEvents());
        MinecraftForge.EVENT_BUS.register(new SpeechBubbles());
        // Registering through ClientCommandHandler makes /edialogos run on the client without any
        // server-side command.
        ClientCommandHandler.instance.func_71560_a(new Command());
    }

    public static class Command extends CommandBase {

        @Override
        public String func_71517_b() {
            return "edialogos";
        }

        @Override
        public String func_71518_a(ICommandSender sender) {
            return "/edialogos <reload|hudteste>";
        }

        @Override
        public int func_82362_a() {
            // Permission level 0, together with func_71519_b returning true, lets any sender run
            // the command.
            return 0;
        }

        @Override
        public boolean func_71519_b(ICommandSender sender) {
            return true;
        }

        @Override
        public void func_71515_b(ICommandSender sender, String[] args) {
            // With no arguments the empty string falls through to the usage branch. Lowercasing
            // makes "RELOAD" match.
            String sub = args.length == 0 ? "" : args[0].toLowerCase();
            if (sub.equals("reload")) {
                DialogConfig.reload();
                sender.func_145747_a(new ChatComponentText("\u00A76[EisenDialogos]\u00A7r config recarregada."));
            } else if (sub.equals("hudteste")) {
                // Each call flips the flag, so running hudteste twice turns the test panel on and
                // then off.
                EisenQuestTracker.demo = !EisenQuestTracker.demo;
                sender.func_145747_a(new ChatComponentText("\u00A76[EisenDialogos]\u00A7r painel de teste "
                        + (EisenQuestTracker.demo ? "\u00A7aligado" : "\u00A7cdesligado") + "\u00A7r."));
            } else {
                sender.func_145747_a(new ChatComponentText("\u00A76[EisenDialogos]\u00A7r " + func_71518_a(sender)));
            }
        }

        @Override
        public List func_71516_a(ICommandSender sender, String[] args) {
            // Suggests reload and hudteste only for the first argument; null offers nothing for
            // later ones.
            return args.length == 1 ? func_71530_a(args, new String[]{"reload", "hudteste"}) : null;
        }
    }
}
