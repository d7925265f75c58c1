package com.uc.texture;

/**
 * Declares no fields or methods.
 */
class LoaderPlaceholder {
}
