/*
 * Draws a textured bubble with animated dots above NPC entities after they render, but only for
 * NPCs that pass distance, name and mode checks. Two listeners on the same RenderLivingEvent.Post
 * share instance state. before runs at highest priority: it picks the pending NPC and, if
 * configured, swaps that NPC's mark list for an empty one. after runs at lowest priority: it
 * restores the list and draws the bubble only when the event's entity is the pending one. Errors
 * in either step are swallowed so that entity rendering carries on.
 */
package com.welnoza.eisendialogos.client;

import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderLivingEvent;

import noppes.npcs.controllers.data.MarkData;
import noppes.npcs.controllers.data.PlayerData;
import noppes.npcs.entity.EntityNPCInterface;

import org.lwjgl.opengl.GL11;

/**
 * Overlay de "pensando" acima da cabeça dos NPCs (PNG balao.png 32x28).
 * Com balaoSubstituiMarca, as marcas do NPC ficam vazias só durante o
 * RenderLivingEvent.Post dele, em volta do listener NORMAL em que o CustomNPC+
 * desenha as marcas (HIGHEST esconde, LOWEST devolve), e o balão aparece no lugar.
 */
public class SpeechBubbles {
	private static final ResourceLocation BALAO = new ResourceLocation("eisendialogos", "textures/gui/balao.png");
	private static final int TEX_W = 32, TEX_H = 28;

	/**
	 * One list instance is reused for every swap; this class only assigns it and never fills it.
	 */
	private static final List<MarkData.Mark> EMPTY = new ArrayList<MarkData.Mark>();

