package com.lorvafen.azb.photopicker;

import java.io.Serializable;

/**
 * Image loading settings a caller may hand to the picker (extra "image_config"). The picker
 * loads every image at the grid size, so no setting is read yet.
 */
public class ImageConfig implements Serializable {
}
