/*
 * Content of a message, identified only by a type string.
 */
package com.galvovex.im.model;

public interface IMMessageBody {

    String getType();
}
