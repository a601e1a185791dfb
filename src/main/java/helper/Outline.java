package helper;

import android.view.View;

public class Outline {
    /** The view whose message queue runs the callbacks' delayed work. */
    public static View of(View view) {
        return view;
    }
}
