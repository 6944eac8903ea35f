/*
 * Extends OrthographicCamera so its visible area is shifted by origin fractions of a virtual
 * viewport's size. setPosition and update both apply the origin, and updateViewport resizes the
 * camera to the viewport.
 */
package com.fensario.beanybiker.services;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class OrthographicCameraWithVirtualViewport extends OrthographicCamera {

	VirtualViewport virtualViewport;
	Vector3 tmp = new Vector3();
	Vector2 origin = new Vector2();

	public OrthographicCameraWithVirtualViewport(VirtualViewport view) {
		this(view, 0, 0);
	}

	public OrthographicCameraWithVirtualViewport(VirtualViewport view, float originX, float originY) {
		virtualViewport = view;
		origin.set(originX, originY);
	}

	public void setPosition(float x, float y) {
		// With origin 0.5 and width 800, setPosition(400, y) puts the camera at x 0.
		super.position.set(x - viewportWidth * origin.x, y - viewportHeight * origin.y, 0);
	}

	public void setVirtualViewport(VirtualViewport viewport) {
		virtualViewport = viewport;
	}

	public void update() {
		// E.g. zoom 1, width 800, virtual width 800: origin 0 spans -400 to 400, origin 0.5 spans
		// 0 to 800.
		float left = -viewportWidth / 2 * zoom + virtualViewport.getVirtualWidth() * origin.x;
		float right = viewportWidth / 2 * zoom + virtualViewport.getVirtualWidth() * origin.x;

		float bottom = viewportHeight / 2 * zoom + virtualViewport.getVirtualHeight() * origin.y;
		float top = -viewportHeight / 2 * zoom + virtualViewport.getVirtualHeight() * origin.y;

		// The bottom and top names hold each other's values, so passing them in this order still
		// gives a y-up projection.
		projection.setToOrtho(left, right, top, bottom, Math.abs(near), Math.abs(far));
		view.setToLookAt(position, tmp.set(position).add(direction), up);
		combined.set(projection);
		// Combined is projection times view; its inverse then feeds the frustum.
		Matrix4.mul(combined.val, view.val);

		invProjectionView.set(combined);
		Matrix4.inv(invProjectionView.val);
		frustum.update(invProjectionView);
	}

	public void updateViewport() {
		// setToOrtho sizes the camera from the virtual viewport and then calls the overridden
		// update.
		setToOrtho(false, virtualViewport.getWidth(), virtualViewport.getHeight());
	}
}