	/**
	 * NPC chosen by before for the current event; after consumes and clears it, so a leftover
	 * value cannot draw over a different entity.
	 */
	private EntityNPCInterface pending;
	// marcas escondidas entre o listener HIGHEST e o LOWEST; devolvidas no after.
	private MarkData hiddenFrom;
	private List<MarkData.Mark> hiddenMarks;

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public void before(RenderLivingEvent.Post event) {
		// Reset on every event, including non-NPC entities, so only the entity of this event can
		// be drawn.
		this.pending = null;
		if (!DialogConfig.balaoAtivado || !(event.entity instanceof EntityNPCInterface)) {
			return;
		}
		EntityNPCInterface npc = (EntityNPCInterface) event.entity;
		try {
			if (!shouldShow(npc)) {
				return;
			}
			this.pending = npc;
			// balão substitui as marcas: esvazia a lista até o listener LOWEST
			if (DialogConfig.balaoSubstituiMarca) {
				MarkData md = MarkData.get(npc);
				// Marks are hidden only when the list is non-empty; otherwise hiddenFrom stays
				// null and after has nothing to restore.
				if (md != null && md.marks != null && !md.marks.isEmpty()) {
					this.hiddenFrom = md;
					this.hiddenMarks = md.marks;
					md.marks = EMPTY;
				}
			}
		} catch (Throwable t) {
			// The NPC is not drawn on error; if the swap had already happened, hiddenFrom still
			// holds it and after restores it.
			this.pending = null;
		}
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public void after(RenderLivingEvent.Post event) {
		// Restoring comes before the entity check, so marks return even when pending does not
		// match or the config changed between the two listeners.
		if (this.hiddenFrom != null) {
			this.hiddenFrom.marks = this.hiddenMarks; // marca volta pra MarkData.
			this.hiddenFrom = null;
			this.hiddenMarks = null;
		}
		// Identity comparison, so a different entity object never gets the bubble meant for the
		// pending NPC.
		if (this.pending == null || this.pending != event.entity) {
			return;
		}
		EntityNPCInterface npc = this.pending;
		this.pending = null;
		try {
			render(npc, event.x, event.y, event.z);
		} catch (Throwable t) {}
	}

	private static boolean shouldShow(EntityNPCInterface npc) {
		Minecraft mc = Minecraft.func_71410_x();
		EntityClientPlayerMP player = mc.field_71439_g;
		// Checks run in order: a missing player or a blocking entity flag hides the bubble, then
		// range, then the name list, then the mode.
		if (player == null || npc.field_70128_L || npc.func_98034_c(player)) {
			return false;
		}
		double r = DialogConfig.balaoRaio;
		// Compared against the squared radius, avoiding a square root; a radius of 8 allows values
		// up to 64.
		if (npc.func_70068_e(player) > r * r) {
			return false;
		}
		// nomes especiais: lista explícita sempre mostra o balão (dentro do raio).
		if (!DialogConfig.balaoNomes.isEmpty()) {
			String n = EnumChatFormatting.func_110646_a(npc.func_70005_c_());
			// The name has formatting stripped, then is trimmed and lowercased, so balaoNomes must
			// hold lowercase entries; a match shows the bubble in any mode.
			if (n != null && DialogConfig.balaoNomes.contains(n.trim().toLowerCase())) {
				return true;
			}
		}
		String modo = DialogConfig.balaoModo;
		if ("todos".equals(modo)) {
			return true;
		}
		if (!"marca".equals(modo)) {
			return false;
		}
		if (PlayerData.get(player) == null) {
			return false;
		}
		MarkData md = MarkData.get(npc);
		if (md != null && md.marks != null) {
			for (MarkData.Mark m : md.marks) {
				// Type 0 marks are skipped; one other mark available to the player is enough.
				if (m.getType() != 0 && m.availability.isAvailable(player)) {
					return true;
				}
			}
		}
		return false;
	}

	private static void render(EntityNPCInterface npc, double x, double y, double z) {
		Minecraft mc = Minecraft.func_71410_x();
		float w = DialogConfig.balaoTamanho;
		float h = w * TEX_H / TEX_W;
		float lift = DialogConfig.balaoAltura;
		if (npc.display.showName()) {
			// Extra lift clears the name line: 0.45 with a title, 0.3 without.
			lift += (npc.display.title != null && !npc.display.title.isEmpty()) ? 0.45f : 0.3f;
		}
		// Bob amplitude is 0.04; the period is 2π·450 ≈ 2827 time units.
		float bob = (float) Math.sin(Minecraft.func_71386_F() / 450.0) * 0.04f;

		GL11.glPushMatrix();
		GL11.glTranslated(x, y + npc.field_70131_O + lift + bob, z);
		GL11.glNormal3f(0.0f, 1.0f, 0.0f);
		GL11.glRotatef(-RenderManager.field_78727_a.field_78735_i, 0.0f, 1.0f, 0.0f);
		GL11.glRotatef(RenderManager.field_78727_a.field_78732_j, 1.0f, 0.0f, 0.0f);
		float px = w / TEX_W;
		// px maps texels to world units; for w = 1, px = 0.03125, so the 32 texels span 1.0. The
		// negative X and Y scale makes Y grow downward.
		GL11.glScalef(-px, -px, px);
		// Centres the quad horizontally and puts its bottom edge at the anchor.
		GL11.glTranslatef(-TEX_W / 2f, -TEX_H, 0.0f);

		GL11.glDisable(GL11.GL_LIGHTING);
		GL11.glEnable(GL11.GL_BLEND);
		OpenGlHelper.func_148821_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, 1, 0);
		GL11.glEnable(GL11.GL_ALPHA_TEST);
		GL11.glAlphaFunc(GL11.GL_GREATER, 0.1f);
		OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240.0f, 240.0f);
		GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		mc.func_110434_K().func_110577_a(BALAO);
		Tessellator t = Tessellator.field_78398_a;
		// The quad is depth-tested but writes no depth.
		GL11.glDepthMask(false);
		t.func_78382_b();
		t.func_78374_a(0, TEX_H, 0, 0, 1);
		t.func_78374_a(TEX_W, TEX_H, 0, 1, 1);
		t.func_78374_a(TEX_W, 0, 0, 1, 0);
		t.func_78374_a(0, 0, 0, 0, 0);
		t.func_78381_a();
		GL11.glDepthMask(true);

		// reticências que pulsam: 1-2-3 pontos, defasadas por npc
		int shown = (int) Math.min(3, ((Minecraft.func_71386_F() + npc.func_145782_y() * 137L) / 330L) % 4 + 1);
		GL11.glEnable(GL11.GL_POLYGON_OFFSET_FILL);
		// Pulls the dots toward the viewer so they do not z-fight with the bubble in the same
		// plane.
		GL11.glPolygonOffset(-1.0f, -10.0f);
		Draw.begin();
		for (int i = 0; i < shown; i++) {
			// Dots sit at x = 8, 15 and 22, each 4 wide, on rows 9 to 13.
			float dx = 8 + i * 7;
			Draw.rect(dx, 9f, dx + 4f, 13f, DialogConfig.corBalaoPontos);
		}
		Draw.end();
		GL11.glPolygonOffset(0.0f, 0.0f);
		GL11.glDisable(GL11.GL_POLYGON_OFFSET_FILL);

		// Lighting is re-enabled and blending disabled regardless of the state before the call.
		GL11.glEnable(GL11.GL_LIGHTING);
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		GL11.glPopMatrix();
	}
}
