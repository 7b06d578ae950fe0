package com.welnoza.eisendialogos;

import com.welnoza.eisendialogos.client.ClientSetup;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.relauncher.Side;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * EisenDialogos — GUI de dialogo do CustomNPC+ e rastreador de quest no lugar
 * do do CNPC+. So roda no cliente e so entra em acao se o customnpcs estiver
 * carregado.
 */
@Mod(modid = EisenDialogosMod.MODID, name = "EisenDialogos", version = "1.5.1",
        acceptableRemoteVersions = "*", dependencies = "after:customnpcs")
public class EisenDialogosMod {

    public static final String MODID = "eisendialogos";
    public static final Logger LOG = LogManager.getLogger("EisenDialogos");

    private boolean active;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent e) {
        // The server side stops here and leaves active false, so init does nothing on a dedicated
        // server.
        if (FMLCommonHandler.instance().getSide() != Side.CLIENT) return;
        if (!Loader.isModLoaded("customnpcs")) {
            LOG.warn("CustomNPC+ nao encontrado; EisenDialogos fica desligado.");
            return;
        }
        // init checks this flag, so ClientSetup.init runs only after preInit has loaded the
        // config.
        this.active = true;
        ClientSetup.preInit(e.getSuggestedConfigurationFile());
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent e) {
        if (this.active) ClientSetup.init();
    }
}
