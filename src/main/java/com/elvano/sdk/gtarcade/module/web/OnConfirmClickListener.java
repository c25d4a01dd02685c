/*
 * A callback with one no-argument onClick, used for a confirm click.
 */
package com.elvano.sdk.gtarcade.module.web;

public interface OnConfirmClickListener {
    void onClick();
}
