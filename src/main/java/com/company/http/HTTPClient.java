/*
 * Declares an empty public class with no fields or methods.
 */
package com.company.http;

public class HTTPClient {
}
