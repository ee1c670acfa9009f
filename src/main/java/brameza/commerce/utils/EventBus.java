package brameza.commerce.utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * In-app event bus on RxJava: post an event, observe the events of a class.
 */
public class EventBus {

    /**
     * Serialized so posts from several threads reach observers one at a time. A PublishSubject
     * keeps nothing, so late observers miss earlier events.
     */
    private static final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static void post(Object event) {
        bus.onNext(event);
    }

    public static <T> Observable<T> observe(Class<T> type) {
        return bus.ofType(type);
    }
}
