// Stand-in for WebObjects' NSValidation: only its ValidationException, thrown by the validateFor... methods of
// enterprise objects.
package com.webobjects.foundation;

public interface NSValidation {

    class ValidationException extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public ValidationException(String message) {
            super(message);
        }
    }
}
