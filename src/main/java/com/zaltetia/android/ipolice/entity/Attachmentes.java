/*
 * Adds nothing to Attachment; it gives the thumbnail field a type of its own, which GetAlarms
 * uses.
 */
package com.zaltetia.android.ipolice.entity;

public class Attachmentes extends Attachment {
}
