/*
 * Holds a reusable clip Path and a black, anti-aliased fill Paint, with the path's shape supplied
 * by an optional delegate set through a(a_2). Calling a(width, height) resets the stored path and
 * copies in the delegate's path for that size. b(width, height) and c() then return that same
 * stored path, which stays empty when there is no delegate or the delegate returned null.
 */
package com.github.florent37.shapeofview.c;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.Nullable;

public class b_2 implements com.github.florent37.shapeofview.c.a_2 {

	protected final Path a = new Path();
	private final Paint b = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Typed as the nested a_2, which shadows the outer interface inside this class.
	 */
	private a_2 c = null;

	public b_2() {
		b.setColor(Color.BLACK);
		b.setStyle(Paint.Style.FILL);
		b.setAntiAlias(true);
		b.setStrokeWidth(1);
	}

	@Override
	public boolean a() {
		return c != null && c.a();
	}

	@Override
	public Paint b() {
		return b;
	}

	// Asks the delegate for a fresh path; null when no delegate is set.
	@Nullable
	protected final Path c(int width, int height) {
		if (c != null) {
			return c.a(width, height);
		}

		return null;
	}

	public void a(a_2 delegate) {
		this.c = delegate;
	}

	@Override
	public Path b(int width, int height) {
		return a;
	}

	@Override
	public void a(int width, int height) {
		a.reset();

		Path loadedPath = c(width, height);
		if (loadedPath != null) {
			// set copies the contents, so later changes to the delegate's path do not reach the
			// stored one.
			a.set(loadedPath);
		}
	}

	@Nullable
	@Override
	public Path c() {
		return a;
	}

	public interface a_2 {

		Path a(int width, int height);

		boolean a();
	}
}
