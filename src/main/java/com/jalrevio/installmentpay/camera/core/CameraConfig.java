/*
 * Immutable shot settings made only through Builder: autofocus, flash and the PhotoHandler that
 * stores the picture. Builder fields start with defaults, and build copies them into a new config,
 * so changing the builder later does not affect configs already built.
 */
package com.jalrevio.installmentpay.camera.core;

/**
 * How a shot is taken: focus, flash, and the handler that stores the picture.
 */
public class CameraConfig {
    private final boolean autoFocus;
    private final boolean flashEnabled;
    private final PhotoHandler photoHandler;

    private CameraConfig(Builder builder) {
        this.autoFocus = builder.autoFocus;
        this.flashEnabled = builder.flashEnabled;
        // A builder without a handler gets a fresh default PhotoHandler, so getPhotoHandler never
        // returns null.
        this.photoHandler = builder.photoHandler == null ? new PhotoHandler() : builder.photoHandler;
    }

    public boolean isAutoFocus() {
        return autoFocus;
    }

    public boolean isFlashEnabled() {
        return flashEnabled;
    }

    public PhotoHandler getPhotoHandler() {
        return photoHandler;
    }

    public static class Builder {
        /**
         * Autofocus defaults to on; flash defaults to off.
         */
        private boolean autoFocus = true;
        private boolean flashEnabled;
        private PhotoHandler photoHandler;

        public Builder setAutoFocus(boolean autoFocus) {
            this.autoFocus = autoFocus;
            return this;
        }

        public Builder setFlashEnabled(boolean flashEnabled) {
            this.flashEnabled = flashEnabled;
            return this;
        }

        public Builder setPhotoHandler(PhotoHandler photoHandler) {
            this.photoHandler = photoHandler;
            return this;
        }

        public CameraConfig build() {
            return new CameraConfig(this);
        }
    }
}
