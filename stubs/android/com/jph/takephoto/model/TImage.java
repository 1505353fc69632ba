// Stand-in for com.jph.takephoto.model.TImage (TakePhoto 4.0.3): the picked picture's file path.
package com.jph.takephoto.model;

/**
 * The library's TImage also holds a compressed path and the photo's source.
 */
public class TImage {
    private final String originalPath;

    private TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public static TImage of(String path) {
        return new TImage(path);
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
