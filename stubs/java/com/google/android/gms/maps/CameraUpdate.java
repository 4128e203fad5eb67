// Stand-in for Google Maps (play-services-maps) com.google.android.gms.maps.CameraUpdate: a camera
// move that GoogleMap.moveCamera applies (made by CameraUpdateFactory).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Move {
        CameraPosition apply(CameraPosition from, Projection projection);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
