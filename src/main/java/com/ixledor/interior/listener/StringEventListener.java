/*
 * Four callbacks, each passed one string, for select, share, delete and edit.
 */
package com.ixledor.interior.listener;

public interface StringEventListener{
    void onSelect(String value);
    void onShare(String value);
    void onDelete(String value);
    void onEdit(String value);
}
