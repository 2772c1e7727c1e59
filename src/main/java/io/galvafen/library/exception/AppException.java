package io.galvafen.library.exception;

/**
 * The base of the app's own errors.
 */
public class AppException extends Exception {
}
