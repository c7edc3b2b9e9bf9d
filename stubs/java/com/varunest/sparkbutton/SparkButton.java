/*
 * Stand-in for com.varunest:sparkbutton (not served here): an image button with a checked state,
 * showing the app's filled heart when checked and its outlined heart when not. No animation.
 */
package com.varunest.sparkbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.rudy.danceworkouts.R;

public class SparkButton extends ImageView {

    private boolean checked;

    public SparkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChecked(false);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setImageResource(checked ? R.drawable.ic_favorite_black_24dp : R.drawable.ic_favorite_border_black_24dp);
    }

    public boolean isChecked() {
        return checked;
    }
}
