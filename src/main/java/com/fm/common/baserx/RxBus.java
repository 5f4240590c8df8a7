/*
 * Process-wide event bus keyed by arbitrary tags. register creates a new PublishSubject for a tag
 * and returns it as the observable to subscribe to. postTo pushes content into every subject under
 * a tag. unregister removes one subject and drops the tag once its list is empty. Subjects stay in
 * the map until removed, so each register needs a matching unregister or unregisterAll.
 */
package com.fm.common.baserx;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RxBus {
    /**
     * Maps each tag to its live subjects; CopyOnWriteArrayList lets postTo iterate while other
     * threads add or remove subjects.
     */
    private ConcurrentHashMap<Object, List<Subject>> subjectMapping = new ConcurrentHashMap<>();

    /**
     * Lazily creates the single shared instance; it is synchronized so that concurrent first calls
     * cannot create two.
     */
    public static synchronized RxBus getInstance() {
        if (RxBus.instance == null)
            RxBus.instance = new RxBus();
        return RxBus.instance;
    }

    private static RxBus instance = null;

    private RxBus() {
    }

    /**
     * Delivers to the consumer on the main thread, with an error handler that only prints the
     * stack trace. The resulting Disposable is not kept, so this subscription cannot be cancelled
     * through the bus.
     */
    public RxBus subscribe(Observable<?> observable, Consumer<Object> consumer) {
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        logError(throwable);
                    }

                    protected void logError(Throwable error) throws Exception {

                        error.printStackTrace();
                    }
                });
        return RxBus.getInstance();
    }

    @SuppressWarnings("unchecked")
    public <T> Observable<T> register(@NonNull Object tag) {
        List<Subject> subjectList = subjectMapping.get(tag);
        if (null == subjectList) {
            subjectList = new CopyOnWriteArrayList<Subject>();
            subjectMapping.put(tag, subjectList);
        }
        PublishSubject<T> subject;
        // Each call adds a separate subject, so registering the same tag twice yields two
        // observables that both receive every post.
        subjectList.add(subject = PublishSubject.create());
        return subject;
    }

    public void unregisterAll(@NonNull Object tag) {
        List<Subject> subjectList = subjectMapping.get(tag);
        if (null != subjectList) {
            subjectMapping.remove(tag);
        }
    }

    public RxBus unregister(@NonNull Object tag, @NonNull Observable<?> observable) {
        if (null == observable) {
            return RxBus.getInstance();
        }
        List<Subject> subjects = subjectMapping.get(tag);
        if (null != subjects) {
            // Removal works by identity because the observable that register hands out is the
            // subject itself; passing any other observable removes nothing.
            subjects.remove(observable);
            if (isEmpty(subjects)) {
                subjectMapping.remove(tag);
            }
        }

        return RxBus.getInstance();
    }

    public void post(@NonNull Object content) {
        // Uses the content's fully qualified class name as the tag, so only registrations under
        // that exact name receive it.
        postTo(content.getClass().getName(), content);
    }

    @SuppressWarnings("unchecked")
    public void postTo(@NonNull Object tag, @NonNull Object content) {
        List<Subject> subjectList = subjectMapping.get(tag);
        // Posting to a tag with no subjects does nothing, and since PublishSubject does not
        // replay, the content is not kept for later registrants.
        if (!isEmpty(subjectList)) {
            for (Subject subject : subjectList) {
                subject.onNext(content);
            }
        }
    }

    public static boolean isEmpty(Collection<Subject> collection) {
        return null == collection || collection.isEmpty();
    }
}
