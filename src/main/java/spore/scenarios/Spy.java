/*
 * Single-method callback that hands a boolean result to hideEvent.
 */
package spore.scenarios;

public interface Spy {
    void hideEvent(boolean result);
}
