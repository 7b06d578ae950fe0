/*
 * Holds every mod setting in public static fields that the dialog screen, quest tracker and
 * speech-bubble code read directly. init builds the Forge Configuration from the suggested file
 * and calls load. reload rereads the same file and calls load again, so init must run first or cfg
 * is null. load resets the dialogo category when the stored version is old. It then reads the
 * dialogo, rastreador and balao categories, parses colors through color and saves only when
 * something changed. The config comments tell users what each key does.
 */
package com.welnoza.eisendialogos.client;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import net.minecraftforge.common.config.Configuration;

import org.lwjgl.input.Keyboard;

/**
 * Todas as chaves da config do mod. reload() rele do disco
 * (/edialogos reload).
 */
public final class DialogConfig {

    /**
     * Set only by init. reload dereferences it, so calling reload before init throws a
     * NullPointerException.
     */
    private static Configuration cfg;

    /* ===== Geral ===== */
    public static boolean dialogoAtivado;
    /**
     * ClientEvents reads this on each screen open to decide whether GuiModernDialogInteract is
     * replaced too.
     */
    public static boolean substituirModerno;
    public static boolean dialogoMaiusculas;
    public static float velocidadeTexto;
    /**
     * Forge keeps each value inside the range given in load; for example largura stays between 160
     * and 2000.
     */
    public static int larguraDialogo, linhasPorPagina, linhasMinimas, margemInferior;
    /**
     * A fraction of the screen width from 0.2 to 1. The config comment says the smaller of this
     * and larguraDialogo applies.
     */
    public static float larguraTela;
    public static float escalaDialogo;
    public static boolean mostrarNome;
    public static String decoracao;
    public static boolean girarDecoracao;
    public static boolean escurecerTela;
    // Cores ARGB.
    public static int corBorda, corBordaClara, corBordaEscura, corFundo, corTexto, corNome, corSelecao;
    /** Botao PULAR texto. */
    public static boolean mostrarPular;
    /**
     * An LWJGL key index. It is 0 when the config string is empty, and also when
     * Keyboard.getKeyIndex does not know the name.
     */
    public static int teclaPular;
    public static boolean pularBotaoDireito;
    public static String textoPular;
    /** quebrar ou cortar. */
    public static String opcoesLongas;

    /* ===== Rastreador de quests ===== */
    public static boolean trackerAtivado;
    public static boolean trackerMaiusculas;
    /**
     * Offsets from the right edge and the top of the screen, each from 0 to 2000.
     */
    public static int trackerLargura, trackerMargemX, trackerMargemY;
    public static float trackerEscala;
    public static boolean mostrarDistancia;
    public static int corTrackerFundo, corDestaque, corCategoria, corTitulo, corObjetivo, corObjetivoFeito, corMarcador, corDistancia;
    /** Traduzir (read) etc. para PT-BR. */
    public static boolean traduzirObjetivos;
    /** Barrinha de progresso em objetivos com contagem. */
    public static boolean barraProgresso;
    /**
     * ARGB colors of the bar and of its background.
     */
    public static int corBarra, corBarraFundo;
    /** [3/3] no fim do nome da quest. */
    public static String textoEtapa;
    /** %s = nome do NPC de turn-in. Vazio = esconder. */
    public static String textoEntregar;
    /** Quest auto-complete. Vazio = esconder. */
    public static String textoAutomatico;

    /* ===== Balao de fala "..." ===== */
    public static boolean balaoAtivado;
    /** marca / todos / nomes. */
    public static String balaoModo;
    /** Esconder a marca 3D do CNPC+. */
    public static boolean balaoSubstituiMarca;
    /**
     * Sizes in blocks: tamanho ranges from 0.1 to 5, and altura from -5 to 10, so it can also sit
     * below the head.
     */
    public static float balaoTamanho, balaoAltura;
    /**
     * Radius in blocks, from 1 to 256.
     */
    public static int balaoRaio;
    public static int corBalaoPontos;
    /** Lista do modo nomes, em lowercase. */
    public static Set<String> balaoNomes = new HashSet<>();

    /** Versao da config; abaixo dela a categoria dialogo e recriada com os padroes. */
    private static final int CONFIG_VERSION = 2;

    /**
     * A private constructor so the class is used only through its static state.
     */
    private DialogConfig() {
    }

    public static void init(File file) {
        cfg = new Configuration(file);
        load();
    }

