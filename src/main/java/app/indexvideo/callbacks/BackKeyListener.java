/*
 * Closes the player activity when Back is pressed while the VIP prompt dialog is open. It reaches
 * that activity through the VipPreviewListener that attached it.
 */
package app.indexvideo.callbacks;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 返回键点击监听
 */
public class BackKeyListener implements DialogInterface.OnKeyListener {
    public final VipPreviewListener owner;

    public BackKeyListener(VipPreviewListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the first press counts, so held-key repeats are ignored. Returning false leaves the
        // key unconsumed, so the dialog still gets its own Back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            owner.activity.finish();
        }
        return false;
    }
}
