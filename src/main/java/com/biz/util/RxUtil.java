package com.biz.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * View events as RxJava 1 observables, plus a background-to-main-thread helper. Each view
 * observable owns one listener slot of its view: subscribing installs the listener (replacing any
 * earlier one) and unsubscribing removes it.
 */
public class RxUtil {

    /**
     * Emits the clicked view on every click.
     */
    public static Observable<Object> click(View view) {
        return Observable.create(subscriber -> {
            view.setOnClickListener(v -> {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(v);
                }
            });
            subscriber.add(Subscriptions.create(() -> view.setOnClickListener(null)));
        });
    }

    /**
     * Emits the current text at once on subscription, then the new text after every change, so
     * combineLatest over several fields fires as soon as all are subscribed.
     */
    public static Observable<String> textChanges(TextView view) {
        return Observable.create(subscriber -> {
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            view.addTextChangedListener(watcher);
            subscriber.add(Subscriptions.create(() -> view.removeTextChangedListener(watcher)));
            subscriber.onNext(view.getText() == null ? "" : view.getText().toString());
        });
    }

    /**
     * Emits the current checked state at once, then every change.
     */
    public static Observable<Boolean> checkBoxCheckedChanges(CompoundButton view) {
        return Observable.create(subscriber -> {
            view.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(isChecked);
                }
            });
            subscriber.add(Subscriptions.create(() -> view.setOnCheckedChangeListener(null)));
            subscriber.onNext(view.isChecked());
        });
    }

    /**
     * As below; an error is only logged.
     */
    public static <T> Subscription newThreadSubscribe(Observable<T> source, Action1<T> onNext) {
        return newThreadSubscribe(source, onNext, throwable -> LogUtil.print(throwable));
    }

    /**
     * Runs source on a new background thread and delivers onNext/onError on the main thread.
     */
    public static <T> Subscription newThreadSubscribe(Observable<T> source, Action1<T> onNext, Action1<Throwable> onError) {
        return source.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }
}
