/*
 * Stand-in for the J2ME API on Android: the checked exception a MIDlet's life-cycle methods may
 * throw.
 */
package javax.microedition.midlet;

public class MIDletStateChangeException extends Exception {
    public MIDletStateChangeException() {
    }
}
