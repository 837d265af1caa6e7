/*
 * Mutable holder for one boolean flag, false until set.
 */
package app.settings;

public class BoolSettings {
    public boolean enabled;
}
