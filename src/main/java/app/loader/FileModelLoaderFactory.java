/*
 * Accepts every File model and returns a FileDataFetcher for it, ignoring the requested width,
 * height and options.
 */
package app.loader;

import androidx.annotation.NonNull;

import g.i_2;
import g.k_2;

import i.v_2;

import java.io.File;

public class FileModelLoaderFactory implements k_2<File, File> {
    @Override
    public v_2<File> a(@NonNull File file, int width, int height, @NonNull i_2 options) {
        return new FileDataFetcher(file);
    }

    @Override
    public boolean b(@NonNull File file, @NonNull i_2 options) {
        return true;
    }

}
