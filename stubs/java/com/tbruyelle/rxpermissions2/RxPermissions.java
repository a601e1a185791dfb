package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Stand-in (stubs/) for the permission library, which is not served: asks the system for the
 * permissions not yet granted, through a fragment without a view that gets the answer, and emits
 * a Permission for each name with its result.
 */
public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * The request goes out while this method runs, before anything subscribes; the library's
     * requestEach asks only on subscription.
     */
    public Observable<Permission> requestEach(String... permissions) {
        List<Observable<Permission>> results = new ArrayList<>();
        List<String> asked = new ArrayList<>();
        PermissionFragment fragment = new PermissionFragment();
        for (String name : permissions) {
            // No API-level check here: the library reports every permission granted below API 23
            // without asking.
            if (activity.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED) {
                results.add(Observable.just(new Permission(name, true)));
            } else {
                asked.add(name);
            }
        }
        if (!asked.isEmpty()) {
            results.add(fragment.answers.take(asked.size()));
            fragment.names = asked.toArray(new String[0]);
            activity.getFragmentManager().beginTransaction().add(fragment, null).commit();
            activity.getFragmentManager().executePendingTransactions();
        }
        return Observable.concat(results);
    }

    /** Sends the request once attached and hands on the answer. */
    public static class PermissionFragment extends Fragment {
        final PublishSubject<Permission> answers = PublishSubject.create();
        String[] names;

        @Override
        public void onStart() {
            super.onStart();
            if (names != null) {
                requestPermissions(names, 42);
                names = null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            for (int i = 0; i < permissions.length; i++) {
                answers.onNext(new Permission(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED));
            }
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }
}
