package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

/**
 * Stand-in for the RongCloud chat kit's InputProvider: an input of the conversation screen. An
 * ExtendProvider is one of the extra inputs (picture, camera) under the "+" button.
 */
public abstract class InputProvider {
    protected InputProvider(RongContext context) {
    }

    public abstract static class ExtendProvider extends InputProvider {
        protected ExtendProvider(RongContext context) {
            super(context);
        }
    }
}
