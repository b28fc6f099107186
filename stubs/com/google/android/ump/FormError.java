// Stand-in for the User Messaging Platform (not served here): the error type that its failure and
// dismissal listeners take. The stand-in has no server, so it never makes one.
package com.google.android.ump;

public final class FormError {
}
