// Stand-in for Google's Maps SDK (play-services-maps): no map renderer here. It keeps the
// drawable resource or the bitmap it was made from, for reading back.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** The drawable resource, or 0 for a bitmap (read-back, not in the real SDK). */
    public int getResourceId() {
        return resourceId;
    }

    /** The bitmap, or null for a resource (read-back, not in the real SDK). */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
