/*
 * Subclass of Glide's AppGlideModule that overrides nothing, keeping every default of the base
 * module.
 */
package com.alnedor.codexcommander.Model;

import com.bumptech.glide.module.AppGlideModule;

public class MyGlideApp extends AppGlideModule {}
