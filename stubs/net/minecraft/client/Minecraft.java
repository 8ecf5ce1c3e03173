// Stand-in for Minecraft 1.20.1's Minecraft.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();

	public ClientLevel f_91073_;
	public final Font f_91062_ = new Font();
	public final GameRenderer f_91063_ = new GameRenderer();
	public boolean paused;
	private final Window window = new Window();
	private final Map<ResourceLocation, Map<ResourceLocation, TextureAtlasSprite>> atlases = new HashMap<>();

	private Minecraft() {}

	public static Minecraft m_91087_() {
		return INSTANCE;
	}

	public boolean m_91104_() {
		return paused;
	}

	public Window m_91268_() {
		return window;
	}

	public Function<ResourceLocation, TextureAtlasSprite> m_91258_(ResourceLocation atlas) {
		Map<ResourceLocation, TextureAtlasSprite> sprites = atlases.computeIfAbsent(atlas, a -> new HashMap<>());
		// Any id gets a new 1/64 cell here; the game gives unknown ids the missing sprite.
		return id -> sprites.computeIfAbsent(id, i -> {
			int n = sprites.size();
			float u0 = (n % 64) / 64F, v0 = (n / 64 % 64) / 64F;
			return new TextureAtlasSprite(u0, u0 + 1 / 64F, v0, v0 + 1 / 64F);
		});
	}

	/**
	 * Only the tick events and the level tick run here.
	 */
	public void m_91398_() {
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
		if (!paused && f_91073_ != null) {
			f_91073_.m_104726_(() -> true);
		}
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
	}
}
