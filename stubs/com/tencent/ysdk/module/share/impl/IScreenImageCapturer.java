// Stand-in for Tencent YSDK (not the real SDK, which no registry serves): only what this project calls.
package com.tencent.ysdk.module.share.impl;

import android.graphics.Bitmap;

/** Gives the screen picture that a share uses. */
public interface IScreenImageCapturer {
    Bitmap caputureImage();
}
