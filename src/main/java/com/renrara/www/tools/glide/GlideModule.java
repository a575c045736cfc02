package com.renrara.www.tools.glide;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Declares nothing of its own; all behaviour comes from AppGlideModule.
 */
public class GlideModule extends AppGlideModule {
}
