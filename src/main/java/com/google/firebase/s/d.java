package com.google.firebase.s;

import com.google.firebase.components.n_2;
import com.google.firebase.components.u;

import java.util.Iterator;
import java.util.Set;

/**
 * Joins the registered versions once at construction; the controller's set is re-read on every
 * call to a().
 */
public class d implements i_2 {
    private final String a;
    private final e_2 b;

    d(Set<g_2> versions, e_2 controller) {
        a = d(versions);
        b = controller;
    }

    public static n_2<i_2> b() {
        n_2.b builder = n_2.a(i_2.class);
        builder.b(u.k(g_2.class));
        builder.f(c -> new d(c.d(g_2.class), e_2.a()));
        return builder.d();
    }

    // Joins the entries as "name/version", separated by spaces.
    private static String d(Set<g_2> libraryVersions) {
        StringBuilder b = new StringBuilder();
        for (Iterator<g_2> iterator = libraryVersions.iterator(); iterator.hasNext(); ) {
            g_2 libraryVersion = iterator.next();
            b.append(libraryVersion.b()).append('/').append(libraryVersion.c());
            if (iterator.hasNext()) {
                b.append(' ');
            }
        }
        return b.toString();
    }

    @Override
    public String a() {
        // The empty check avoids a trailing space. For example, registered "x/1" with controller
        // entries "y/2" gives "x/1 y/2".
        if (b.b().isEmpty()) {
            return a;
        } else {
            return a + ' ' + d(b.b());
        }
    }
}
