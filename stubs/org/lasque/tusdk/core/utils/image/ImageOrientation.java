// Stand-in for the TuSDK image SDK (org.lasque.tusdk), not served by Maven: how a picture is turned.
package org.lasque.tusdk.core.utils.image;

public enum ImageOrientation {
    Up(0, false),
    Right(90, false),
    Down(180, false),
    Left(270, false),
    UpMirrored(0, true);

    private final int degree;
    private final boolean mirrored;

    ImageOrientation(int degree, boolean mirrored) {
        this.degree = degree;
        this.mirrored = mirrored;
    }

    public int getDegree() {
        return degree;
    }

    public boolean isMirrored() {
        return mirrored;
    }
}
