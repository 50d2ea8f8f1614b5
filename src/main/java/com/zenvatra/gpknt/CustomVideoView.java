/*
 * A VideoView subclass that adds no behaviour. Its three constructors pass straight through to
 * VideoView, so it can be declared in a layout or built in code.
 */
package com.zenvatra.gpknt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The intro video view of activity_main (R.id.videoView).
 */
public class CustomVideoView extends VideoView {

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
