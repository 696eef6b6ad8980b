/*
 * Wraps a single TextView inflated from the time_view layout; each constructor inflates it and
 * looks up the text view, and setText passes a label to it.
 */
package com.jalmetor.lzn.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalmetor.lzn.R;

public class TimeView extends FrameLayout {

    /**
     * Public, so callers can also reach the label view directly instead of using setText.
     */
    public TextView textView;

    public void setText(String label) {
        textView.setText(label);
    }

    public TimeView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.time_view, this);
        textView = findViewById(R.id.text);
    }

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.time_view, this);
        textView = findViewById(R.id.text);
    }

    public TimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.time_view, this);
        textView = findViewById(R.id.text);
    }
}
