// Stand-in for Minecraft 1.20.1's GuiGraphics.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
	/**
	 * Nothing is drawn here; each call is only recorded, in order.
	 */
	public final List<Call> calls = new ArrayList<>();

	public void m_280480_(ItemStack stack, int x, int y) {
		calls.add(new Call("renderItem", stack, List.of(x, y)));
	}

	public int m_280488_(Font font, String text, int x, int y, int colour) {
		calls.add(new Call("drawString", text, List.of(x, y, colour)));
		return x + font.m_92895_(text);
	}

	public void m_280509_(int x0, int y0, int x1, int y1, int colour) {
		calls.add(new Call("fill", null, List.of(x0, y0, x1, y1, colour)));
	}

	public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int w, int h) {
		calls.add(new Call("blit", texture, List.of(x, y, u, v, w, h)));
	}

	// subject: the stack, text or texture drawn (null for fill)
	public record Call(String op, Object subject, List<Integer> args) {}
}
