/*
 * Shows a borderless, cancelable loading dialog whose image spins without end, and can dismiss
 * itself after a delay. buildDialog inflates the view, starts the rotation and, when timeoutMillis
 * is positive, posts dismissRunnable on that view. onDismiss cancels the rotation and removes the
 * runnable. show, onSaveInstanceState and onDismiss catch everything and print the stack trace
 * instead of throwing.
 */
package unnamed;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.amap.api.navi.R;

public final class LoadingDialogFragment extends DialogFragment {

    public View loadingView;
    public Animation rotateAnimation;

    /**
     * 0 means no automatic dismissal. buildDialog reads this value, so setLongTimeout only takes
     * effect if it runs before the dialog is created.
     */
    public long timeoutMillis = 0L;

    public final void setLongTimeout() {
        timeoutMillis = 6000L;
    }

    public Runnable dismissRunnable = new Runnable() {
        @Override
        public final void run() {
            try {

                FragmentManager fragmentManager =LoadingDialogFragment.this.getFragmentManager();
                if (fragmentManager != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // commitNowAllowingStateLoss exists only from Android N on; it removes the
                        // fragment at once and tolerates a saved state. Older versions fall back
                        // to commit, which is queued and can throw after the state is saved,
                        // landing in the catch below.
                        fragmentManager.beginTransaction().remove(LoadingDialogFragment.this).commitNowAllowingStateLoss();
                    } else {
                        fragmentManager.beginTransaction().remove(LoadingDialogFragment.this).commit();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        return this.buildDialog(this.getActivity());
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        try {
            super.onDismiss(dialog);
            // The rotation is cancelled only while the activity is still present and not
            // finishing.
            if (this.rotateAnimation != null && this.getActivity() != null && !this.getActivity().isFinishing()) {
                this.rotateAnimation.cancel();
            }

            if (this.loadingView != null) {
                // Removes any pending timeout so that dismissRunnable does not run after the
                // dialog is already gone.
                this.loadingView.removeCallbacks(this.dismissRunnable);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        try {
            // DialogFragment.show commits a transaction, which throws IllegalStateException once
            // the activity's state is saved; here that exception is printed instead.
            super.show(manager, tag);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private Dialog buildDialog(Context context){
        Dialog dialog = null;
        try {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            this.loadingView = ViewInflater.inflate(this.getActivity(), R.layout.amap_navi_lbs_loading, null);
            ImageView loadingImage = this.loadingView.findViewById(R.id.navi_sdk_route_select_loading);
            // Pivots at half the image's own size turn it about its centre, without end, one turn
            // per 2000 ms.
            this.rotateAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            this.rotateAnimation.setRepeatCount(Animation.INFINITE);
            this.rotateAnimation.setInterpolator(new LinearInterpolator());
            this.rotateAnimation.setDuration(2000L);
            this.rotateAnimation.setRepeatCount(Animation.INFINITE);
            loadingImage.startAnimation(this.rotateAnimation);
            dialog.setContentView(this.loadingView);
            dialog.setCancelable(true);
            // After setLongTimeout, the dialog removes itself 6000 ms after it is built.
            if (this.timeoutMillis > 0L) {
                this.loadingView.postDelayed(this.dismissRunnable, this.timeoutMillis);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure while building yields null, which onCreateDialog returns as it is.
            return null;
        }
        return dialog;
    }

}
