/*
 * FileProvider subclass with no added members; all behavior is inherited.
 */
package com.briretec.client.provider;

import androidx.core.content.FileProvider;

public class BrireTecFileProvider extends FileProvider {
}
