/*
 * Exposes the storage directories for image, voice and video media.
 */
package com.galvovex.im.util;

import java.io.File;

public interface PathUtilService {

    File getImagePath();
    
    File getVoicePath();
    
    File getVideoPath();

}
