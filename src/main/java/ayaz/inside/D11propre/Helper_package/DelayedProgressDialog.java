/*
 * Wraps DialogFragment.show in a 500 ms post on the main looper, so a show followed by cancel
 * inside that window never puts the spinner on screen. pendingShow and shown record which of the
 * two states is live, and show always cancels first, so a repeated show restarts the delay instead
 * of stacking two posts.
 */
package ayaz.inside.D11propre.Helper_package;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * A spinner that shows only when the work outlasts a short delay. cancel() drops a pending show or
 * dismisses a shown one, and does nothing when neither is there.
 */
public class DelayedProgressDialog extends DialogFragment {
    private static final long DELAY_MILLIS = 500;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pendingShow;
    private boolean shown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is a bare ProgressBar built in code, so no layout resource is involved.
        return new ProgressBar(getActivity());
    }

    @Override
    public void show(final FragmentManager manager, final String tag) {
        cancel();
        pendingShow = new Runnable() {
            @Override
            public void run() {
                // Cleared before showing, so a later cancel dismisses the dialog instead of
                // removing a callback that has already run.
                pendingShow = null;
                shown = true;
                DelayedProgressDialog.super.show(manager, tag);
            }
        };
        handler.postDelayed(pendingShow, DELAY_MILLIS);
    }

    public void cancel() {
        if (pendingShow != null) {
            handler.removeCallbacks(pendingShow);
            pendingShow = null;
        }
        if (shown) {
            shown = false;
            // Unlike dismiss, this does not throw when the host has already saved its state.
            dismissAllowingStateLoss();
        }
    }
}
