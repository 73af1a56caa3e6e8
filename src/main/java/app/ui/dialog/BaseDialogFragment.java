/*
 * Base dialog fragment that shows content with no frame. Once the activity exists, it sets the
 * window background to transparent or to a dim colour and then calls initViews so subclasses can
 * set up their views.
 */
package app.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;

import app.lib.file.picker.R;

public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default theme while dropping the frame.
        setStyle(DialogFragment.STYLE_NO_FRAME, 0);
    }

    abstract void initViews();

    /**
     * Subclasses return false here to get the dim background colour instead.
     */
    protected boolean hasTransparentBackground() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(hasTransparentBackground() ?
                new ColorDrawable(Color.TRANSPARENT) :
                new ColorDrawable(ContextCompat.getColor(getContext(), R.color.bg_dim)));

        // Runs after onCreateView, so the subclass's views exist by this point.
        initViews();

    }
}
