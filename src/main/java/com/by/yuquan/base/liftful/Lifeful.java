package com.by.yuquan.base.liftful;

/**
 * An owner with a lifetime (a screen or a fragment); results are handed on only while it lives.
 */
public interface Lifeful {
    boolean isAlive();
}
