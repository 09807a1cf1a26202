package com.velmeren.astrotv.basecodefromaldiproject;

/**
 * Unchecked, so mapping code can throw it without declaring it.
 */
public class MappingException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Constructs a new mapping exception
     *
     */
    public MappingException(String reason, Throwable cause) {
        super(reason, cause);
    }

    /**
     * Constructs a new mapping exception
     *
     */
    public MappingException(String reason) {
        super(reason);
    }
    /**
     * Constructs a new mapping exception
     *
     */
    public MappingException() {
        super();
    }
}
