package com.by.yuquan.app.base;

/**
 * The receiver a web screen keeps for the result of a screen started through
 * {@link ActivityInterface#startActivityForResultInf}.
 */
public interface CallBackIntent {
}
