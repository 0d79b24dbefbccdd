// Stand-in for Allen's SuperButton (com.allen.library): working replacement with the members this
// app calls. The app only uses it as a Button (setText, setVisibility), so it is a plain Button.
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SuperButton extends Button {
    public SuperButton(Context context) {
        super(context);
    }

    /**
     * The library's shape attributes in attrs are ignored.
     */
    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
