package com.fensario.beanybiker.services;

/**
 * Picks a virtual viewport for a screen size. The whole ideal area always stays in view; a screen
 * wider or taller than the ideal aspect shows more on that axis, up to the maximum size.
 */
public class MultipleVirtualViewportBuilder {

	private final float minWidth;
	private final float minHeight;
	private final float maxWidth;
	private final float maxHeight;

	public MultipleVirtualViewportBuilder(float minWidth, float minHeight, float maxWidth, float maxHeight) {
		this.minWidth = minWidth;
		this.minHeight = minHeight;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
	}

	/**
	 * With an ideal 800x480 and a maximum 860x600, a 1000x480 screen gets 860x480 and a 800x600
	 * screen gets 800x600, while an 800x480 screen gets exactly the ideal area.
	 */
	public VirtualViewport getVirtualViewport(float width, float height) {
		float aspect = width / height;
		float virtualWidth = minWidth;
		float virtualHeight = minHeight;

		if (aspect > minWidth / minHeight) {
			// wider than ideal: keep the ideal height and widen
			virtualWidth = Math.min(minHeight * aspect, maxWidth);
		} else {
			// taller than ideal: keep the ideal width and heighten
			virtualHeight = Math.min(minWidth / aspect, maxHeight);
		}

		return new VirtualViewport(virtualWidth, virtualHeight);
	}
}
