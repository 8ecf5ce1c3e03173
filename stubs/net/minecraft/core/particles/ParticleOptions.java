// Stand-in for Minecraft 1.20.1's ParticleOptions (host): marker for particle data.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
