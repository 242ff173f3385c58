// Stand-in for Android-Image-Cropper's CropImageView (not served by Maven Central): only the
// guideline setting the app passes.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
    public enum Guidelines {
        ON
    }
}
