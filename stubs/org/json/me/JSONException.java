/*
 * Stand-in for the J2ME JSON library (org.json.me), which no registry serves: a checked exception
 * that carries the message of Android's org.json error.
 */
package org.json.me;

public class JSONException extends Exception {
    public JSONException(String message) {
        super(message);
    }
}