    /**
     * cfg.load rereads the file and drops what is held in memory, then load copies the new values
     * into the static fields.
     */
    public static void reload() {
        cfg.load();
        load();
    }

    private static void load() {
        /* Config de versao antiga: apaga a categoria dialogo para voltar aos padroes. */
        final String dialogCat = "dialogo";
        // A missing key reads as 0, so a new file, or one written before the key existed, counts
        // as older than CONFIG_VERSION.
        int ver = cfg.get("geral", "versaoConfig", 0,
                "Nao mexa: usado para atualizar padroes entre versoes.").getInt();
        // Example: a stored version of 1 is below 2, so the whole dialogo category is removed.
        // Every dialogo key below is then rewritten with its default. The rastreador and balao
        // categories are kept.
        if (ver < CONFIG_VERSION) {
            if (cfg.hasCategory(dialogCat)) cfg.removeCategory(cfg.getCategory(dialogCat));
            // Storing the current version makes later loads skip the reset.
            cfg.get("geral", "versaoConfig", 0).set(CONFIG_VERSION);
        }

        cfg.setCategoryComment(dialogCat, "Caixa de dialogo (substitui a GUI de dialogo do CustomNPC+).");
        // Each getX call creates the key with its default and comment when missing, which is what
        // refills a category after the reset.
        dialogoAtivado = cfg.getBoolean("ativado", dialogCat, true,
                "Usar a caixa de dialogo do EisenDialogos.");
        substituirModerno = cfg.getBoolean("substituirModerno", dialogCat, true,
                "Tambem substituir a GUI 'Modern' do CNPC+ (ModernGuiSystem). "
                        + "A tela de aceitar quest continua a do CNPC.");
        dialogoMaiusculas = cfg.getBoolean("maiusculas", dialogCat, true,
                "Mostrar o texto todo em MAIUSCULAS.");

        // 1.6 letters per tick is 32 letters per second at 20 ticks per second. 0 shows the whole
        // text at once.
        velocidadeTexto = cfg.getFloat("velocidadeTexto", dialogCat, 1.6f, 0, 100,
                "Letras por tick no efeito de digitacao (20 ticks = 1s). 0 = texto aparece inteiro.");
        larguraDialogo = cfg.getInt("largura", dialogCat, 320, 160, 2000,
                "Largura maxima da caixa (pixels de GUI).");
        larguraTela = cfg.getFloat("larguraTela", dialogCat, 0.55f, 0.2f, 1f,
                "Largura maxima como fracao da tela (0.55 = 55%). "
                        + "Vale o menor entre isto e 'largura'.");
        linhasPorPagina = cfg.getInt("linhasPorPagina", dialogCat, 4, 1, 30,
                "Texto longo e dividido em paginas com este numero de linhas "
                        + "(clique/Enter passa a pagina).");
        linhasMinimas = cfg.getInt("linhasMinimas", dialogCat, 3, 1, 20,
                "Altura minima da caixa em linhas de texto.");
        margemInferior = cfg.getInt("margemInferior", dialogCat, 14, 0, 500,
                "Distancia da caixa ate a borda de baixo.");
        escalaDialogo = cfg.getFloat("escala", dialogCat, 1f, 0.25f, 4f,
                "Escala extra da caixa.");
        mostrarNome = cfg.getBoolean("mostrarNome", dialogCat, true,
                "Aba laranja com o nome do NPC em cima da caixa.");
        // The value is trimmed and lowercased, so " Nuvem " is stored as "nuvem".
        decoracao = cfg.getString("decoracao", dialogCat, "shuriken",
                "Enfeite no canto superior esquerdo: shuriken, nuvem ou nenhuma "
                        + "(assets/eisendialogos/textures/gui/<nome>.png; troque por resource pack).",
                new String[]{"shuriken", "nuvem", "nenhuma"}).trim().toLowerCase();
        girarDecoracao = cfg.getBoolean("girarDecoracao", dialogCat, true,
                "A shuriken fica girando devagar.");
        escurecerTela = cfg.getBoolean("escurecerTela", dialogCat, false,
                "Escurecer o jogo atras da caixa. Se falso, so escurece quando "
                        + "o dialogo tiver 'Darken Screen' ligado.");

        corBorda = color(dialogCat, "corBorda", "FFF2780C", "Cor principal da borda (AARRGGBB).");
        corBordaClara = color(dialogCat, "corBordaClara", "FFFFB040", "Brilho da borda/aba.");
        corBordaEscura = color(dialogCat, "corBordaEscura", "FF140A04", "Linha escura interna da borda.");
        corFundo = color(dialogCat, "corFundo", "D0101014", "Fundo da caixa (AARRGGBB, AA = transparencia).");
        corTexto = color(dialogCat, "corTexto", "FFF2EEE6", "Cor do texto do dialogo.");
        corNome = color(dialogCat, "corNome", "FF1A0C02", "Cor do nome do NPC na aba (escuro sobre o laranja).");
        corSelecao = color(dialogCat, "corSelecao", "70FF7A12", "Fundo da opcao selecionada.");

        mostrarPular = cfg.getBoolean("mostrarPular", dialogCat, true,
            "Botao PULAR no canto superior direito da caixa (vai direto para o fim do texto/opcoes).");
        // Uppercased because LWJGL key names are uppercase, so "tab" still resolves.
        String tecla = cfg.getString("teclaPular", dialogCat, "TAB",
            "Tecla que pula o texto (nome LWJGL: TAB, LCONTROL, P, ...). Vazio = sem tecla.").trim().toUpperCase();
        teclaPular = tecla.isEmpty() ? 0 : Keyboard.getKeyIndex(tecla);
        pularBotaoDireito = cfg.getBoolean("pularBotaoDireito", dialogCat, true,
            "Clique com o botao direito tambem pula o texto.");
        textoPular = cfg.getString("textoPular", dialogCat, "Pular", "Texto do botao.");
        // Lowercased like decoracao, so the renderer compares against "quebrar" or "cortar" in
        // lowercase.
        opcoesLongas = cfg.getString("opcoesLongas", dialogCat, "quebrar",
            "Opcao maior que a caixa: quebrar = continua na linha de baixo (caixa cresce); cortar = uma linha terminando em '...'.",
            new String[]{"quebrar", "cortar"}).trim().toLowerCase();

        /* === Rastreador === */
        String trackerCat = "rastreador";
        cfg.setCategoryComment(trackerCat, "Painel de quest no canto superior direito (substitui o Quest Tracker do CNPC+).");
        // This ativado key lives in a different category from the dialogo one, so the two keys are
        // independent.
        trackerAtivado = cfg.getBoolean("ativado", trackerCat, true,
                "Usar o painel do EisenDialogos no lugar do tracker do CNPC+.");
        trackerMaiusculas = cfg.getBoolean("maiusculas", trackerCat, true, "Texto em MAIUSCULAS.");
        trackerLargura = cfg.getInt("largura", trackerCat, 175, 80, 1000, "Largura do painel.");
        trackerMargemX = cfg.getInt("margemX", trackerCat, 6, 0, 2000, "Distancia da borda direita.");
        trackerMargemY = cfg.getInt("margemY", trackerCat, 6, 0, 2000, "Distancia do topo.");
        trackerEscala = cfg.getFloat("escala", trackerCat, 1f, 0.25f, 4f, "Escala do painel.");
        mostrarDistancia = cfg.getBoolean("mostrarDistancia", trackerCat, true,
                "Mostrar distancia (ex.: 5M) ate o NPC de entrega, "
                        + "ou ate a marca mais perto da bussola do CNPC+.");
        corTrackerFundo = color(trackerCat, "corFundo", "C80E0E12", "Fundo do painel.");
        corDestaque = color(trackerCat, "corDestaque", "FFE02626", "Barra vermelha (lateral + progresso embaixo).");
        corCategoria = color(trackerCat, "corCategoria", "FFF5C518", "Cor da categoria (ex.: SAGA HISTORIA).");
        corTitulo = color(trackerCat, "corTitulo", "FFFFFFFF", "Cor do nome da quest.");
        corObjetivo = color(trackerCat, "corObjetivo", "FFE8E8E8", "Cor dos objetivos pendentes.");
        corObjetivoFeito = color(trackerCat, "corObjetivoFeito", "FF8A8A8A", "Cor dos objetivos concluidos.");
        corMarcador = color(trackerCat, "corMarcador", "FF2BD94A", "Quadradinho verde dos objetivos.");
        corDistancia = color(trackerCat, "corDistancia", "FFF5C518", "Cor da distancia.");
        barraProgresso = cfg.getBoolean("barraProgresso", trackerCat, true,
                "Barrinha com % embaixo de objetivos com contagem "
                        + "(ex.: matar 4/5, coletar 3/10).");
        corBarra = color(trackerCat, "corBarra", "FF2BD94A", "Cor da barrinha de progresso.");
        corBarraFundo = color(trackerCat, "corBarraFundo", "B0000000", "Fundo da barrinha de progresso.");
        traduzirObjetivos = cfg.getBoolean("traduzirObjetivos", trackerCat, true,
                "Traduzir os sufixos em ingles que o CNPC+ manda ((read), Found, (Done)...).");
        // The two %d are filled with the current stage x and the total y from a name ending in
        // [x/y] or (x/y).
        textoEtapa = cfg.getString("textoEtapa", trackerCat, "ETAPA %d DE %d",
                "Mostrado quando o nome da quest termina com [x/y] ou (x/y). "
                        + "Ex.: 'O Menino do Monte Paozu [3/3]'.");
        textoEntregar = cfg.getString("textoEntregar", trackerCat, "Fale com %s",
                "Linha de entrega (%s = nome do NPC). Vazio = esconder.");
        textoAutomatico = cfg.getString("textoAutomatico", trackerCat, "",
                "Linha para quest que completa sozinha. Vazio = esconder.");

        /* === Balao === */
        String balaoCat = "balao";
        cfg.setCategoryComment(balaoCat, "Balao de fala '...' acima da cabeca dos NPCs.");
        balaoAtivado = cfg.getBoolean("ativado", balaoCat, true, "Mostrar o balao de fala.");
        // Trimmed and lowercased so the mode check does not depend on case or spaces.
        balaoModo = cfg.getString("modo", balaoCat, "marca",
                "marca = NPCs com marca do CNPC+ ativa para voce "
                        + "(quest disponivel/entrega, igual ao '!' do CNPC); "
                        + "todos = todos os NPCs do CNPC+; "
                        + "nomes = so os da lista 'nomes'.",
                new String[]{"marca", "todos", "nomes"}).trim().toLowerCase();
        balaoSubstituiMarca = cfg.getBoolean("substituirMarca", balaoCat, true,
                "Esconder a marca 3D do CNPC+ (!, ?, ...) nos NPCs que mostram o balao.");
        balaoTamanho = cfg.getFloat("tamanho", balaoCat, 0.6f, 0.1f, 5f,
                "Largura do balao em blocos.");
        balaoAltura = cfg.getFloat("altura", balaoCat, 0.45f, -5f, 10f,
                "Distancia acima da cabeca (ou do nome, se visivel), em blocos.");
        balaoRaio = cfg.getInt("raio", balaoCat, 32, 1, 256,
                "Distancia maxima (blocos) para mostrar o balao.");
        corBalaoPontos = color(balaoCat, "corPontos", "FF4A4C5C", "Cor dos tres pontinhos.");
        // Clearing first makes a reload drop names that were removed from the file, instead of
        // adding to the old set.
        balaoNomes.clear();
        for (String n : cfg.getStringList("nomes", balaoCat, new String[0],
                "Nomes de NPC que sempre mostram o balao (qualquer modo). "
                        + "Sem cores, ignora maiusculas.")) {
            // Blank entries are skipped. Names are stored trimmed and lowercased so they can be
            // compared without regard to case.
            if (!n.trim().isEmpty()) balaoNomes.add(n.trim().toLowerCase());
        }

        // The file is written only when load added keys, reset the version or changed a value, not
        // on every reload.
        if (cfg.hasChanged()) cfg.save();
    }

    /** Le cor hex AARRGGBB (ou RRGGBB, opaca), aceitando # ou 0x; valor invalido usa o padrao. */
    private static int color(String cat, String key, String def, String comment) {
        // Color keys are read as text so the hex can be written with or without prefixes.
        String s = cfg.getString(key, cat, def, comment).trim();
        // "#FF8800" and "0xFF8800" both reduce to "FF8800" before parsing.
        if (s.startsWith("#")) s = s.substring(1);
        if (s.startsWith("0x") || s.startsWith("0X")) s = s.substring(2);
        long v;
        try {
            v = Long.parseLong(s, 16);
            // Six or fewer hex digits get alpha FF: "FF8800" becomes 0xFFFF8800, and "8800"
            // becomes 0xFF008800.
            if (s.length() <= 6) v |= 0xFF000000L;
        } catch (NumberFormatException e) {
            // A string that is not hex falls back to the default. Every default passed in this
            // class has eight hex digits, so the default parses.
            return (int) Long.parseLong(def, 16);
        }
        // The cast keeps the low 32 bits, so "D0101014" becomes a negative int whose alpha byte is
        // D0.
        return (int) v;
    }
}
