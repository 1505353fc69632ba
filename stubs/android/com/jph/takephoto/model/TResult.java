// Stand-in for com.jph.takephoto.model.TResult (TakePhoto 4.0.3): the result handed to takeSuccess.
package com.jph.takephoto.model;

/**
 * Holds one image; the library's TResult also has a list, from getImages.
 */
public class TResult {
    private final TImage image;

    private TResult(TImage image) {
        this.image = image;
    }

    public static TResult of(TImage image) {
        return new TResult(image);
    }

    public TImage getImage() {
        return image;
    }
}
