/*
 * Adds a retained fragment without a view to the host activity under a fixed tag, or reuses the
 * one already there. For each start, the fragment keeps a PublishSubject under the request code
 * and starts the activity. On the result, its onActivityResult looks up that subject, removes it,
 * emits one ActivityResult and completes. Results come back through the fragment's own
 * startActivityForResult, so the host activity's onActivityResult is not involved.
 */
package com.dorvono.dorvono.component.rxactivityresult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Starts an activity for a result and hands the result to an Observable, so the caller needs no
 * onActivityResult: RxActivityResult.with(context).from(activity).startForResult(intent, code)
 * emits one ActivityResult and completes. The answer comes through a fragment without a view
 * added to the activity (which must be a FragmentActivity).
 */
public class RxActivityResult {

    private static final String FRAGMENT_TAG = "RxActivityResultFragment";

    private final Context context;
    private Activity activity;

    private RxActivityResult(Context context) {
        this.context = context;
    }

    public static RxActivityResult with(Context context) {
        return new RxActivityResult(context);
    }

    public RxActivityResult from(Activity activity) {
        this.activity = activity;
        return this;
    }

    public Observable<ActivityResult> startForResult(Intent intent, int requestCode) {
        // The activity given to from wins. Otherwise the context is used if it is an activity. A
        // plain context with no from call leaves host null, and null fails the instanceof check
        // below.
        Activity host = activity != null ? activity : (context instanceof Activity ? (Activity) context : null);
        if (!(host instanceof FragmentActivity)) {
            return Observable.error(new IllegalStateException("RxActivityResult needs a FragmentActivity"));
        }
        FragmentManager fm = ((FragmentActivity) host).getSupportFragmentManager();
        // Reusing the fragment found under the tag keeps one fragment per activity. commitNow adds
        // it at once, so start can call startActivityForResult on it in this same call. Allowing
        // state loss lets this run even after the activity has saved its state.
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        return fragment.start(intent, requestCode);
    }

    /**
     * Starts the activity and receives its result.
     */
    public static class ResultFragment extends Fragment {

        /**
         * Pending subjects by request code, at most one per code; a second start with the same
         * code replaces the first entry.
         */
        private final android.util.SparseArray<PublishSubject<ActivityResult>> subjects = new android.util.SparseArray<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retained so the fragment and its pending subjects outlive a configuration change of
            // the host while the started activity is in front.
            setRetainInstance(true);
        }

        Observable<ActivityResult> start(Intent intent, int requestCode) {
            // A PublishSubject passes on only events sent after subscription, so the caller must
            // subscribe before the result comes back, which happens later on the main thread.
            PublishSubject<ActivityResult> subject = PublishSubject.create();
            subjects.put(requestCode, subject);
            startActivityForResult(intent, requestCode);
            return subject;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Results with no pending subject are ignored. Removing the entry before emitting lets
            // a subscriber start again with the same code without its new subject being removed.
            PublishSubject<ActivityResult> subject = subjects.get(requestCode);
            if (subject != null) {
                subjects.remove(requestCode);
                subject.onNext(new ActivityResult(requestCode, resultCode, data));
                subject.onCompleted();
            }
        }
    }
}
