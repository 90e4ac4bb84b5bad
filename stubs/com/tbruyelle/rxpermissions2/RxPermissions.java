// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): runtime permissions as observables. Permissions
// already granted answer at once; the others are asked of the system through a headless fragment, whose
// result is the answer.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Context context;
    private final FragmentManager fragmentManager;

    public RxPermissions(@NonNull Fragment fragment) {
        this(fragment.requireContext(), fragment.getChildFragmentManager());
    }

    public RxPermissions(@NonNull FragmentActivity activity) {
        this(activity, activity.getSupportFragmentManager());
    }

    private RxPermissions(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** One answer: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        // Called with no permissions, this answers true at once, where RxPermissions itself throws
        // IllegalArgumentException when no permission is given.
        return requestEach(permissions).all(permission -> permission.granted).toObservable();
    }

    /** One answer per permission, in the order asked. */
    public Observable<Permission> requestEach(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) missing.add(permission);
        }
        if (missing.isEmpty()) {
            List<Permission> granted = new ArrayList<>();
            for (String permission : permissions) granted.add(new Permission(permission, true, false));
            return Observable.fromIterable(granted);
        }
        Requester requester = (Requester) fragmentManager.findFragmentByTag(TAG);
        if (requester == null) {
            requester = new Requester();
            fragmentManager.beginTransaction().add(requester, TAG).commitNow();
        }
        ReplaySubject<List<Permission>> answer = ReplaySubject.create();
        // The stub asks the system right away, at this call rather than on subscription, and for
        // every permission passed, granted ones too, where RxPermissions asks only for those not
        // yet granted.
        requester.ask(permissions, answer);
        return answer.take(1).flatMapIterable(list -> list);
    }

    /** The headless fragment that asks the system and hands on its answer. */
    public static class Requester extends Fragment {
        private static final int REQUEST_CODE = 42;
        private ReplaySubject<List<Permission>> pending;

        void ask(String[] permissions, ReplaySubject<List<Permission>> answer) {
            pending = answer;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || pending == null) return;
            List<Permission> answers = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                answers.add(new Permission(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED,
                        shouldShowRequestPermissionRationale(permissions[i])));
            }
            ReplaySubject<List<Permission>> answer = pending;
            pending = null;
            answer.onNext(answers);
        }
    }
}
