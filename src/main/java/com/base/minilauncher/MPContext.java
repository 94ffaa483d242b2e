/*
 * Holds the application context stored by MPLauncher.launch; it is null until launch runs.
 */
package com.base.minilauncher;

import android.annotation.SuppressLint;
import android.content.Context;

public class MPContext {
	@SuppressLint("StaticFieldLeak")
	public static Context CONTEXT;
}
