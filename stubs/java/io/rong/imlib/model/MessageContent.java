package io.rong.imlib.model;

import java.io.Serializable;

/**
 * Stand-in for the RongCloud chat SDK's MessageContent: the body of a message (text, voice ...).
 * Serializable, as the app puts lists of messages into broadcast extras.
 */
public abstract class MessageContent implements Serializable {
}
