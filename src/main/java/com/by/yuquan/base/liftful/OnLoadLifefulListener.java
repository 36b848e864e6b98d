package com.by.yuquan.base.liftful;

import java.lang.ref.WeakReference;

/**
 * Hands results on to the wrapped listener only while its owner is alive, so a reply that
 * arrives after the screen closed is dropped.
 */
public class OnLoadLifefulListener<T> implements OnLoadListener<T> {

    private final OnLoadListener<T> listener;
    private final WeakReference<Lifeful> owner;

    public OnLoadLifefulListener(OnLoadListener<T> listener, Lifeful owner) {
        this.listener = listener;
        this.owner = new WeakReference<>(owner);
    }

    @Override
    public void success(T result) {
        if (isOwnerAlive()) {
            listener.success(result);
        }
    }

    @Override
    public void fail(T result) {
        if (isOwnerAlive()) {
            listener.fail(result);
        }
    }

    private boolean isOwnerAlive() {
        Lifeful lifeful = owner.get();
        return listener != null && lifeful != null && lifeful.isAlive();
    }
}
