/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package com.renrara.www.ui.release;

public final class ReleaseStub {
}
