/*
 * Stand-in for the Umeng update service's UpdateResponse (an outside update service): the stand-in
 * never finds an update, so it has nothing to carry.
 */
package com.umeng.update;

public class UpdateResponse {
}
