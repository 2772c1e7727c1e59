/*
 * Names each logger after the simple class name, without the package.
 */
package io.galvafen.library.util.log;

/**
 * Makes loggers tagged with a class's simple name.
 */
public class LoggerFactory {

    private LoggerFactory() {
    }

    public static Logger getLogger(Class<?> clazz) {
        return new Logger(clazz.getSimpleName());
    }
}
