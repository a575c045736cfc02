package com.renrara.www.tools.glide;

import base.BaseGlideModule;

/**
 * Declares nothing of its own; all behaviour comes from BaseGlideModule.
 */
public class GlideModule extends BaseGlideModule {
}
