/*
 * Inflates page layouts through one lazily created shared instance; createView gives the same
 * result as inflate.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Inflates page layouts; the root keeps the layout_width/height of its XML.
 */
public class ViewFactory {
    private static ViewFactory instance;

    public static synchronized ViewFactory getInstance() {
        if (instance == null) {
            instance = new ViewFactory();
        }
        return instance;
    }

    /**
     * A throwaway FrameLayout parent with attachToRoot false gives the root layout params from its
     * XML width and height while leaving it detached for the caller to add.
     */
    public View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    public View createView(Context context, int layoutId) {
        return inflate(context, layoutId);
    }
}
