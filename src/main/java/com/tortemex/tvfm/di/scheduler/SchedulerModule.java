/*
 * Dagger module with three Scheduler bindings told apart by qualifiers: IO for the RxJava I/O
 * pool, UI for the Android main thread, and NullScheduler for an intentional null.
 */
package com.tortemex.tvfm.di.scheduler;

import android.support.annotation.Nullable;

import com.tortemex.tvfm.di.annotation.IO;
import com.tortemex.tvfm.di.annotation.NullScheduler;
import com.tortemex.tvfm.di.annotation.UI;

import dagger.Module;
import dagger.Provides;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@Module
public class SchedulerModule {
    @IO
    @Provides
    Scheduler provideIoScheduler() {

        return Schedulers.io();
    }

    @UI
    @Provides
    Scheduler provideUiScheduler() {
        return AndroidSchedulers.mainThread();
    }

    /**
     * 不使用scheduler
     */
    @NullScheduler
    @Provides
    @Nullable
    Scheduler provideNullScheduler() {

        // Null is accepted only because of @Nullable, and every site that injects this binding
        // must be @Nullable as well.
        return null;
    }
}
