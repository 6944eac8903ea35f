package com.fensario.beanybiker.services;

/**
 * Size of the area a camera shows, in virtual units. MultipleVirtualViewportBuilder picks it for a
 * screen, so the camera and the screens lay out in these units whatever the window's pixels.
 */
public class VirtualViewport {

	private float virtualWidth;
	private float virtualHeight;

	public VirtualViewport(float virtualWidth, float virtualHeight) {
		this.virtualWidth = virtualWidth;
		this.virtualHeight = virtualHeight;
	}

	public float getVirtualWidth() {
		return virtualWidth;
	}

	public float getVirtualHeight() {
		return virtualHeight;
	}

	/**
	 * The camera is sized to the whole virtual area, so these match the virtual size.
	 */
	public float getWidth() {
		return virtualWidth;
	}

	public float getHeight() {
		return virtualHeight;
	}
}
