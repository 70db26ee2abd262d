/*
 * FileProvider subclass that adds no behavior of its own.
 */
package com.galtenor.momode;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
