/*
 * Lazily created single instance with no state of its own; each showToast call builds and shows a
 * new short toast for the given context and text.
 */
package com.fenlerex.flyman.base.manager;

import android.content.Context;
import android.widget.Toast;

public class ToastManager {
    private static ToastManager instance;

    public static ToastManager getInstance() {
        if (instance == null) {
            instance = new ToastManager();
        }
        return instance;
    }

    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
