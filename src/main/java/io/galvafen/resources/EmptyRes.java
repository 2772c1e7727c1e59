/*
 * Declares a final class with no fields or methods of its own.
 */
package io.galvafen.resources;

public final class EmptyRes {
}
