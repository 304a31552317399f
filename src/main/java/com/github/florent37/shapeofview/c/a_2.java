package com.github.florent37.shapeofview.c;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface a_2 {

	// Returns the path used to clip a view of the given size.
	@NonNull
	Path b(int width, int height);

	/**
	 * True only when a delegate is set and that delegate's own check returns true.
	 */
	boolean a();

	// Rebuilds the clip path for the given size.
	void a(int width, int height);

	Paint b();

	/**
	 * Never null here: the single implementation returns its cached path.
	 */
	@Nullable
	Path c();
}
