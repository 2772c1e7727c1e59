/*
 * Declares a Serializable user type that has no fields or methods.
 */
package im.tupu.tupu.entity;

import java.io.Serializable;

public class User implements Serializable {
}
