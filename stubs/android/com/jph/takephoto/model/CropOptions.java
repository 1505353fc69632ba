// Stand-in for com.jph.takephoto.model.CropOptions (TakePhoto 4.0.3): crop settings built by its
// Builder.
package com.jph.takephoto.model;

/**
 * Keeps only outputX and withOwnCrop; the library's CropOptions also has an aspect ratio and
 * outputY.
 */
public class CropOptions {
    private int outputX;
    private boolean withOwnCrop;

    private CropOptions() {
    }

    public int getOutputX() {
        return outputX;
    }

    public boolean isWithOwnCrop() {
        return withOwnCrop;
    }

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setOutputX(int outputX) {
            options.outputX = outputX;
            return this;
        }

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            options.withOwnCrop = withOwnCrop;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
