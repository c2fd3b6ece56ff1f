/*
 * Declares an empty class whose instances hold no fields and have no behaviour.
 */
package com.zaltetia.android.ipolice.entity;

public class GetUsersList {
}
