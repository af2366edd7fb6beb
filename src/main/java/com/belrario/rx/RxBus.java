package com.belrario.rx;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

/**
 * 事件总线：post 的对象交给订阅了该类型的每个订阅者，在主线程回调。
 * 订阅按 key（通常是页面）保存，unSubscribe(key) 一起取消。
 */
public class RxBus {

    private static volatile RxBus defaultInstance;

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    private final Map<Object, CompositeSubscription> subscriptions = new HashMap<>();

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Subscription doSubscribe(Class<T> type, Action1<T> next, Action1<Throwable> error) {
        return bus.ofType(type)
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, error);
    }

    public synchronized void addSubscription(Object key, Subscription subscription) {
        CompositeSubscription composite = subscriptions.get(key);
        if (composite == null) {
            composite = new CompositeSubscription();
            subscriptions.put(key, composite);
        }
        composite.add(subscription);
    }

    public synchronized void unSubscribe(Object key) {
        CompositeSubscription composite = subscriptions.remove(key);
        if (composite != null) {
            composite.unsubscribe();
        }
    }
}
