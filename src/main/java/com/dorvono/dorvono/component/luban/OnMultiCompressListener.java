package com.dorvono.dorvono.component.luban;

import java.io.File;
import java.util.List;

/**
 * Progress of a Luban compression of several images, on the main thread.
 */
public interface OnMultiCompressListener {

    void onStart();

    /**
     * The compressed files, in the order of the files given.
     */
    void onSuccess(List<File> files);

    void onError(Throwable e);
}
